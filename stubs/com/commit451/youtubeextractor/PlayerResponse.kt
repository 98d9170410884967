// Stand-in for the YouTube extractor library's player response model (no registry serves the
// library).
package com.commit451.youtubeextractor

import com.squareup.moshi.JsonClass

/**
 * The properties that the generated Moshi adapters read and write, each with a default so the
 * adapters' mask constructor applies. @JsonClass makes Moshi look up those adapters (PlayerResponseJsonAdapter,
 * PlayerResponse_StreamingDataJsonAdapter, PlayerResponse_FormatJsonAdapter) by name, as the
 * library's generated code is used.
 */
@JsonClass(generateAdapter = true)
data class PlayerResponse(val streamingData: StreamingData? = null) {

    @JsonClass(generateAdapter = true)
    data class StreamingData(
        val hlsManifestUrl: String? = null,
        val formats: List<Format>? = null,
        val adaptiveFormats: List<Format>? = null
    )

    @JsonClass(generateAdapter = true)
    data class Format(
        val itag: Int? = null,
        val approxDurationMs: String? = null,
        val url: String? = null,
        val cipher: String? = null
    )
}
