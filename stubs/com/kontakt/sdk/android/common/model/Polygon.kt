// Stand-in for the Kontakt.io SDK's Polygon (com.kontakt.sdk, not on Maven Central), as PolygonTypeAdapter uses it.
package com.kontakt.sdk.android.common.model

import java.util.UUID

data class Polygon(val id: UUID, val polygon: List<PolygonPoint>)
