/*
 * Converts the top-level PlayerResponse between JSON and objects, reading only "streamingData" and
 * handing that whole nested object to the StreamingData adapter obtained from Moshi. Other keys at
 * this level are skipped. The result is built through the default-argument constructor with a
 * presence mask, so a missing "streamingData" leaves the class default in place.
 */
package com.commit451.youtubeextractor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerResponse>() {
  private val options = JsonReader.Options.of("streamingData")

  private val nullableStreamingDataAdapter =
      moshi.adapter<PlayerResponse.StreamingData?>(PlayerResponse.StreamingData::class.java,
      emptySet(), "streamingData")

  @Volatile
  private var constructorRef: Constructor<PlayerResponse>? = null

  /**
   * The capacity 36 is the exact length of "GeneratedJsonAdapter(PlayerResponse)": 21 + 14 + 1
   * characters.
   */
  override fun toString(): kotlin.String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PlayerResponse").append(')') }

  override fun fromJson(reader: JsonReader): PlayerResponse {
    var streamingData: PlayerResponse.StreamingData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          streamingData = nullableStreamingDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.toInt().inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The reflective constructor lookup runs on first use and is then reused from this field.
    // Being volatile, the field makes a stored reference visible to other threads.
    val localConstructor = this.constructorRef ?:
        PlayerResponse::class.java.getDeclaredConstructor(PlayerResponse.StreamingData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    return localConstructor.newInstance(streamingData, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PlayerResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamingData")
    nullableStreamingDataAdapter.toJson(writer, value.streamingData)
    writer.endObject()
  }
}
