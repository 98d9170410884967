/*
 * Turns any Throwable from a network call into an ApiException that carries a string code and a
 * message for the user. For an HttpException, the error body is parsed as JSON and its "code" and
 * "message" fields are used. A ServerException passes its own code and message through. Each known
 * parsing or network exception gets a fixed code and a localized string looked up through
 * ApiClient's context, and anything else gets code "1000". ApiErrorResumeFunction calls this for
 * every error in the streams that RetrofitClient's proxies return.
 */
package unnamed;

import android.accounts.NetworkErrorException;
import android.net.ParseException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiErrorConverter {

    public static ApiException toApiException(Throwable t) {

        ApiException ret;

        if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            try {
                // string() reads the whole error body and consumes it, so the body can't be read a
                // second time later.
                String errorBodyString = e.response().errorBody().string();
                final JSONObject jObject = JSON
                        .parseObject(errorBodyString);
                // A key missing from the JSON gives null for that field, and the ApiException is
                // still built with it.
                String code = jObject.getString("code");
                String message =  jObject.getString("message");
                ret = new ApiException(e, code, message);
            } catch (IOException e1) {
                e1.printStackTrace();
                // If the body can't be read, the HTTP status becomes the code, so 404 gives "404",
                // paired with the generic http_exception text.
                ret = new ApiException(e, String.valueOf(e.code()), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.http_exception));
            }
        } else if (t instanceof ServerException) {
            ServerException ex = (ServerException) t;
            ret = new ApiException(ex, ex.getCode(), ex.getErrorMessage());
        } else if (t instanceof JsonSyntaxException) {
            // Fixed codes are built as strings, so 1006 becomes "1006"; the digits in each
            // resource name match the code paired with it here.
            ret = new ApiException(t, String.valueOf(1006), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.code_1006_json_syntax));
        } else if (t instanceof JSONException || t instanceof ParseException) {
            ret = new ApiException(t, String.valueOf(1001), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.code_1001_json_parse));
        } else if (t instanceof ConnectException) {
            ret = new ApiException(t, String.valueOf(1003), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.code_1003_connect_fail));
        } else if (t instanceof SocketTimeoutException) {
            ret = new ApiException(t, String.valueOf(1004), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.code_1004_socket_time_out));
        } else if(t instanceof NetworkErrorException) {
            ret = new ApiException(t, String.valueOf(1007), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.code_1007_error_exception));
        } else if(t instanceof UnknownHostException) {
            ret = new ApiException(t, String.valueOf(1005), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.code_1005_host_exception));
        }else {
            ret = new ApiException(t, String.valueOf(1000), ApiClient.getInstance().getContext().getString(AppResIds.StringResIds.unKnow_error));
        }

        return ret;
    }

}
