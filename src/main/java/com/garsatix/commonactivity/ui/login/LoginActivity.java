/*
 * Logs a user in with a phone number and an SMS code. Text watchers and the agreement controls
 * update three flags, and updateLoginButton turns the phone and code flags into the login button
 * state. requestVerificationCode checks the phone number and asks the server to send a code. On
 * success it stores the returned requestId and starts a countdown that blocks the get-code button.
 * login checks the inputs, the requestId and the agreement, then posts phone, requestId and code.
 * On success it saves the user data in preferences, opens the main screen and closes this one.
 */
package com.garsatix.commonactivity.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.logger.Logger;
import com.garsatix.commonactivity.ui.secrete.SecretActivity;
import com.dalsatra.common.base.BaseActivity;
import com.dalsatra.common.model.UserInfoBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ApiSubscriber;
import unnamed.EditNameResponse;
import unnamed.JsonUtils;
import unnamed.PhoneUtils;
import unnamed.PreferenceHelper;
import unnamed.R;
import unnamed.RouterHelper;
import unnamed.HttpManager;
import unnamed.ToastUtil;
import unnamed.UserApi;

@Route(path = "/common/login")
public class LoginActivity extends BaseActivity {
    /**
     * Only phoneFilled and codeFilled decide whether the login button is enabled; agreementChecked
     * is enforced inside login instead.
     */
    boolean phoneFilled;//手机号输入框是否填写
    boolean codeFilled;//验证码输入框是否填写
    boolean agreementChecked;//协议是否选中

