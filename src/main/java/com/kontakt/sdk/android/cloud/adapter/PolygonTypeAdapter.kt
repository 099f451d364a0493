/*
 * Serializes a Polygon as an object holding an "id" UUID and a "polygon" array of points, and
 * parses it back. The UUID and the point list are delegated to adapters Gson resolves on first
 * use. Reading accepts the two keys in any order, skips any other key and constructs the Polygon
 * only once the object is closed.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.kontakt.sdk.android.common.model.Polygon
import com.kontakt.sdk.android.common.model.PolygonPoint
import java.util.UUID

internal class PolygonTypeAdapter(private val gson: Gson) : TypeAdapter<Polygon>() {

  private val uuidAdapter by lazy(LazyThreadSafetyMode.NONE) { gson.getAdapter(UUID::class.java) }
  /**
   * The untyped TypeToken from getParameterized must be cast to a List<PolygonPoint> adapter so
   * that write and read keep their element type.
   */
  private val listPolygonPointAdapter by lazy(LazyThreadSafetyMode.NONE) {
    gson.getAdapter(TypeToken.getParameterized(List::class.java, PolygonPoint::class.java)) as TypeAdapter<List<PolygonPoint>>
  }

  override fun write(writer: JsonWriter, polygon: Polygon?) {
    if (polygon == null) {
      writer.nullValue()
      return
    }
    with(writer) {
      beginObject()

      name("id")
      uuidAdapter.write(writer, polygon.id)

      name("polygon")
      listPolygonPointAdapter.write(writer, polygon.polygon)

      endObject()
    }
  }

  override fun read(reader: JsonReader): Polygon? {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    var uuid: UUID? = null
    var polygonPoints: List<PolygonPoint>? = null

    with(reader) {
      beginObject()
      while (hasNext()) {
        if (peek() == JsonToken.NULL) {
          nextNull()
          continue
        }
        when (nextName()) {
          "id" -> uuid = uuidAdapter.read(reader)
          "polygon" -> polygonPoints = listPolygonPointAdapter.read(reader)
          else -> skipValue()
        }
      }
      endObject()
    }

    // Both fields are mandatory: an object lacking "id" or "polygon", or with either set to null,
    // fails here with NullPointerException.
    return Polygon(id = uuid!!, polygon = polygonPoints!!)
  }
}
