// Stand-in for the Kontakt.io SDK's DispenserStatus (com.kontakt.sdk, not on Maven Central): the status flags of a
// soap dispenser. Nothing in the app reads them, so no flag is listed.
package com.kontakt.sdk.android.ble.spec

enum class DispenserStatus
