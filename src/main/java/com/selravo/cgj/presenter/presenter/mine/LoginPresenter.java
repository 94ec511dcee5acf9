/*
 * Runs the phone-and-password login screen. initView adds the input rows and wires the buttons,
 * action validates input or opens the forgot-password or register screens, and requestLogin calls
 * the login API. On success it either stores the user or, in gesture-reset mode, only clears the
 * gesture password, then returns to the main activity. Gesture-reset mode comes from the
 * "reset_gesture" extra and also hides the register link.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqLogin;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.mine.AccountVerifyFragment;
import com.selravo.cgj.presenter.model.mine.ForgetPasswordModel;
import com.selravo.cgj.presenter.model.mine.LoginModel;
import com.selravo.cgj.presenter.view.mine.AccountVerifyFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.view.LeftEditRightImageLayout;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;

import java.util.regex.Pattern;

public class LoginPresenter extends AccountCommonPresenter<AccountVerifyFragmentView, LoginModel> {
    /**
     * False when the intent has no extras or no "reset_gesture" key.
     */
    private boolean isResetGesture;//是否是手势密码的重置
    private Context mContext;
    /**
     * Accepts the same prefixes as ForgetPasswordPresenter and RegisterPresenter, 14x and 16x to
     * 19x included. Still exactly 11 digits.
     */
    private final String regExp = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

    public LoginPresenter(AccountVerifyFragmentView view) {
        super(view);
        // Context comes from getContext and must be an Activity, because its intent extras are
        // read.
        mContext = ((BaseFragment) view).getContext();
        Bundle bundle = ((Activity) mContext).getIntent().getExtras();
        if (bundle != null) isResetGesture = bundle.getBoolean("reset_gesture", false);
        setModel(new LoginModel());
    }

    @Override
    public void initView() {
        LinearLayout ll_inflate = getActiveView().getView(R.id.ll_inflate);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LeftEditRightImageLayout password = new LeftEditRightImageLayout(mContext);
        View phone = inflater.inflate(R.layout.layout_edittext, null);
        ll_inflate.addView(phone);
        ll_inflate.addView(password);
        // The ids let action, getEditText and setActivityStyle find these views; setActivityStyle
        // runs last because it looks up R.id.content.
        password.getRightImage().setId(R.id.iv_password_visible);
        password.getEditText().setId(R.id.et_password);
        password.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        password.setHint(R.string.password);
        password.setId(R.id.content);
        password.setInputType(true);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.fifty_five_dp);
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.one_dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The phone row has no margin, and the password row gets a 1dp top gap; both are 55dp
        // tall.
        phone.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params1.setMargins(0, margin, 0, 0);
        password.setLayoutParams(params1);
        AccountVerifyFragment fragment = (AccountVerifyFragment) getActiveView();
        // Login needs no SMS code, so the shared layout's send-code button is hidden.
        getActiveView().getView(R.id.tv_get_auth_code).setVisibility(View.GONE);
        getActiveView().getView(R.id.tv_action).setOnClickListener(fragment);
        getActiveView().getView(R.id.tv_left_action).setOnClickListener(fragment);
        getActiveView().getView(R.id.tv_right_action).setOnClickListener(fragment);
        password.getRightImage().setOnClickListener(fragment);
        setActivityStyle();
    }

    /**
     * Closes this screen after the base class's login handling.
     */
    @Override
    public void login() {
        super.login();
        getActiveView().finishActivity();
    }

    @Override
    public void action(View v) {
        switch (v.getId()) {
            case R.id.tv_action:
                onClickAction(getEditText(R.id.et_input), getEditText(R.id.et_password));
                break;
            case R.id.tv_left_action://找回密码
                toResetPassword();
                break;

            case R.id.iv_password_visible:
                setPasswordStyle(v);
                break;

            case R.id.tv_right_action://注册
                toRegister();
                break;
        }
    }

    /**
     * Passes the gesture-reset flag on and finishes this screen, so going back from the reset
     * screen does not return here.
     */
    private void toResetPassword() {
        Intent intent = new Intent(mContext, GeneralActivity.class);
        intent.putExtra("fragment_type", 1);
        intent.putExtra("get_password", ForgetPasswordModel.FORGET_PASSWORD);
        intent.putExtra("presenter", PRESENTER_FORGET_PASSWORD);
        intent.putExtra("reset_gesture", isResetGesture);
        mContext.startActivity(intent);
        getActiveView().finishActivity();
    }

    private String getEditText(int viewId) {
        return ((EditText) getActiveView().getView(viewId)).getText().toString();
    }

    private void setActivityStyle() {
        View tv_left_action = getActiveView().getView(R.id.tv_left_action);
        tv_left_action.setVisibility(View.VISIBLE);
        View rl_password = getActiveView().getView(R.id.content);
        TextView tv_action = getActiveView().getView(R.id.tv_action);
        rl_password.setVisibility(View.VISIBLE);
        tv_action.setText(R.string.login);
        // The register link is made visible only outside gesture-reset mode.
        if (!isResetGesture) {
            View tv_right_action = getActiveView().getView(R.id.tv_right_action);
            tv_right_action.setVisibility(View.VISIBLE);
        }
    }

    public void setPasswordStyle(View v) {
        EditText editText = getActiveView().getView(R.id.et_password);
        if (v.isSelected()) {
            v.setSelected(false);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            v.setSelected(true);
            editText.setTransformationMethod(null);
        }
        // Puts the cursor back at the end of the text after the masking changes.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Only checks that the password is non-empty; unlike the reset flow, there is no minimum
     * length.
     */
    private void onClickAction(String account, String password) {
        if (matchPhone(account)) {
            if (StringUtil.isNotEmpty(password)) {
                ReqLogin reqLogin = getModel().getReqLogin(mContext, account, password);
                requestLogin(reqLogin);
            } else {
                ((BaseActivity) mContext).showToast("请输入密码");
            }
        } else {
            ((BaseActivity) mContext).showToast("请输入正确的手机号");
        }
    }

    private boolean matchPhone(String phone) {
        Pattern pattern = Pattern.compile(regExp);
        return pattern.matcher(phone).matches();
    }

    private void requestLogin(ReqLogin reqLogin) {
        getActiveView().showLoading(false);
        ApiClientV1Async.login(reqLogin, new TaskFinish<RespUser>() {
            @Override
            public void finish(RespUser respUser) {
                getActiveView().hideLoading(true);
                // With "0000", gesture-reset mode clears and saves the gesture password without
                // storing the returned user, while normal mode sets and persists the user. A
                // failure only logs the status, and the server message is toasted in both cases.
                if (respUser.getStatus().equals("0000")) {
                    if (isResetGesture) {
                        UserInfoUtils.getIns().setGesturePassword("");//去除手势
                        UserInfoUtils.getIns().saveAccountSetting();
                    } else {
                        UserInfoUtils.getIns().setUser(respUser.getData());
                        UserInfoUtils.getIns().saveUser(respUser.getData());
                    }
                    ViewManager.getIns().popToMainActivity();//登录成功回到初始界面
                    Logger.d("登录成功");
                } else {
                    Logger.d("登录失败——> 错误码：" + respUser.getStatus());
                }
                ((BaseActivity) mContext).showToast(respUser.getMessage());
            }
        });
    }


    @Override
    void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.login);
    }

    @Override
    boolean onItemSelectListener(int viewId) {
        // Only the back item, View.NO_ID, acts; true is returned for every id.
        switch (viewId) {
            // View.NO_ID is the back item; it closes the screen.
            case View.NO_ID://返回，直接关闭
                getActiveView().finishActivity();
                break;
        }
        return true;
    }

    /**
     * Finishes the login screen after starting registration; it sends no reset_gesture extra.
     */
    private void toRegister() {
        Intent intent = new Intent(mContext, GeneralActivity.class);
        intent.putExtra("fragment_type", 1);
        intent.putExtra("presenter", PRESENTER_REGISTER);
        mContext.startActivity(intent);
        getActiveView().finishActivity();
    }

    @Override
    protected boolean registerLogin() {
        // Returns false in gesture-reset mode and true otherwise.
        return !isResetGesture;
    }
}
