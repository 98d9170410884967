/*
 * Reads and writes PlayerConfig.Assets as JSON with Moshi, handling its single "js" string
 * property. fromJson records the value and a bitmask of which properties appeared, then builds the
 * object through the Kotlin default-argument constructor, so an absent property keeps its declared
 * default.
 */
package com.commit451.youtubeextractor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayerConfig_AssetsJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerConfig.Assets>() {
  private val options = JsonReader.Options.of("js")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "js")

  @Volatile
  private var constructorRef: Constructor<PlayerConfig.Assets>? = null

  override fun toString(): kotlin.String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PlayerConfig.Assets").append(')') }

  override fun fromJson(reader: JsonReader): PlayerConfig.Assets {
    var js: String? = null
    // Each set bit tells the constructor to use that parameter's default. Clearing bit 0 records
    // that "js" was present even when its value is JSON null, so {"js": null} gives mask0 = -2 and
    // passes null instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          js = nullableStringAdapter.fromJson(reader)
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
    val localConstructor = this.constructorRef ?:
        PlayerConfig.Assets::class.java.getDeclaredConstructor(kotlin.String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    return localConstructor.newInstance(js, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PlayerConfig.Assets?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("js")
    nullableStringAdapter.toJson(writer, value.js)
    writer.endObject()
  }
}
