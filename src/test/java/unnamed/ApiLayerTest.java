/*
 * Tests the networking layer in three parts. First, header-based rerouting of requests, URL
 * parsing, host-name whitelisting and route-based navigation. Second, the turning of exceptions
 * and HTTP error bodies into ApiException codes and messages. Third, fastjson request and response
 * converters. A local sign-in server is started before each test, and its base URL is read from
 * the API client's config, so rerouted requests have a live target.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.dalsatra.common.model.UserInfoBean;
import com.garsatix.commonactivity.ui.set.SetActivity;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    /**
     * A Retrofit service used only to probe routing. Both methods post to the same relative path:
     * one names its target directly in an "api" header, the other through a fixed Domain-Name
     * header that is resolved by name.
     */
    interface Probe {
        @POST("uc/v1/sms-codes")
        Observable<Response<EditNameResponse>> viaApi(@Header("api") String baseUrl, @Body Map<String, String> body, @HeaderMap Map<String, String> headers);

        @Headers("Domain-Name: signin")
        @POST("uc/v1/sms-codes")
        Observable<Response<EditNameResponse>> viaDomain(@Body Map<String, String> body, @HeaderMap Map<String, String> headers);
    }

    /**
     * singletonMap is immutable, so any test that needs more fields copies it first.
     */
    private final Map<String, String> phone = Collections.singletonMap("phone", "13600136000");
    private Context context;
    private String standIn;

    @Before
    public void setUp() throws Exception {
        SignInSupport.setUp();
        context = RuntimeEnvironment.getApplication();
        // Read after setUp, so the value points at the running server.
        standIn = ApiClient.getInstance().getConfig().baseUrl;
    }

    @Test
    public void apiAndDomainNameHeadersRouteRequestsThatCarryTheAppVersion() {
        // Registers the app's interceptors on the shared HTTP client, which adds routing and the
        // version header to the requests below.
        new AppServicesInitializer(RuntimeEnvironment.getApplication()).registerInterceptors();
        // Nothing listens at the client's own base URL: only a rerouted request gets an answer.
        RetrofitClient client = HttpManager.getInstance().baseUrl("http://127.0.0.1:1/");
        Probe probe = client.create(Probe.class);
        // first() waits for the first emission. REALM is passed as the header map on every call.
        Response<EditNameResponse> response = SignInSupport.first(probe.viaApi(standIn, phone, SignInSupport.REALM));
        Request sent = response.raw().request();
        // The router took scheme, host and port from the "api" header's URL and kept the request's
        // own path.
        assertEquals(standIn + "uc/v1/sms-codes", sent.url().toString());
        // The routing header is consumed, not sent on.
        assertNull(sent.header("api"));
        // The version header comes from the registered interceptors, not from the probe interface.
        assertEquals("android:sjtpsq:official:1.0.0", sent.header("X-App-Version"));
        assertNotNull(response.body().getValue("requestId"));

        // Maps the name "signin" to the server's URL, so the Domain-Name header on viaDomain can
        // resolve it.
        client.setDomain("signin", standIn);
        response = SignInSupport.first(probe.viaDomain(phone, SignInSupport.REALM));
        assertEquals(standIn + "uc/v1/sms-codes", response.raw().request().url().toString());
        assertNull(response.raw().request().header("Domain-Name"));
    }

    @Test
    public void routingRules() {
        // A fresh router, so the only domain it knows is the one put here.
        DomainRouterInterceptor router = new DomainRouterInterceptor();
        router.putDomain("a", "http://a.example/base/");
        Request request = new Request.Builder().url("http://old.example/x/y?q=1")
                .header("api", "http://b.example:81/").header("Domain-Name", "a").build();
        // "api" wins over Domain-Name; the base URL's path goes in front of the request's own.
        assertEquals("http://b.example:81/x/y?q=1", router.rewriteRequest(request).url().toString());
        request = request.newBuilder().removeHeader("api").build();
        assertEquals("http://a.example/base/x/y?q=1", router.rewriteRequest(request).url().toString());
        // An unknown domain or an unparsable "api" URL keeps the URL and drops the header.
        Request unknown = router.rewriteRequest(request.newBuilder().header("Domain-Name", "zz").build());
        assertEquals("http://old.example/x/y?q=1", unknown.url().toString());
        // An unknown name leaves the URL unchanged but still removes the header.
        assertNull(unknown.header("Domain-Name"));
        Request invalid = router.rewriteRequest(request.newBuilder().header("api", "not a url").build());
        assertEquals("http://old.example/x/y?q=1", invalid.url().toString());
        assertNull(invalid.header("api"));

        // parse is expected to throw InvalidUrlException here, and fail() catches the case where
        // it returns instead.
        try {
            UrlParser.parse("");
            fail();
        } catch (InvalidUrlException e) {
            assertEquals("You've configured an invalid url : EMPTY_OR_NULL_URL", e.getMessage());
        }
        // A well-formed URL yields its bare host, without the scheme or the path.
        assertEquals("b.example", UrlParser.parse("https://b.example/p").host());

        // Whole host names only, case ignored; no wildcards; an empty list accepts nothing.
        HostnameVerifier verifier = HostWhitelistVerifier.createWhitelistVerifier(new String[]{"api.castapp.example", "*.example"});
        assertTrue(verifier.verify("API.castapp.example", null));
        // "*.example" is compared as a literal name, so it matches no real host.
        assertFalse(verifier.verify("x.example", null));
        assertFalse(HostWhitelistVerifier.createWhitelistVerifier(new String[0]).verify("api.castapp.example", null));

        // RouterHelper opens the activity whose @Route path matches, and nothing for an unknown path.
        assertFalse(RouterHelper.navigate(context, "/common/none"));
        // navigate returns whether an activity with the given route path was found and started.
        assertTrue(RouterHelper.navigate(context, "/common/setting"));
        // The navigation used the application context, so the started intent is recorded on the
        // application's shadow.
        assertEquals(SetActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorsBecomeApiExceptionsWithCodeAndMessage() {
        // Each row holds a throwable, the expected code string and the string resource for the
        // expected message. The last row shows that an IllegalStateException gets code 1000 with
        // the unknown-error text.
        Object[][] cases = {
                {new JsonSyntaxException("x"), "1006", R.string.code_1006_json_syntax},
                {new JSONException("x"), "1001", R.string.code_1001_json_parse},
                {new ConnectException(), "1003", R.string.code_1003_connect_fail},
                {new SocketTimeoutException(), "1004", R.string.code_1004_socket_time_out},
                {new NetworkErrorException(), "1007", R.string.code_1007_error_exception},
                {new UnknownHostException(), "1005", R.string.code_1005_host_exception},
                {new IllegalStateException(), "1000", R.string.unKnow_error},
        };
        for (Object[] c : cases) {
            ApiException e = ApiErrorConverter.toApiException((Throwable) c[0]);
            assertEquals(c[1], e.getCode());
            // Messages are read from string resources, so they follow the app's locale.
            assertEquals(context.getString((Integer) c[2]), e.getMessage());
        }
        // A ServerException keeps its own code and message.
        ApiException server = ApiErrorConverter.toApiException(new ServerException("3001", "busy"));
        assertEquals("3001 busy", server.getCode() + " " + server.getMessage());
        // For an HTTP error, the code and message come from the JSON body, "2002" and "bad", not
        // from the 400 status.
        ApiException http = ApiErrorConverter.toApiException(new HttpException(Response.error(400,
                ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"2002\",\"message\":\"bad\"}"))));
        assertEquals("2002 bad", http.getCode() + " " + http.getMessage());

        // Through the client: the stand-in's error body reaches ApiSubscriber.onFailure.
        final ApiException[] failure = new ApiException[1];
        // Copied into a HashMap because phone is immutable. A request id of "none" matches no
        // issued code, so the server refuses the login.
        Map<String, String> body = new HashMap<>(phone);
        body.put("requestId", "none");
        body.put("smsCode", "000000");
        // The result arrives asynchronously, so the subscriber writes it into a one-slot array
        // that the test method can read after awaiting.
        SignInSupport.api().login(body, SignInSupport.REALM).subscribe(new ApiSubscriber<UserInfoBean>("t") {
            @Override
            public void onSuccess(UserInfoBean data) {
            }

            @Override
            public void onFailure(ApiException exception) {
                failure[0] = exception;
            }
        });
        SignInSupport.await(() -> failure[0] != null);
        // The server's error body produces the same 2002 code seen above, with its own message.
        assertEquals("2002 wrong verification code", failure[0].getCode() + " " + failure[0].getMessage());
    }

    @Test
    public void fastjsonConvertersWriteJsonBodiesAndReadDeclaredTypes() throws Exception {
        SerializeConverterFactory factory = SerializeConverterFactory.createDefault();
        UserInfoBean user = new UserInfoBean();
        user.setNickName("Neo");
        // The bean is written as UTF-8 JSON. fastjson omits null fields by default, so only
        // nickName appears.
        RequestBody request = ((Converter<UserInfoBean, RequestBody>) factory
                .requestBodyConverter(String.class, null, null, null)).convert(user);
        Buffer buffer = new Buffer();
        request.writeTo(buffer);
        assertEquals("application/json; charset=UTF-8", request.contentType().toString());
        assertEquals("{\"nickName\":\"Neo\"}", buffer.readUtf8());

        // An anonymous TypeReference subclass keeps the generic type List<UserInfoBean>, which a
        // plain class literal would lose.
        Type type = new TypeReference<List<UserInfoBean>>() { }.getType();
        // The response converter parses the body text into the declared type, and here the body is
        // created with a null media type.
        List<UserInfoBean> users = ((Converter<ResponseBody, List<UserInfoBean>>) factory
                .responseBodyConverter(type, null, null)).convert(ResponseBody.create(null, "[{\"userId\":\"7\"}]"));
        assertEquals("7", users.get(0).getUserId());
        // JsonUtils reads org.json's JSONObject with org.json (SearchActivity reads a stream's url so).
        assertEquals("Neo", JsonUtils.fromJson(JsonUtils.toJson(user), org.json.JSONObject.class).getString("nickName"));
    }
}
