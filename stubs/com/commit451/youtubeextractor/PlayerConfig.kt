package com.commit451.youtubeextractor

/**
 * Stand-in for the YouTube extractor library's player config model: the assets part that its
 * Moshi adapter reads.
 */
class PlayerConfig {

    data class Assets(val js: String? = null)
}
