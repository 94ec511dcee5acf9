/*
 * Runs the screen where a signed-in user enters the account password to clear a forgotten gesture
 * password. The constructor reads a "reset_gesture" flag from the host activity's intent. initView
 * builds the prompt, the password field and two text links into the scroll view, and routes their
 * clicks to the AccountFragment. action dispatches on the clicked view's id and sends the password
 * as a login request. On success the flag chooses between clearing the gesture, then popping two
 * screens, and returning to the main activity with the new user. The same flag sets the navigation
 * icon and whether the back key is reported handled.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.ReqLogin;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.AccountFragment;
import com.selravo.cgj.presenter.model.mine.AccountFragmentModel;
import com.selravo.cgj.presenter.model.mine.ForgetPasswordModel;
import com.selravo.cgj.presenter.view.mine.AccountFragmentView;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.view.LeftEditRightImageLayout;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * detail:清除手势密码
 */
public class ForgetGesturePresenter extends ItemCommonPresenter<AccountFragmentView,AccountFragmentModel> {

    private final String TAG = "ForgetGesturePresenter";
    private InputMethodManager mImm;
    private CustomPositionDialog mDialog;
    private ScrollView mSv_content;
    private Activity mContext;
    /**
     * Stays false when the intent has no extras; when extras exist but lack the key, it defaults
     * to true.
     */
    private boolean isReset;

