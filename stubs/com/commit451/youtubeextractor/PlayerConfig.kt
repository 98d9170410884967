// Stand-in for the YouTube extractor library's player config model (no registry serves the library).
package com.commit451.youtubeextractor

import com.squareup.moshi.JsonClass

/**
 * The assets part that its Moshi adapter reads. @JsonClass makes Moshi use that generated adapter
 * (PlayerConfig_AssetsJsonAdapter).
 */
class PlayerConfig {

    @JsonClass(generateAdapter = true)
    data class Assets(val js: String? = null)
}
