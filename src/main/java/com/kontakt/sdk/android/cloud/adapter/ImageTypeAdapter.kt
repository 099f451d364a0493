/*
 * Maps an Image to a JSON object and back, where the JSON keys differ from the property names:
 * "captured" holds captureTime, "content" holds pngBase64, "raw" holds rawBase64 and "calibration"
 * holds calibrationBase64. "recognitionBoxes" holds the list of Polygon, whose elements pass
 * through whatever adapter Gson finds for Polygon. Dates, strings and the list are delegated to
 * adapters that are resolved on first use. Reading collects the fields in any order into locals
 * and builds the Image only after the closing brace.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.kontakt.sdk.android.common.model.Image
import com.kontakt.sdk.android.common.model.Polygon
import java.util.Date

internal class ImageTypeAdapter(private val gson: Gson) : TypeAdapter<Image>() {

  private val dateAdapter by lazy(LazyThreadSafetyMode.NONE) { gson.getAdapter(Date::class.java) }
  private val stringAdapter by lazy(LazyThreadSafetyMode.NONE) { gson.getAdapter(String::class.java) }
  /**
   * The cast is needed because getParameterized yields a TypeToken<?>, so Gson hands back an
   * adapter with no element type even though it serves List<Polygon>.
   */
  private val listPolygonAdapter by lazy(LazyThreadSafetyMode.NONE) {
    gson.getAdapter(TypeToken.getParameterized(List::class.java, Polygon::class.java)) as TypeAdapter<List<Polygon>>
  }

  override fun write(writer: JsonWriter, image: Image?) {
    if (image == null) {
      writer.nullValue()
      return
    }
    with(writer) {

      beginObject()

      name("captured")
      dateAdapter.write(writer, image.captureTime)

      name("content")
      stringAdapter.write(writer, image.pngBase64)

      name("raw")
      stringAdapter.write(writer, image.rawBase64)

      name("calibration")
      stringAdapter.write(writer, image.calibrationBase64)

      name("recognitionBoxes")
      listPolygonAdapter.write(writer, image.recognitionBoxes)

      endObject()
    }
  }

  override fun read(reader: JsonReader): Image? {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    var captureTime: Date? = null
    var pngBase64: String? = null
    var rawBase64: String? = null
    var calibrationBase64: String? = null
    var recognitionBoxes: List<Polygon>? = null

    with(reader) {
      beginObject()
      while (hasNext()) {
        if (peek() == JsonToken.NULL) {
          nextNull()
          continue
        }
        when (nextName()) {
          "captured" -> captureTime = dateAdapter.read(reader)
          "content" -> pngBase64 = stringAdapter.read(reader)
          "raw" -> rawBase64 = stringAdapter.read(reader)
          "calibration" -> calibrationBase64 = stringAdapter.read(reader)
          "recognitionBoxes" -> recognitionBoxes = listPolygonAdapter.read(reader)
          else -> skipValue()
        }
      }
      endObject()
    }

    // Only recognitionBoxes is required: a missing or null "recognitionBoxes" makes the !! throw
    // NullPointerException, while the other four fields may stay null.
    return Image(
        captureTime = captureTime,
        pngBase64 = pngBase64,
        rawBase64 = rawBase64,
        calibrationBase64 = calibrationBase64,
        recognitionBoxes = recognitionBoxes!!)
  }
}