    boolean codeSent;//验证码是否已发送
    /**
     * Stays null until a code request succeeds, and login refuses to proceed while it is empty.
     */
    String requestId;//验证码发送成功的时候会获取一个requestId
    /**
     * While this holds a disposable that is not yet disposed, the countdown is running and
     * setGetCodeEnabled ignores its calls.
     */
    Disposable countdownDisposable;//用于点击获取验证码按钮后，显示倒计时

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // bindViews must run first, because setListeners attaches listeners to the fields that
        // bindViews fills.
        bindViews();//一些控件实例化
        setListeners();//设置一些点击事件
    }

    /**
     * 一些点击事件
     */
    private void setListeners() {
        // Both the checkbox and the agreement layout below write agreementChecked. The layout
        // click flips the flag and its icon without changing the checkbox.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
                updateLoginButton();
            }
        });
        //去查看隐私的点击事件
        findViewById(R.id.yssm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SecretActivity.class));
            }
        });
        //输入手机号码
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Any non-empty phone text marks the phone as filled and enables the get-code
                // button. Clearing it reverses both, unless a countdown is running.
                if (!TextUtils.isEmpty(s.toString())) {
                    phoneFilled = true;
                    updateLoginButton();
                    //输入手机号不为空时，获取验证码按钮可以点击
                    setGetCodeEnabled(true);
                } else {
                    phoneFilled = false;
                    updateLoginButton();
                    //输入手机号为空时，获取验证码按钮不可以点击
                    setGetCodeEnabled(false);
                }
            }
        });
        //输入验证码
        codeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Any non-empty code counts as filled, and its length and format are not checked
                // here.
                codeFilled = !TextUtils.isEmpty(s.toString());
                updateLoginButton();
            }
        });
        //获取验证码按钮点击
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerificationCode();
            }
        });
        //立即登录按钮点击
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();//登录
            }
        });
        //右上角关闭按钮点击
        closeButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下面勾选框点击事件
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles the current flag, so it stays consistent with earlier checkbox
                // changes because both write the same field.
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    //logo-勾选状态
                    agreementIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_selected));
                } else {
                    //logo-未勾选状态
                    agreementIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_select_un));
                }
                updateLoginButton();
            }
        });
    }

    ImageView closeButton;
    EditText phoneEdit;
    EditText codeEdit;
    TextView getCodeButton;
    TextView loginButton;
    CheckBox agreementCheckBox;
    LinearLayout agreementLayout;
    ImageView agreementIcon;

    /**
     * 一些控件实例化
     */
    private void bindViews() {
        closeButton = findViewById(R.id.imageView2);
        phoneEdit = findViewById(R.id.edt_phone);
        codeEdit = findViewById(R.id.edt_yanzheng);
        getCodeButton = findViewById(R.id.tv_getyanzhengma);
        loginButton = findViewById(R.id.tv_login);
        agreementCheckBox = findViewById(R.id.cb);
        agreementLayout = findViewById(R.id.ll_cb);
        agreementIcon = findViewById(R.id.img_cb);

        // Both buttons start disabled because the fields start empty and the watchers only fire on
        // a change.
        getCodeButton.setEnabled(false);//获取验证码按钮默认不可用
        loginButton.setEnabled(false);//立即登录按钮默认不可用
    }

    /**
     * 设置获取验证码按钮可不可用
     *
     * @param enabled 是否可用
     */
    private void setGetCodeEnabled(boolean enabled) {
        //获取验证码按钮在倒计时时不可点击
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            // Returning here keeps phone edits from re-enabling the button or replacing the
            // countdown text while the timer runs.
            return;
        }
        // This resets the label that the countdown overwrote.
        getCodeButton.setText(getString(R.string.get_verification_code));
        getCodeButton.setEnabled(enabled);
        if (enabled) {
            getCodeButton.setTextColor(getResources().getColor(R.color.yanzhengma_color));
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.tv_yanzhengma_on));
        } else {
            getCodeButton.setTextColor(getResources().getColor(R.color.gray_999));
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.tv_yanzhengma));
        }
    }

    /**
     * 更新立即登录按钮的状态
     */
    private void updateLoginButton() {
        // A phone and a code must both be entered; whether a code was requested and the agreement
        // was accepted are checked later in login.
        if (phoneFilled && codeFilled) {
            loginButton.setEnabled(true);
            loginButton.setBackground(getResources().getDrawable(R.drawable.tv_login_on));
        } else {
            loginButton.setEnabled(false);
            loginButton.setBackground(getResources().getDrawable(R.drawable.tv_login));
        }
    }

    /**
     * 验证码倒计时
     */
    private void startCountdown() {
        // interval is a static method, so the stream emits tick counts 0, 1, 2, … one per second,
        // with the first tick after one second.
        Observable
                .just(59)
                .interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable lets setGetCodeEnabled see that a countdown is
                        // running and lets onNext and login stop it.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        //更新UI，设置获取验证码按钮的显示文本
                        getCodeButton.setEnabled(false);
                        // Shows the seconds left: tick 0 shows 60s, and tick 59 shows 1s.
                        getCodeButton.setText(getString(R.string.reacquire) + (60 - aLong) + "s");//获取验证码(还剩xx秒)
                        getCodeButton.setTextColor(getResources().getColor(R.color.gray_999));
                        getCodeButton.setBackground(getResources().getDrawable(R.drawable.tv_yanzhengma));
                        Logger.d("=====  " + (60 - aLong));
                        // At tick 59 (1s left) the timer is disposed first. That makes isDisposed
                        // true, so the following setGetCodeEnabled(true) is not blocked by its own
                        // countdown check and restores the normal button.
                        if ((60 - aLong) == 1) {
                            if (countdownDisposable != null) {
                                countdownDisposable.dispose();
                                setGetCodeEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取验证码
     */
    public void requestVerificationCode() {
        String phoneNumber = phoneEdit.getText().toString();
        // An invalid number shows a toast, and no loading dialog or request is started.
        if (!PhoneUtils.isPhone(phoneNumber)) {
            ToastUtil.show(getString(R.string.enter_phone));
            return;
        }
        // Cancelling the dialog disposes the request: both use the tag "send".
        showLoading(true, "send");
        Map<String, String> head = new HashMap<>();
        // The same realm header is sent with the code request and with the login request.
        head.put("X-Api-Realm", "app-user-center");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        HttpManager.getInstance().baseUrl(ApiClient.getInstance().getConfig().baseUrl)
                .create(UserApi.class)
                .sendSmsCode(map, head)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<EditNameResponse>("send") {
                    @Override
                    public void onSuccess(EditNameResponse response) {

                        // This value ties the later login request to this SMS send.
                        requestId = response.getValue("requestId");
                        //验证码发送成功，开始倒计时
                        getCodeButton.setEnabled(false);
                        codeSent = true;
                        updateLoginButton();
                        //倒计时
                        startCountdown();

                        // The loading dialog is dismissed on both success and failure, so it never
                        // stays open after the request ends.
                        dismissLoading();


                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // A failed send is only logged, so the user gets no message and the
                        // get-code button stays enabled.
                        Logger.d(e);
                        dismissLoading();
                    }
                });
    }

    private void login() {
        // The checks run in order (phone, code, requestId, agreement), and the first one that
        // fails shows its toast and stops. A missing requestId reuses the get-code text as its
        // hint.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtil.show(getString(R.string.enter_phone));
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtil.show(getString(R.string.please_input_verification_code));
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            ToastUtil.show(getString(R.string.get_verification_code));
            return;
        }
        if (!agreementChecked) {
            ToastUtil.show(getString(R.string.enter_select_privacy));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneEdit.getText().toString());
        map.put("requestId", requestId);
        map.put("smsCode", codeEdit.getText().toString());
        Map<String, String> head = new HashMap<>();
        head.put("X-Api-Realm", "app-user-center");
        HttpManager.getInstance().baseUrl(ApiClient.getInstance().getConfig().baseUrl)
                .create(UserApi.class)
                .login(map, head)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>("getUserInfo") {
                    @Override
                    public void onSuccess(UserInfoBean userInfo) {
                        // The whole user object is stored as JSON under the token preference,
                        // while the id and nickname are also stored separately.
                        String userJson = JsonUtils.toJson(userInfo);
                        PreferenceHelper.getInstance(activity).setToken(userJson);
                        PreferenceHelper.getInstance(activity).setUserId(userInfo.getUserId());
                        PreferenceHelper.getInstance(activity).setUserName(userInfo.getNickName());

                        // The main screen is opened before this one finishes, and any running
                        // countdown is stopped so it cannot tick after login.
                        RouterHelper.navigate(activity, "/neets/mainactivity");
                        finish();
                        if (countdownDisposable != null) {
                            countdownDisposable.dispose();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The server error message is shown as is, and the form stays filled so
                        // the user can retry.
                        ToastUtil.show(e.getMessage());
                    }
                });

    }

}
