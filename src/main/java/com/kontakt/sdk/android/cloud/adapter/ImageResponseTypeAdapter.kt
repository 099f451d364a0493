/*
 * Converts an ImageResponse to and from a JSON object with the keys "uniqueId" and "image". Each
 * value is handed to the adapter Gson supplies for its type, so the image's own JSON layout comes
 * from whichever Image adapter Gson resolves.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.kontakt.sdk.android.common.model.Image
import com.kontakt.sdk.android.common.model.ImageResponse

internal class ImageResponseTypeAdapter(private val gson: Gson) : TypeAdapter<ImageResponse>() {

  /**
   * Both delegates are looked up on first use rather than in the constructor.
   */
  private val stringAdapter by lazy(LazyThreadSafetyMode.NONE) { gson.getAdapter(String::class.java) }
  private val imageAdapter by lazy(LazyThreadSafetyMode.NONE) { gson.getAdapter(Image::class.java) }

  override fun write(writer: JsonWriter, imageResponse: ImageResponse?) {
    if (imageResponse == null) {
      writer.nullValue()
      return
    }
    with(writer) {
      beginObject()

      name("uniqueId")
      stringAdapter.write(writer, imageResponse.uniqueId)

      name("image")
      imageAdapter.write(writer, imageResponse.image)

      endObject()
    }
  }

  override fun read(reader: JsonReader): ImageResponse? {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    var uniqueId: String? = null
    var image: Image? = null

    with(reader) {
      beginObject()
      while (hasNext()) {
        if (peek() == JsonToken.NULL) {
          nextNull()
          continue
        }
        // Any key other than the two known ones is skipped, so extra fields in the payload do not
        // stop parsing.
        when (nextName()) {
          "uniqueId" -> uniqueId = stringAdapter.read(reader)
          "image" -> image = imageAdapter.read(reader)
          else -> skipValue()
        }
      }
      endObject()
    }

    // Both keys are required: if either is absent or its value is null, the !! throws
    // NullPointerException.
    return ImageResponse(uniqueId!!, image!!)
  }
}
