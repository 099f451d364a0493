// Stand-in for the Kontakt.io SDK's DispenserConfiguration (com.kontakt.sdk, not on Maven Central): the settings of a
// soap dispenser, reported in SoapDispenserTelemetry. Nothing in the app reads them, so it carries none.
package com.kontakt.sdk.android.ble.spec

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DispenserConfiguration : Parcelable
