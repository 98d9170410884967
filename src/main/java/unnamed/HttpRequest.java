package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One GET whose JSON body is parsed into the callback's type and handed to it on the main thread.
 * A failed call, an HTTP error status or a body that does not parse is only logged.
 */
public class HttpRequest {

    private static final String TAG = "HttpRequest";

    private final OkHttpClient client;
    private final Request.Builder builder;

    HttpRequest(OkHttpClient client, String url) {
        this.client = client;
        this.builder = new Request.Builder().url(url);
    }

    public HttpRequest tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    /**
     * Sends the request on OkHttp's threads.
     */
    public <T> void enqueue(final ResponseCallback<T> callback) {
        final Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, request.url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T data = GsonUtils.fromJson(response.body().string(), callback.getType());
                    if (data == null) {
                        throw new IOException("empty body");
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(data));
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, request.url() + " failed", e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
