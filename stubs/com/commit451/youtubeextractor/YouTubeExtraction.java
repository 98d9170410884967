// Stand-in for the YouTube extractor library's result (no registry serves the library).
package com.commit451.youtubeextractor;

import java.util.List;

/**
 * The video's playable streams, best first.
 */
public class YouTubeExtraction {

    private final List<Stream> streams;

    YouTubeExtraction(List<Stream> streams) {
        this.streams = streams;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    /**
     * One stream, known by its URL.
     */
    public static class Stream {

        private final String url;

        Stream(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
