/*
 * Drives the forgot-password and reset-password screen. initView builds phone, code and password
 * rows, and a text watcher enables the send-code button only at 11 characters. action routes each
 * click to sending a code, toggling password visibility or requesting the reset. A reset request
 * goes out only when the phone matches regExp, a code is entered and the password has at least 6
 * characters; when logged in with a stored phone, the phone must also equal it. On a "0000" reply
 * a dialog is shown, and dismissing it logs out, may clear the gesture password and opens the
 * login screen.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.Base;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.mine.AccountVerifyFragment;
import com.selravo.cgj.presenter.model.mine.ForgetPasswordModel;
import com.selravo.cgj.presenter.view.mine.AccountVerifyFragmentView;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.TimerButton;
import com.selravo.cgj.ui.view.LeftEditRightImageLayout;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordPresenter extends AccountCommonPresenter<AccountVerifyFragmentView, ForgetPasswordModel> {
    /**
     * Assigned in initView; the text watcher and getAuthCode both use it, so neither may run
     * before initView.
     */
    private TimerButton mTvGetAuthAode;
    private EditText mEtInput;
    /**
     * The number must be exactly 11 digits: 13x, 14x, 15x except 154, or 16x to 19x, then 8 more
     * digits, as LoginPresenter and RegisterPresenter accept.
     */
    private final String regExp = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
    /**
     * The hosting activity, later cast to Base or BaseActivity for toasts and used to start
     * activities.
     */
    private Context mContext;
    private ForgetPasswordModel mForgetPasswordModel;

    /**
     * The view must be a BaseFragment already attached to an activity, because that activity's
     * intent extras are read to build the model.
     */
    public ForgetPasswordPresenter(AccountVerifyFragmentView view) {
        super(view);
        mContext = ((BaseFragment)view).getActivity();
        mForgetPasswordModel = new ForgetPasswordModel(((Activity) mContext).getIntent().getExtras());
        setModel(mForgetPasswordModel);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout ll_inflate = getActiveView().getView(R.id.ll_inflate);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.fifty_dp);
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.one_dp);
        // The code and password rows share these params and get a 1dp top gap;
        // the phone row uses params1 with no margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, margin, 0, 0);
        // Both rows are inflated without a parent, so their layout params are set explicitly
        // below.
        View phone = inflater.inflate(R.layout.layout_edittext, null);
        View code = inflater.inflate(R.layout.layout_auth_code, null);
        LeftEditRightImageLayout password = new LeftEditRightImageLayout(mContext);
        password.setHint(R.string.password);
        password.setLayoutParams(params);
        code.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        phone.setLayoutParams(params1);
        // Fixed ids let action's switch and getEdittext(R.id.et_password) find the eye icon and
        // the password field.
        password.getRightImage().setId(R.id.iv_password_visible);
        password.getEditText().setId(R.id.et_password);
        password.setInputType(true);
        // The order of addView sets the top-to-bottom order: hidden prompt banner, phone, code,
        // password.
        ll_inflate.addView(setMsgPromptStyle());
        ll_inflate.addView(phone);
        ll_inflate.addView(code);
        ll_inflate.addView(password);
        // The two variables are reused for the action button: 48dp tall, with 16dp side and bottom
        // margins, pinned to the parent's bottom.
        height = mContext.getResources().getDimensionPixelSize(R.dimen.forty_eight_dp);
        margin = mContext.getResources().getDimensionPixelOffset(R.dimen.sixteen_dp);
        TextView tv_action = getActiveView().getView(R.id.tv_action);
        tv_action.setText(R.string.reset);
        RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        tv_params.setMargins(margin, 0, margin, margin);
        tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv_action.setLayoutParams(tv_params);
        ((EditText) getActiveView().getView(R.id.et_code_input)).setMaxLines(6);
        mTvGetAuthAode = getActiveView().getView(R.id.tv_get_auth_code);
        mEtInput = getActiveView().getView(R.id.et_input);
        mEtInput.addTextChangedListener(textWatcher);
        AccountVerifyFragment fragment = (AccountVerifyFragment) getActiveView();
        // The fragment is the click listener for every view whose id action switches on.
        mTvGetAuthAode.setOnClickListener(fragment);
        tv_action.setOnClickListener(fragment);
        password.getRightImage().setOnClickListener(fragment);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = mEtInput.getText();
            mTvGetAuthAode.setTextLength(editable.length());
            if (editable.length() == 11) mTvGetAuthAode.setEnabled(true);
            else mTvGetAuthAode.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        // Only a successful password reset is handled; it closes the screen, and every other event
        // code is ignored.
        switch (eventCenter.getCode()) {
            case Cons.EB_RESET_PASSWORD_SUCCESS:
                getActiveView().finishActivity();
                break;
        }
    }

    /**
     * Builds the banner that reports where the code was sent. It starts GONE so it takes no space,
     * and its first text uses the model's phone.
     */
    private TextView setMsgPromptStyle() {
        int tPadding = mContext.getResources().getDimensionPixelSize(R.dimen.five_dp);
        TextView tv_content = (TextView) LayoutInflater.from(mContext).inflate(R.layout.textview, null);
        tv_content.setPadding(0, tPadding, 0, tPadding);
        tv_content.setText(String.format(mContext.getString(R.string.msg_has_send_to_phone), getModel().getPhone()));
        tv_content.setVisibility(View.GONE);
        tv_content.setBackgroundColor(mContext.getResources().getColor(R.color.top_prompt_background_color));
        tv_content.setTextColor(mContext.getResources().getColor(R.color.top_prompt_color));
        return tv_content;
    }

    @Override
    public void action(View v) {
        // Dispatches on view id: the action button resets, the code button sends a code, and the
        // eye icon toggles visibility; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_action:
                checkPassword(getEdittext(R.id.et_input), getEdittext(R.id.et_code_input), getEdittext(R.id.et_password));
                break;
            case R.id.tv_get_auth_code:
                getAuthCode(getEdittext(R.id.et_input));
                break;
            case R.id.iv_password_visible:
                setPasswordStyle(v, R.id.et_password);
                break;
        }

    }

    /**
     * If the user is logged in and the account has a phone, a different valid number only shows a
     * prompt. A logged-out user, or a logged-in account with no stored phone, goes straight to the
     * field checks.
     */
    private void checkPassword(String phone, String code, String password) {
        if (matchPhone(phone)) {
            if (isLogin()) {//登录情况下进行输入的手机号对比
                if (StringUtil.isNotEmpty(getModel().getAccountPhone())) {
                    if (phone.equals(getModel().getAccountPhone())) requestResetBefore(code, password);
                    else
                        getActiveView().showPormpt(mContext.getString(R.string.please_input_current_account_phone));
                } else requestResetBefore(code, password);
            } else {
                requestResetBefore(code, password);
            }
        } else {
            ((Base) mContext).showToast(mContext.getString(R.string.please_input_an_phone_number));
        }
    }

    /**
     * The code is checked here only for emptiness. The request itself re-reads the phone and code
     * from the fields, and a 5-character password stops here with a toast.
     */
    private void requestResetBefore(String code, String password) {
        if (StringUtil.isNotEmpty(code)) {
            if (StringUtil.isNotEmpty(password)) {
                if (password.length() >= 6) ApiClientV1Async.changePassword(getEdittext(R.id.et_input), password, getEdittext(R.id.et_code_input), new TaskFinish<RespBase>() {
                    @Override
                    public void finish(RespBase respBase) {
                        // "0000" is the success status; any other status shows the server message
                        // in the view's prompt.
                        if (respBase.getStatus().equals("0000")) {
                            showLoginAgain();
                        } else {
                            getActiveView().showPormpt(respBase.getMessage());
                        }
                    }
                });
                else ((BaseActivity) mContext).
                        showToast(mContext.getString(R.string.password_length_more_than_five));
            } else {
                ((BaseActivity) mContext).showToast(mContext.getString(R.string.please_input_password));
            }
        } else {
            ((Base) mContext).showToast(mContext.getString(R.string.please_input_code));
        }
    }

    /**
     * All the follow-up runs on dismiss, whatever way the dialog is closed. It returns to the main
     * activity, clears the gesture password only in gesture-reset mode, and clears the user before
     * the login screen opens.
     */
    private void showLoginAgain() {
        CustomPositionDialog dialog = new CustomPositionDialog(mContext, R.string.login_again, R.string.password_has_been_resetted, 0, R.string.sure, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewManager.getIns().popToMainActivity();
                if (getModel().isResetGesture()) {
                    UserInfoUtils.getIns().setGesturePassword("");//清空原来的密码
                    UserInfoUtils.getIns().saveAccountSetting();
                }
                UserInfoUtils.getIns().setUser(null);//退出登录
                toLogin();
            }
        });
        dialog.show();
    }

    /**
     * Sends no reset_gesture extra, so the new LoginPresenter reads it as false.
     */
    private void toLogin() {
        Intent intent = new Intent(mContext, GeneralActivity.class);
        intent.putExtra("fragment_type", 1);
        intent.putExtra("presenter", PRESENTER_LOGIN);
        mContext.startActivity(intent);
    }

    /**
     * The eye icon's selected state records whether plain text is shown: selected means unmasked,
     * and unselected restores the dots.
     */
    private void setPasswordStyle(View v, int viewId) {
        EditText editText = getActiveView().getView(viewId);
        if (v.isSelected()) {
            v.setSelected(false);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            v.setSelected(true);
            editText.setTransformationMethod(null);
        }
    }

    /**
     * Never returns null because of toString, so matchPhone and the emptiness checks can take the
     * result directly.
     */
    private String getEdittext(int viewId) {
        return ((EditText) getActiveView().getView(viewId)).getText().toString();
    }

    /**
     * account is final so the callback can show the exact number the code went to. On success the
     * banner becomes visible and the button is disabled; the server message is toasted whether or
     * not it succeeded.
     */
    private void getAuthCode(final String account) {
        if (matchPhone(account))
            ApiClientV1Async.sendValidcode(account, new TaskFinish<RespBase>() {
                @Override
                public void finish(RespBase respBase) {
                    if (respBase.getStatus().equals("0000")) {
                        TextView tv_content = getActiveView().getView(R.id.tv_content);
                        tv_content.
                                setText(String.format(mContext.getString(R.string.msg_has_send_to_phone), account));
                        tv_content.setVisibility(View.VISIBLE);
                        mTvGetAuthAode.setClick(true);
                        mTvGetAuthAode.setEnabled(false);

                    }
                    ((Base) mContext).showToast(respBase.getMessage());
                }

            });
        else
            ((Base) mContext).showToast(mContext.getString(R.string.please_input_an_phone_number));
    }

    /**
     * The pattern is compiled on each call; the whole string must match, so an extra space fails.
     */
    private boolean matchPhone(String phone) {
        Pattern pattern = Pattern.compile(regExp);
        return pattern.matcher(phone).matches();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected boolean registerLogin() {
        return true;
    }

    @Override
    void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        //找回密码与重置密码显示不同标题
        int redId;
        // In any mode other than FORGET_PASSWORD the phone field is prefilled with the account
        // phone, which needs mEtInput and therefore initView to have run first.
        if (getModel().getPassword() == ForgetPasswordModel.FORGET_PASSWORD) {
            redId = R.string.find_password_back;
        } else {
            redId = R.string.reset_password;
            mEtInput.setText(mForgetPasswordModel.getAccountPhone());
        }
        navigationBar.setTitle(redId);
    }

    @Override
    boolean onItemSelectListener(int viewId) {
        // Only the back item, View.NO_ID, acts; true is returned for every id.
        switch (viewId) {

            // View.NO_ID is the back item.
            case View.NO_ID://返回
                getActiveView().finishActivity();
                break;
        }
        return true;
    }
}
