package unnamed;

import com.dalsatra.common.model.UserInfoBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The user center: an SMS code for a phone (answers a requestId), login with that requestId and
 * the code (answers the user), and the logged-in user's nickname.
 */
public interface UserApi {

    @POST("uc/v1/sms-codes")
    Observable<EditNameResponse> sendSmsCode(@Body Map<String, String> body, @HeaderMap Map<String, String> headers);

    @POST("uc/v1/login")
    Observable<UserInfoBean> login(@Body Map<String, String> body, @HeaderMap Map<String, String> headers);

    @PUT("uc/v1/users/me/nick-name")
    Observable<EditNameResponse> updateNickName(@Body Map<String, Object> body, @HeaderMap Map<String, String> headers);
}
