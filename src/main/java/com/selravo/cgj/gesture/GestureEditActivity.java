/*
 * Lets the user set a gesture password by drawing it twice on a GestureContentView. onCreate reads
 * the mode from the "set_gesture" extra and loads the current user, then setUpViews shows the
 * avatar and installs a callback whose onGestureCodeInput drives the flow. A pattern that is too
 * short is refused, the first valid pattern is kept in mFirstPassword, and a matching second one
 * is saved through UserInfoUtils before a success event is posted and the screen closes. A
 * mismatch drops the kept state, so the user starts over with a new pair.
 */
package com.selravo.cgj.gesture;

import com.selravo.cgj.BuildConfig;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.ImageUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class GestureEditActivity extends BaseActivity {
    private TextView mTextTip;
    private GestureContentView mGestureContentView;
    /**
     * True while waiting for the first of the two drawings, and set back to true after a mismatch
     * so the next drawing starts a new pair.
     */
    private boolean mIsFirstInput = true;
    private String mFirstPassword = null;
    /**
     * Chooses the extra step after a successful save: GESTURE_UPDATE saves account settings,
     * GESTURE_SET_ASSETS sets assets invisible, and GESTURE_SET does neither.
     */
    private int mGestureType = GESTURE_SET;
    public static final int GESTURE_SET = 0;
    public static final int GESTURE_UPDATE = 1;
    public static final int GESTURE_SET_ASSETS = 2;
    private RespUser.User mUser;
    @Override
    protected int getContentView() {
        return R.layout.activity_gesture_edit;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // With no extras, or without this key, the mode stays GESTURE_SET.
            mGestureType=bundle.getInt("set_gesture",GESTURE_SET);
        }
        // Loaded before setUpViews because setAvator reads mUser.
        mUser= UserInfoUtils.getIns().getUserInfo();
        setUpViews();
    }

    /**
     * 设置布局元素
     */
    private void setUpViews() {
        setAvator();
        mTextTip = getView(R.id.text_tip);
        mGestureContentView = getView(R.id.gcv_password);

        // An empty password is given here, while the verify screen gives the stored one; this
        // screen relies only on onGestureCodeInput and leaves the checked callbacks empty.
        mGestureContentView.setPassowrd("");
        mGestureContentView
                .setCallback(new GestureDrawline.GestureCallBack() {

                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        // Invalid input leaves mIsFirstInput untouched, so a short second drawing
                        // keeps the first pattern and waits for another try.
                        if (!isInputPassValidate(inputCode)) {
                            mTextTip.setText(Html
                                    .fromHtml("<font color='#c70c1e'>" + "最少链接4个点, 请重新输入" + "</font>"));
                            mGestureContentView.clearDrawlineState(0L);
                            return;
                        }
                        if (mIsFirstInput) {
                            mFirstPassword = inputCode;
                            updateCodeList(inputCode);
                            // A delay of 0 clears the drawn lines at once, so the board is empty
                            // for the confirming drawing.
                            mGestureContentView.clearDrawlineState(0L);
                            mTextTip.setText(getString(R.string.please_draw_gesture_password));
                            mIsFirstInput = false;
                        } else {
                            if (inputCode.equals(mFirstPassword)) {
                                Toast.makeText(GestureEditActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                                mGestureContentView.clearDrawlineState(0L);
                                // The password is stored in every mode; only the follow-up step
                                // below depends on mGestureType.
                                UserInfoUtils.getIns().setGesturePassword(mFirstPassword);
                                if(mGestureType==GESTURE_UPDATE){
                                    UserInfoUtils.getIns().saveAccountSetting();
                                }else if(mGestureType==GESTURE_SET_ASSETS){
                                    UserInfoUtils.getIns().setAssetsVisible(false);
                                }
                                EventBus.getDefault().post(new EventCenter<>(Cons.EB_SET_GESTURE_SUCCESS));
                                finish();
                            } else {
                                // Going back to first-input mode means the next drawing replaces
                                // mFirstPassword instead of being compared with it.
                                mIsFirstInput = true;
                                mTextTip.setText(Html
                                        .fromHtml("<font color='#ff5353'>" + "与上一次绘制不一致，请重新绘制" + "</font>"));
                                Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                                mTextTip.startAnimation(shakeAnimation);
                                // The wrong lines stay for 1000 ms, and the tip text is restored
                                // after the same 1000 ms, so both reset together.
                                mGestureContentView.clearDrawlineState(1000L);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTextTip.setText(getString(R.string.set_gesture_pattern));
                                    }
                                }, 1000);
                            }
                        }
                    }

                    @Override
                    public void checkedSuccess() {

                    }

                    @Override
                    public void checkedFail() {

                    }
                });
        updateCodeList("");
    }

    private void setAvator() {
        // When there is no user info, no avatar is loaded and the image view keeps what the layout
        // gives it.
        if (mUser != null) {
            ImageView civ_avator = getView(R.id.civ_avator);
            String url = BuildConfig.URL_PHOTO + mUser.getUser().getHead();
            ImageLoader.getInstance().displayImage(url, civ_avator, ImageUtil.getCircleAvator());
        }
    }

    /**
     * 获取控件
     */
    private <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    private void updateCodeList(String inputCode) {
    }

    /**
     * 检查输入的密码是否合法
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Null, empty or fewer than four characters is rejected; for example "123" fails and
        // "1234" passes.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        // Item id -1 finishes the activity; every item id returns true.
        switch (itemId) {
            case -1:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        // The same back icon and set-up title are used for all three modes.
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.setup_gesture_code);
    }
}