    public ForgetGesturePresenter(AccountFragmentView baseView) {
        super(baseView);
        // The view must be an AccountFragment; its activity serves as the context for dialogs,
        // intents, toasts and the shared activity casts.
        mContext = ((AccountFragment)baseView).getActivity();
        setModel(new AccountFragmentModel());
        Bundle bundle = mContext.getIntent().getExtras();
        if(bundle!=null){
            isReset = bundle.getBoolean("reset_gesture",true);
        }
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initView() {
        mSv_content = getActiveView().getView(R.id.sv_content);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams promptParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so its layout params are set by hand just below.
        TextView tv_prompt = (TextView) inflater.inflate(R.layout.textview,null);
        tv_prompt.setLayoutParams(promptParams);
        tv_prompt.setText(R.string.use_account_to_reset_gesture);
        tv_prompt.setTextColor(ContextCompat.getColor(mContext,R.color.gesture_error_color));

        int left_height = getDimensionSize(R.dimen.fifty_five_dp);
        int marginTop = getDimensionSize(R.dimen.thirty_two_dp);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,left_height);
        params.setMargins(0,marginTop,0,0);
        String digits_verify = mContext.getString(R.string.digits_verify);
        AccountFragment fragment = (AccountFragment) getActiveView();

        LeftEditRightImageLayout pwd_item = new LeftEditRightImageLayout(mContext);
        pwd_item.setHint(R.string.password);
        // Ids are given to the generated views so action can switch on them and
        // getView(R.id.et_password) can find the field later.
        pwd_item.getRightImage().setId(R.id.iv_password_visible);
        pwd_item.getRightImage().setOnClickListener(fragment);
        pwd_item.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwd_item.getEditText().setId(R.id.et_password);
        // Only the characters listed in the digits_verify string resource can be typed into the
        // password.
        pwd_item.getEditText().setKeyListener(DigitsKeyListener.getInstance(digits_verify));
        pwd_item.setLayoutParams(params);
        pwd_item.setInputType(true);

        TextView tv_pwd = initText();
        // initText already gives every button this id, so tv_logout must overwrite it below or its
        // clicks would open password reset.
        tv_pwd.setId(R.id.tv_password);
        tv_pwd.setText(R.string.get_password_back);
        tv_pwd.setOnClickListener(fragment);

        TextView tv_logout = initText();
        tv_logout.setId(R.id.tv_logout);
        tv_logout.setText(R.string.login_out);
        tv_logout.setOnClickListener(fragment);
        RelativeLayout.LayoutParams logoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Logout sits at the right edge; forgot-password keeps the default left position in the
        // same row.
        logoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_logout.setLayoutParams(logoutParams);

        LinearLayout.LayoutParams findLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(findLayoutParams);
        layout.addView(tv_pwd);
        layout.addView(tv_logout);

        TextView tv_action = getActiveView().getView(R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setOnClickListener(fragment);
        tv_action.setBackgroundResource(R.drawable.ripple_click_bg_theme_color_4radius);

        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout containerLayout = new LinearLayout(mContext);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setLayoutParams(containerParams);
        containerLayout.addView(tv_prompt);
        containerLayout.addView(pwd_item);
        containerLayout.addView(layout);
        // A ScrollView takes a single direct child, so prompt, field and link row are wrapped in
        // one vertical LinearLayout first.
        mSv_content.addView(containerLayout);
        // Tapping the background reaches action, which hides the keyboard for every click before
        // dispatching.
        getActiveView().getView(R.id.rl_root).setOnClickListener((AccountFragment)getActiveView());
    }

    /**
     * 设置密码输入模式
     * @param view
     */
    private void setPasswordStyle(View view,int editId){
        EditText et = getActiveView().getView(editId);
        // The eye icon's selected state tracks visibility: selected means plain text, and a tap
        // toggles it, masking again by restoring the password transformation.
        if(view.isSelected()){
            view.setSelected(false);
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else {
            view.setSelected(true);
            et.setTransformationMethod(null);
        }
    }

    /**
     * 创建可点击的文字按钮
     * @return
     */
    private TextView initText(){
        int padding = getDimensionSize(R.dimen.sixteen_dp);

        TextView tv_pwd = new TextView(mContext);
        tv_pwd.setPadding(padding,padding,padding,padding);
        tv_pwd.setBackgroundResource(R.drawable.ripple_click_bg_color);
        tv_pwd.setId(R.id.tv_password);
        tv_pwd.setTextColor(ContextCompat.getColor(mContext,R.color.theme_blue));
        return tv_pwd;
    }

    /**
     * 获取相应的尺寸
     * @param id
     * @return
     */
    private int getDimensionSize(int id){
        return mContext.getResources().getDimensionPixelSize(id);
    }

    /**
     * 隐藏输入法
     */
    public void hideInput(){
        mImm.hideSoftInputFromWindow(mSv_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void action(View view) {
        hideInput();
        switch (view.getId()){
            case R.id.iv_password_visible://是否显示密码
                setPasswordStyle(view,R.id.et_password);
                break;
            case R.id.tv_logout://退出登录
                showExitDialog();
                break;
            case R.id.tv_password://忘记密码
                toResetPassword();
                break;
            case R.id.tv_action://提交
                EditText et_password = getActiveView().getView(R.id.et_password);
                String pwd = et_password.getText().toString();
                // An empty password shows a toast and sends no request.
                if(StringUtil.isNotEmpty(pwd)){
                    requestLogin(getModel().getReqLogin(mContext,pwd));
                }else {
                    ((BaseActivity)mContext).showToast(mContext.getString(R.string.please_input_password));
                }
                break;
        }
    }

    /**
     * 显示退出框
     */
    private void showExitDialog(){
        // While a dialog is showing, further taps do nothing; the dismiss listener clears mDialog
        // so the next tap builds a fresh one.
        if(mDialog==null) {
            mDialog = new CustomPositionDialog(mContext, R.string.login_out_the_account, R.string.login_out_prompt, R.string.cancle, R.string.exit, new CustomPositionDialog.OnPositiveClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Only the positive button signs out, by clearing the stored user and
                            // returning to the main activity; cancel just closes the dialog.
                            UserInfoUtils.getIns().setUser(null);
                            ViewManager.getIns().popToMainActivity();
                            break;
                        default:
                            break;
                    }
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                }
            });
            mDialog.setCanCancelByOut(true);
            mDialog.show();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        hideInput();
    }

    /**
     * 请求登录
     * @param reqLogin
     */
    private void requestLogin(ReqLogin reqLogin){
        // Loading is shown before the request and hidden first thing in the callback, whatever the
        // outcome.
        getActiveView().showLoading(false);
        ApiClientV1Async.login(reqLogin, new TaskFinish<RespUser>() {
            @Override
            public void finish(RespUser respUser) {
                getActiveView().hideLoading(true);
                // The response is used without a null check, and status "0000" counts as success.
                if(respUser.getStatus().equals("0000")){
                    //清除手势密码
                    if(!isReset){
                        ViewManager.getIns().popToMainActivity();
                        UserInfoUtils.getIns().setUser(respUser.getData());
                    }else {
                        UserInfoUtils.getIns().setGesturePassword("");
                        UserInfoUtils.getIns().saveAccountSetting();
                        EventBus.getDefault().post(new EventCenter<>(Cons.EB_REMOVE_GESTURE_SUCCESS));
                        ViewManager.getIns().pop();
                        ViewManager.getIns().pop();
                    }
                    Logger.d("ForgetGesturePresenter","成功");
                }else {
                    Logger.d("登录失败——> 错误码："+respUser.getStatus());
                }
                ((BaseActivity)mContext).showToast(respUser.getMessage());
            }
        });
    }

    /**
     * 跳转到重置密码页面
     */
    private void  toResetPassword(){
        Intent intent = new Intent(mContext, GeneralActivity.class);
        // These extras tell GeneralActivity which fragment type, mode and presenter to open for
        // the forgot-password flow.
        intent.putExtra("fragment_type",1);
        intent.putExtra("get_password",ForgetPasswordModel.FORGET_PASSWORD);
        intent.putExtra("presenter", PRESENTER_FORGET_PASSWORD);
        intent.putExtra("reset_gesture",true);
        mContext.startActivity(intent);
    }

    @Override
    protected boolean registerLogin(){
        return true;
    }

    @Override
    public boolean onItemSelectListener(int type) {
        switch (type){
            // View.NO_ID stands for the back item and finishes the activity. Every type returns
            // false.
            case View.NO_ID://返回
                getActiveView().finishActivity();
                break;
        }
        return false;
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        // The close icon appears only in reset mode; the title is set in both modes.
        if(isReset) {
            navigationBar.setLeftIcon(R.drawable.ic_close_white);
        }
        navigationBar.setTitle(mContext.getString(R.string.clear_gesture_back));
    }

    @Override
    public void login() {
        super.login();
        // After the base login handling, the avatar and nickname are refreshed from the model.
        getActiveView().loadAvator(getModel().getAvatorUrl());
        getActiveView().setText(R.id.tv_name,getModel().getNick());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // True only for the back key when not in reset mode, reporting it as handled; in reset
        // mode back is left to default handling.
        return keyCode==KeyEvent.KEYCODE_BACK&&!isReset;
    }
}
