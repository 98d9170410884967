/*
 * Lets the user edit their nickname. initData fills the EditText and the userName field from
 * PreferenceHelper, and a TextWatcher keeps userName equal to the field's text after each edit.
 * The navigation bar's complete action refuses an empty name with a toast; otherwise submitName
 * sends the name to the updateNickName endpoint. On success the name is saved back to
 * PreferenceHelper, an UpdateUserNameEvent is posted on the default EventBus and the screen
 * closes. On failure the server message is shown and the screen stays open for another try.
 */
package com.garsatix.commonactivity.ui.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalsatra.common.base.BaseActivity;
import com.dalsatra.common.base.BaseApplication;
import com.dalsatra.common.model.UpdateUserNameEvent;
import com.dalsatra.common.view.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ApiSubscriber;
import unnamed.AppContextHolder;
import unnamed.EditNameResponse;
import unnamed.KeyboardUtils;
import unnamed.HttpManager;
import unnamed.PreferenceHelper;
import unnamed.R;
import unnamed.UserApi;

public class UserActivity extends BaseActivity {
    NavigationView navigationView;
    EditText nameEdit;
    /**
     * Holds the current text of nameEdit, not the saved name. It is first filled from preferences,
     * then replaced in afterTextChanged on every edit; submitName sends and stores this value.
     */
    private String userName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void initViews() {
        navigationView = findViewById(R.id.navigate);
        nameEdit = findViewById(R.id.edt_name);
    }

    @Override
    public void initData() {
        initViews();
        userName = PreferenceHelper.getInstance(AppContextHolder.getContext()).getUserName();
        navigationView.setTitle(getString(R.string.change_username));
        navigationView.setViewLineVisible(false);
        navigationView.setTitleColor(R.color.black);
        navigationView.getTitleView().setTextSize(19);
        navigationView.getTitleView().getPaint().setFakeBoldText(true);
        navigationView.setNextTextColor(R.color.complete_color);
        navigationView.setNextTextSize(R.dimen.sp_6);
        // The text is set before the TextWatcher is added, so this first fill does not pass
        // through afterTextChanged; userName already holds the same value.
        nameEdit.setText(userName);
        navigationView.setNextText(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for both null and "", so a name that was never stored
                // or was fully erased is refused. A name made only of spaces still passes and is
                // sent.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(activity, getString(R.string.cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                submitName();
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every change, including one that deletes all the text, which leaves
                // userName as "" for the empty check.
                userName = editable.toString();
            }
        });

    }


    public void submitName() {
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", userName);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Api-Realm", "app-user-center");
        // appFlag is 2 while this request runs and goes back to 1 when it ends.
        BaseApplication.appFlag = 2;
        // The base URL is read from ApiClient's config on each submit. bindToLifecycle ties the
        // subscription to this activity's lifecycle, so results are not delivered after the
        // activity is torn down.
        HttpManager.getInstance().baseUrl(ApiClient.getInstance().getConfig().baseUrl).create(UserApi.class).
                updateNickName(params, headerMap).compose(bindToLifecycle()).subscribe(new ApiSubscriber<EditNameResponse>("editName") {

            @Override
            public void onFailure(ApiException exception) {
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
                BaseApplication.appFlag = 1;
            }

            @Override
            public void onSuccess(EditNameResponse data) {
                Toast.makeText(activity, getString(R.string.success_modified), Toast.LENGTH_SHORT).show();
                // Saves the submitted name locally only after the server accepts it, so a failed
                // request leaves the stored name unchanged.
                PreferenceHelper.getInstance(AppContextHolder.getContext()).setUserName(userName);
                EventBus.getDefault().post(new UpdateUserNameEvent(0));
                finish();
                KeyboardUtils.hideSoftInput(nameEdit);
                BaseApplication.appFlag = 1;
            }
        });

    }


}
