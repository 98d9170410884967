/*
 * Handles the streamingData object, which holds an HLS manifest URL string and two lists of
 * formats. Both lists share one adapter for List<PlayerResponse.Format>, so parsing descends into
 * a Format adapter for each element. A mask records which keys appeared, and the default-argument
 * constructor fills in the rest.
 */
package com.commit451.youtubeextractor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayerResponse_StreamingDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlayerResponse.StreamingData>() {
  private val options = JsonReader.Options.of("hlsManifestUrl", "formats", "adaptiveFormats")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "hlsManifestUrl")

  /**
   * The parameterized type carries the element type at runtime, so Moshi can parse each list
   * element as PlayerResponse.Format.
   */
  private val nullableListOfFormatAdapter = moshi.adapter<List<PlayerResponse.Format>?>(
      Types.newParameterizedType(List::class.java, PlayerResponse.Format::class.java), emptySet(),
      "formats")

  @Volatile
  private var constructorRef: Constructor<PlayerResponse.StreamingData>? = null

  override fun toString(): kotlin.String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PlayerResponse.StreamingData").append(')') }

  override fun fromJson(reader: JsonReader): PlayerResponse.StreamingData {
    var hlsManifestUrl: String? = null
    var formats: List<PlayerResponse.Format>? = null
    var adaptiveFormats: List<PlayerResponse.Format>? = null
    // Bit 0 is hlsManifestUrl, bit 1 is formats and bit 2 is adaptiveFormats. A response carrying
    // only "adaptiveFormats" leaves mask0 = -1 & ~4 = -5, so the other two fall back to their
    // defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hlsManifestUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.toInt().inv()
        }
        1 -> {
          formats = nullableListOfFormatAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.toInt().inv()
        }
        2 -> {
          adaptiveFormats = nullableListOfFormatAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.toInt().inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup uses the raw List class because generic parameters are erased in the JVM
    // constructor signature.
    val localConstructor = this.constructorRef ?:
        PlayerResponse.StreamingData::class.java.getDeclaredConstructor(kotlin.String::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(hlsManifestUrl, formats, adaptiveFormats, mask0, null)
  }

  /**
   * Writes all three keys in a fixed order. Both format lists are serialized element by element
   * through the same list adapter used for reading.
   */
  override fun toJson(writer: JsonWriter, value: PlayerResponse.StreamingData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hlsManifestUrl")
    nullableStringAdapter.toJson(writer, value.hlsManifestUrl)
    writer.name("formats")
    nullableListOfFormatAdapter.toJson(writer, value.formats)
    writer.name("adaptiveFormats")
    nullableListOfFormatAdapter.toJson(writer, value.adaptiveFormats)
    writer.endObject()
  }
}
