/*
 * Drives the phone-number registration screen: it builds the prompt, phone, code and password rows
 * inside the fragment's container, then guards each step of sign-up. Typing enables the code
 * button only at eleven characters, the number is checked against a mobile pattern, and the model
 * is asked whether a code may be sent. On confirm, the code and password are validated and sent as
 * a register request; success stores the user and returns to the main screen. Click listeners are
 * the fragment itself, and action(View) dispatches those clicks by view id. initView must run
 * first, since it sets the button and input fields the watcher and callbacks use.
 */
package com.selravo.cgj.presenter.presenter.mine;

import com.selravo.cgj.BuildConfig;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.selravo.cgj.R;
import com.selravo.cgj.activity.Base;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqRegister;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.mine.AccountVerifyFragment;
import com.selravo.cgj.presenter.model.mine.RegisterModel;
import com.selravo.cgj.presenter.view.mine.AccountVerifyFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.TimerButton;
import com.selravo.cgj.ui.view.LeftEditRightImageLayout;
import com.selravo.cgj.utils.AppUtil;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.Security;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Presenter for the registration form, paired with RegisterModel for the account-existence check.
 */
public class RegisterPresenter extends AccountCommonPresenter<AccountVerifyFragmentView,RegisterModel> {
    private TimerButton mTvGetAuthAode;
    private EditText mEtInput;
    /**
     * Accepts exactly eleven digits beginning with 1. After 13, 14 or 16 to 19 any third digit is
     * allowed, and after 15 any digit but 4; eight more digits follow. So 13812345678 matches and
     * 15412345678 does not.
     */
    private final String regExp = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
    private Context mContext;
    public RegisterPresenter(AccountVerifyFragmentView activeView) {
        super(activeView);
        // activeView must be a BaseFragment. Its context is later cast to Base and BaseActivity to
        // show toasts, so the host activity has to be one of those.
        mContext = ((BaseFragment)activeView).getContext();
        setModel(new RegisterModel());
    }

