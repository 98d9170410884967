/*
 * Maps one stream format entry, with the keys "itag", "approxDurationMs", "url" and "cipher", to
 * and from PlayerResponse.Format. Values are parsed by one Int adapter and one String adapter that
 * the three string keys share. Each recognized key also clears its own bit in a mask that tells
 * the default-argument constructor which parameters were supplied.
 */
package com.commit451.youtubeextractor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayerResponse_FormatJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerResponse.Format>() {
  private val options = JsonReader.Options.of("itag", "approxDurationMs", "url", "cipher")

  private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "itag")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "approxDurationMs")

  @Volatile
  private var constructorRef: Constructor<PlayerResponse.Format>? = null

  override fun toString(): kotlin.String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PlayerResponse.Format").append(')') }

  override fun fromJson(reader: JsonReader): PlayerResponse.Format {
    var itag: Int? = null
    var approxDurationMs: String? = null
    var url: String? = null
    var cipher: String? = null
    // Bits 0 to 3 follow the order of options and of the constructor parameters. For an entry with
    // only "itag" and "url", mask0 ends as -1 & ~1 & ~4 = -6, so approxDurationMs and cipher take
    // their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          itag = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.toInt().inv()
        }
        1 -> {
          approxDurationMs = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.toInt().inv()
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.toInt().inv()
        }
        3 -> {
          cipher = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.toInt().inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Int::class.javaObjectType matches the nullable Int? parameter as java.lang.Integer. The
    // trailing primitive int and marker select the synthetic default-argument constructor rather
    // than the plain one.
    val localConstructor = this.constructorRef ?:
        PlayerResponse.Format::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    return localConstructor.newInstance(itag, approxDurationMs, url, cipher, mask0, null)
  }

  /**
   * Writes all four keys in the same fixed order as options, using the same adapters that fromJson
   * uses for reading.
   */
  override fun toJson(writer: JsonWriter, value: PlayerResponse.Format?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itag")
    nullableIntAdapter.toJson(writer, value.itag)
    writer.name("approxDurationMs")
    nullableStringAdapter.toJson(writer, value.approxDurationMs)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("cipher")
    nullableStringAdapter.toJson(writer, value.cipher)
    writer.endObject()
  }
}
