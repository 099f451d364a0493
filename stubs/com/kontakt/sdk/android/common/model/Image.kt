// Stand-in for the Kontakt.io SDK's Image (com.kontakt.sdk, not on Maven Central): a camera image of a Portal Beam,
// as the copied cloud adapters (ImageTypeAdapter) read and write it.
package com.kontakt.sdk.android.common.model

import java.util.Date

data class Image(
    val captureTime: Date?,
    val pngBase64: String?,
    val rawBase64: String?,
    val calibrationBase64: String?,
    val recognitionBoxes: List<Polygon>
)
