// Stand-in for the Kontakt.io SDK's ImageResponse (com.kontakt.sdk, not on Maven Central), as ImageResponseTypeAdapter uses it.
package com.kontakt.sdk.android.common.model

data class ImageResponse(val uniqueId: String, val image: Image)
