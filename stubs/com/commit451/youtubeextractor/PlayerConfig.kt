package com.commit451.youtubeextractor

import com.squareup.moshi.JsonClass

/**
 * Stand-in for the YouTube extractor library's player config model: the assets part that its
 * Moshi adapter reads. @JsonClass makes Moshi use that generated adapter (PlayerConfig_AssetsJsonAdapter).
 */
class PlayerConfig {

    @JsonClass(generateAdapter = true)
    data class Assets(val js: String? = null)
}
