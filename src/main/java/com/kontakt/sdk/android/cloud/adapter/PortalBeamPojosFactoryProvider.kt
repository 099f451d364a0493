/*
 * Supplies Gson with the hand-written adapters for Polygon, ImageResponse and Image. Once the
 * factory is registered, nested values such as an image inside a response or polygons inside an
 * image are handled by these adapters too.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.kontakt.sdk.android.common.model.Image
import com.kontakt.sdk.android.common.model.ImageResponse
import com.kontakt.sdk.android.common.model.Polygon

internal class PortalBeamPojosFactoryProvider : TypeAdapterFactory {

  // Returns null for unsupported types so Gson falls back to other factories
  override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
    // isAssignableFrom also matches subclasses, and the first matching branch wins.
    val polygonTypeAdapter = when {
      Polygon::class.java.isAssignableFrom(type.rawType) -> PolygonTypeAdapter(gson)
      ImageResponse::class.java.isAssignableFrom(type.rawType) -> ImageResponseTypeAdapter(gson)
      Image::class.java.isAssignableFrom(type.rawType) -> ImageTypeAdapter(gson)
      else -> null
    }
    // The cast is unchecked, but each branch returns the adapter for the class it just matched
    // against type.
    @Suppress("UNCHECKED_CAST")
    return polygonTypeAdapter as TypeAdapter<T>?
  }
}
