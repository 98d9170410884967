package com.commit451.youtubeextractor

/**
 * Stand-in for the YouTube extractor library's player response model: the properties that the
 * generated Moshi adapters read and write, each with a default so the adapters' mask constructor
 * applies.
 */
data class PlayerResponse(val streamingData: StreamingData? = null) {

    data class StreamingData(
        val hlsManifestUrl: String? = null,
        val formats: List<Format>? = null,
        val adaptiveFormats: List<Format>? = null
    )

    data class Format(
        val itag: Int? = null,
        val approxDurationMs: String? = null,
        val url: String? = null,
        val cipher: String? = null
    )
}
