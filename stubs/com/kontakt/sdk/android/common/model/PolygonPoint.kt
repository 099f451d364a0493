// Stand-in for the Kontakt.io SDK's PolygonPoint (com.kontakt.sdk, not on Maven Central): a corner of a Polygon,
// read and written by Gson's default adapter.
package com.kontakt.sdk.android.common.model

data class PolygonPoint(val x: Float, val y: Float)
