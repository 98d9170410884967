// Stand-in for the YouTube extractor library (com.commit451.youtubeextractor), which no registry
// serves: it finds a video's streams for SearchActivity.
package com.commit451.youtubeextractor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.HostSettings;

/**
 * extract fetches the video's player response from https://www.youtube.com/youtubei/v1/player
 * (the host goes through HostSettings, so a local stand-in can answer) and parses it with Moshi
 * and the library's generated adapters. Streams are the formats with a plain URL, then the HLS
 * manifest, then the adaptive formats; enciphered formats are left out (nothing deciphers here).
 */
public class YouTubeExtractor {

    private static final String PLAYER_URL = "https://www.youtube.com/youtubei/v1/player";

    private final OkHttpClient client;
    private final JsonAdapter<PlayerResponse> playerResponseAdapter;

    private YouTubeExtractor(OkHttpClient client) {
        this.client = client;
        this.playerResponseAdapter = new Moshi.Builder().build().adapter(PlayerResponse.class);
    }

    /**
     * Runs on subscription; fails with an IOException when the video has no stream that plays.
     * Anything after the id (as in "ID&t=10") is dropped.
     */
    public Single<YouTubeExtraction> extract(final String videoId) {
        return Single.fromCallable(new Callable<YouTubeExtraction>() {
            @Override
            public YouTubeExtraction call() throws IOException {
                String id = videoId.replaceAll("[^A-Za-z0-9_-].*", "");
                HttpUrl url = HttpUrl.get(HostSettings.resolve(PLAYER_URL)).newBuilder()
                        .addQueryParameter("videoId", id).build();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    PlayerResponse player = playerResponseAdapter.fromJson(response.body().source());
                    List<YouTubeExtraction.Stream> streams = new ArrayList<>();
                    PlayerResponse.StreamingData data = player == null ? null : player.getStreamingData();
                    if (data != null) {
                        addFormats(streams, data.getFormats());
                        if (data.getHlsManifestUrl() != null) {
                            streams.add(new YouTubeExtraction.Stream(data.getHlsManifestUrl()));
                        }
                        addFormats(streams, data.getAdaptiveFormats());
                    }
                    if (streams.isEmpty()) {
                        throw new IOException("no playable stream for video " + id);
                    }
                    return new YouTubeExtraction(streams);
                }
            }
        });
    }

    private static void addFormats(List<YouTubeExtraction.Stream> streams, List<PlayerResponse.Format> formats) {
        if (formats == null) {
            return;
        }
        for (PlayerResponse.Format format : formats) {
            if (format.getUrl() != null) {
                streams.add(new YouTubeExtraction.Stream(format.getUrl()));
            }
        }
    }

    public static class Builder {

        public YouTubeExtractor build() {
            return new YouTubeExtractor(new OkHttpClient());
        }
    }
}