    @Override
    public void initView() {
        // 设置上方提示
        TextView tv_content = (TextView)LayoutInflater.from(mContext).inflate(R.layout.textview,null);
        // 初始化view
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The order of the addView calls below sets the on-screen order: prompt, phone, auth code,
        // then password.
        LinearLayout ll_inflate = getActiveView().getView(R.id.ll_inflate);
        LeftEditRightImageLayout password = new LeftEditRightImageLayout(mContext);
        View phone = mInflater.inflate(R.layout.layout_edittext, null);
        View authCode = mInflater.inflate(R.layout.layout_auth_code, null);
        ll_inflate.addView(tv_content);
        ll_inflate.addView(phone);
        ll_inflate.addView(authCode);
        ll_inflate.addView(password);
        mTvGetAuthAode = getActiveView().getView(R.id.tv_get_auth_code);
        mEtInput = getActiveView().getView(R.id.et_input);
        TextView tv_user_protocol = getActiveView().getView(R.id.tv_user_protocol);
        TextView tv_action = getActiveView().getView(R.id.tv_action);
        TextView tv_right_action = getActiveView().getView(R.id.tv_right_action);
        tv_action.setText(R.string.sure);
        tv_right_action.setText(R.string.own_an_account);
        password.getEditText().setId(R.id.et_password);
        password.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        password.getRightImage().setId(R.id.iv_password_visible);
        password.setHint(R.string.password);
        password.setInputType(true);
        // 初始化view的LayoutParams
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.fifty_five_dp);
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.one_dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        // One LayoutParams object with a top margin is shared by the password and code rows. The
        // phone row gets fresh params without a margin, so only the lower two rows have a gap
        // above them.
        params.setMargins(0, margin, 0, 0);
        password.setLayoutParams(params);
        authCode.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        phone.setLayoutParams(params);
        // 初始化提示Layout
        int tPadding = mContext.getResources().getDimensionPixelSize(R.dimen.five_dp);
        tv_content.setBackgroundColor(mContext.getResources().getColor(R.color.top_prompt_background_color));
        tv_content.setPadding(0,tPadding,0,tPadding);
        tv_content.setTextColor(mContext.getResources().getColor(R.color.top_prompt_color));
        // 初始化UI
        tv_content.setVisibility(View.GONE);
        tv_user_protocol.setVisibility(View.VISIBLE);
        tv_right_action.setVisibility(View.VISIBLE);
        // 初始化监听
        AccountVerifyFragment fragment = (AccountVerifyFragment)getActiveView();
        getActiveView().getView(R.id.tv_get_auth_code).setOnClickListener(fragment);
        getActiveView().getView(R.id.tv_action).setOnClickListener(fragment);
        password.getRightImage().setOnClickListener(fragment);
        tv_right_action.setOnClickListener(fragment);
        // The watcher must be attached after mEtInput and mTvGetAuthAode are assigned above,
        // because onTextChanged reads both fields.
        mEtInput.addTextChangedListener(textWatcher);
        // 设置用户服务协议样式
        setUserProtocolStyle();
    }

    @Override
    public void action(View v) {
        // Dispatches by view id. Ids not listed, such as the phone field, are ignored.
        switch (v.getId()){
            case R.id.tv_action:
                // Arguments go code first, then password, matching checkPassword's parameter
                // order.
                checkPassword(
                        getEdittext(R.id.et_code_input),
                        getEdittext(R.id.et_password));
                break;
            case R.id.tv_right_action:
                // The current screen is closed before the login screen is started, so back does
                // not return to registration.
                getActiveView().finishActivity();
                toLogin();
                break;
            case R.id.tv_get_auth_code:
                getAuthCode(getEdittext(R.id.et_input));
                break;
            case R.id.iv_password_visible:
                setPasswordStyle(v);
                break;
        }
    }

    /**
     * 获取验证码
     * @param account
     */
    private void getAuthCode(final String account){
        // The network check runs only for numbers matching regExp. Any other input, including an
        // empty string, just shows the "please input a phone number" toast.
        if (matchPhone(account)) {
            // 检查账号是否存在
            getModel().checkUserExist(account, new TaskFinish<RespBase>() {
                @Override
                public void finish(RespBase respBase) {
                    // A code counts as sent only when status is "0000" and the tag is empty or
                    // differs from "/user/exists". A "0000" carrying that tag leaves the button
                    // unchanged and only shows the server message.
                    if (respBase.getStatus().equals("0000") &&
                            (StringUtil.isEmpty(respBase.getTag()) || !respBase.getTag().equals(
                                            "/user/exists"))) {
                        TextView tv_content = getActiveView().getView(R.id.tv_content);
                        tv_content.setText(String.format(
                                mContext.getString(R.string.msg_has_send_to_phone),
                                account));
                        tv_content.setVisibility(View.VISIBLE);
                        // Marks the button as clicked and disables it, so it cannot be tapped
                        // again until TimerButton releases it.
                        mTvGetAuthAode.setClick(true);
                        mTvGetAuthAode.setEnabled(false);
                    }
                    ((Base)mContext).showToast(respBase.getMessage());
                }
            });
        }else{
            ((Base)mContext).showToast(
                    mContext.getString(R.string.please_input_an_phone_number));
        }

    }

    /**
     * 版式校验
     * @param phone
     * @return
     */
    private boolean matchPhone(String phone){
        // The pattern is compiled again on every call; matches() requires the whole string to fit,
        // not just a prefix.
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * 去登陆页面
     */
    private void toLogin(){
        // Opens GeneralActivity with fragment type 1 and the login presenter key.
        toActivity(1);
    }

    /**
     * 跳转页面
     * @param fragmentType
     */
    private void toActivity(int fragmentType){
        Intent intent = new Intent(mContext,GeneralActivity.class);
        intent.putExtra("fragment_type", fragmentType);
        intent.putExtra("presenter", PRESENTER_LOGIN);
        mContext.startActivity(intent);
    }

    /**
     * 获取edittext的值
     * @param resId
     * @return
     */
    private String getEdittext(int resId){
        // The view behind resId must be an EditText, or the cast fails.
        return ((EditText)getActiveView().getView(resId)).getText().toString();
    }

    /**
     * 密码检查
     * @param password
     * @param authCode
     */
    private void checkPassword(String authCode, String password){
        // Checks run in order: code non-empty, password non-empty, then password length. Only the
        // first failing check shows its toast.
        if (StringUtil.isNotEmpty(authCode)) {
            if (StringUtil.isNotEmpty(password)) {
                // Six characters is the minimum: "12345" (5) is rejected with the length toast,
                // while "123456" goes on to the request.
                if (password.length() >= 6) {
                    ReqRegister register = getRegister(
                            getEdittext(R.id.et_input),
                            password);
                    register.setCode(authCode);
                    ApiClientV1Async.register(register, new TaskFinish<RespUser>() {
                        @Override
                        public void finish(RespUser respUser) {
                            // On "0000", the returned user is set in memory and persisted before
                            // jumping back to the main activity. The server message is shown as a
                            // toast on success and on failure alike.
                            if (respUser.getStatus().equals("0000")) {
                                UserInfoUtils.getIns().setUser(respUser.getData());
                                UserInfoUtils.getIns().saveUser(respUser.getData());
                                // 跳转到主页面
                                ViewManager.getIns().popToMainActivity();
                            }
                            ((BaseActivity)mContext).showToast(
                                    respUser.getMessage());
                        }
                    });
                } else {
                    ((BaseActivity) mContext).showToast(
                            mContext.getString(R.string.password_length_more_than_five));
                }
            }else{
                ((BaseActivity)mContext).showToast(
                        mContext.getString(R.string.please_input_password));
            }
        }else{
            ((BaseActivity)mContext).showToast(
                    mContext.getString(R.string.please_input_auth));
        }
    }

    /**
     * 设置请求注册界面参数
     * @param account
     * @param password
     * @return
     */
    private ReqRegister getRegister(String account,String password){
        ReqRegister register = new ReqRegister();
        register.setAccount(account);
        // Only the MD5 hash of the password is sent, never the plain text.
        register.setPassword(Security.MD5(password));
        register.setImei(HardwareUtil.getUnique());
        register.setClient("android");
        register.setModel(android.os.Build.MODEL);
        register.setOs(android.os.Build.VERSION.RELEASE);
        register.setChannel(AppUtil.getAppMetaData(mContext));
        register.setSex(0);
        register.setGetuiClientId(PushManager.getInstance().getClientid(mContext));
        // If reading the version name throws, the stack trace is printed and the request is still
        // returned and sent, without a version.
        try {
            register.setVersion(AppUtil.getVersionName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return register;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = mEtInput.getText();
            mTvGetAuthAode.setTextLength(editable.length());
            // The button is enabled only at exactly eleven characters; any other length disables
            // it. Format is checked separately by matchPhone when the button is tapped.
            if (editable.length() == 11) {
                mTvGetAuthAode.setEnabled(true);
            } else {
                mTvGetAuthAode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.register);
    }

    @Override
    boolean onItemSelectListener(int type) {
        // View.NO_ID closes the screen. Every type, handled or not, returns true.
        switch (type){
            case View.NO_ID:
                getActiveView().finishActivity();
                break;
        }
        return true;
    }

    /**
     * 设置密码文本的存粹样式
     * @param v
     */
    private void setPasswordStyle(View v){
        EditText editText = getActiveView().getView(R.id.et_password);
        // The icon's selected state tracks whether the password is shown. If it is selected
        // (shown), the mask is restored; otherwise the mask is removed.
        if(v.isSelected()){
            v.setSelected(false);
            editText.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        } else{
            v.setSelected(true);
            editText.setTransformationMethod(null);
        }
        // Places the cursor at the end of the text after switching the transformation.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 设置用户协议的文本样式
     */
    private void setUserProtocolStyle(){
        String userProtocol = mContext.getString(R.string.user_protocol);
        TextView tvUserProtocol = getActiveView().getView(
                R.id.tv_user_protocol);
        SpannableString span = new SpannableString(userProtocol);
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(
                mContext.getResources().getColor(R.color.bg_globle));
        // Styling and the click target cover from index 10 to the end of the user_protocol string.
        // That string must be at least ten characters long, or setSpan throws.
        span.setSpan(colorSpan, 10, userProtocol.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickableSpan,10, userProtocol.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserProtocol.setText(span);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        tvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserProtocol.setVisibility(View.VISIBLE);
    }

    private ClickableSpan clickableSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, GeneralActivity.class);
            // Opens the agreement page, under the API domain, in GeneralActivity as fragment type
            // 5.
            intent.putExtra("URL",
                    BuildConfig.DOMAIN_API + "/html/agreement.html");
            intent.putExtra("fragment_type", 5);
            mContext.startActivity(intent);
        }

        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.theme_blue));
            ds.setUnderlineText(false); //去掉下划线
        }
    };

    @Override
    public void login() {
        // After the shared login handling, the registration screen is closed.
        super.login();
        getActiveView().finishActivity();
    }

    @Override
    protected boolean registerLogin() {
        return true;
    }
}
