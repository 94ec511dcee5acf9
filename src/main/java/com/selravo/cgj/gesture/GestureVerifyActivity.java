/*
 * Checks a drawn gesture against the stored gesture password, then acts on the operation type from
 * the "gesture_type" extra: unlock, remove the gesture, change it, or change asset visibility. The
 * type is read first in onCreate and later decides the full-screen flag, avatar style, navigation
 * bar, back-key handling, and what success and failure do. The GestureContentView callback reports
 * each check: checkedSuccess goes through gestureSuccess, while checkedFail counts the miss in
 * mCount, shows the tries left and calls gestureFail, which acts once five misses are reached. A
 * forget link opens a recovery screen instead.
 */
package com.selravo.cgj.gesture;

import com.selravo.cgj.BuildConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.FragmentFactory;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.ImageUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextTip;
    private TextView mTextForget;
    private GestureContentView mGestureContentView;
    /**
     * Number of misses after which gestureFail acts.
     */
    private final int TOTAL_ERROR_COUNT = 5;
    /**
     * Failed attempts on this screen; nothing resets it, so it only grows until the limit is
     * reached.
     */
    private int mCount = 0;
    public final static int TYPE_UNLOCK = 0;           //解锁
    public final static int TYPE_REMOVE_GESTURE = 1;   //清除手势锁定
    public final static int TYPE_UPDATE_GESTURE = 2;   //修改手势
    public final static int TYPE_ASSETS_VISIBLE = 3;   //修改账户隐藏状态
    /**
     * Holds one of the TYPE_ constants, 0 (TYPE_UNLOCK) unless the extra gives another value.
     */
    private int mOperateType = 0;



    @Override
    protected int getContentView() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The type is read before super.onCreate, so it is already set if the base class's
        // creation calls the overridden hooks below that branch on it.
        getOperateType();
        super.onCreate(savedInstanceState);
        if (mOperateType == TYPE_UNLOCK) {
            // Only the unlock screen goes full screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setUpViews();
        setUpListeners();
    }


    /**
     * 得到打开本界面的类型
     */
    private void getOperateType() {
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            // getInt returns 0, which is TYPE_UNLOCK, when the key is absent.
            mOperateType = bundle.getInt("gesture_type");
        }
    }

    /**
     * @Title: setUpViews
     * @Description: 初始化相关Views
     */
    private void setUpViews() {
        mTextTip = getView(R.id.text_phone_number);
        mTextForget = getView(R.id.text_forget_gesture);
        ImageView tv_avator = getView(R.id.tv_avator);
        RespUser.User user = UserInfoUtils.getIns().getUserInfo();
        String url = BuildConfig.URL_PHOTO + user.getUser().getHead();
        DisplayImageOptions options = null;
        int radiu = getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        // Unlock shows the image with corners of radius sixteen_dp and the app logo as default
        // image; every other type uses the circle avatar options.
        if(mOperateType==TYPE_UNLOCK){
            options = ImageUtil.getImageOptionsWithDefaultImage(radiu ,R.mipmap.ic_logo);
        }else{
            options = ImageUtil.getCircleAvator();
        }
        ImageLoader.getInstance().displayImage(url, tv_avator, options);

        // 初始化一个显示各个点的viewGroup
        String password = UserInfoUtils.getIns().getGesturePassword();
        mGestureContentView = (GestureContentView) findViewById(R.id.gcv_password);
        // 设置手势解锁
        mGestureContentView.setPassowrd(password);
        // Whether the drawn line is shown follows the user's gesture-visible setting.
        mGestureContentView.setDrawLine(UserInfoUtils.getIns().isGestureVisible());
        mGestureContentView.setCallback(new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
            }

            @Override
            public void checkedSuccess() {
                gestureSuccess();
            }

            @Override
            public void checkedFail() {
                // The counter goes up before the message is built: after the third miss the tip
                // shows 5 - 3 = 2 tries left, and after the fifth it shows 0 and gestureFail acts.
                mCount++;
                // The wrong pattern stays on screen for 1000 ms before the lines are cleared.
                mGestureContentView.clearDrawlineState(1000L);
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setTextColor(ContextCompat.getColor(GestureVerifyActivity.this, R.color.gesture_error_color));
                mTextTip.setText(
                        String.format(
                                getResources().getString(R.string.gesture_error_and_you_can_input_x_times),
                                "" + (TOTAL_ERROR_COUNT - mCount)
                        )
                );
                Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                mTextTip.startAnimation(shakeAnimation);
                gestureFail();
            }
        });

        getView(R.id.text_forget_gesture).setOnClickListener(this);
    }

    /**
     * 获取控件
     */
    private  <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    private void gestureSuccess(){
        // TYPE_UNLOCK and any unknown type only finish; the update case opens GestureEditActivity
        // before this screen closes, so the new gesture is drawn there.
        switch (mOperateType){
            case TYPE_REMOVE_GESTURE:
                UserInfoUtils.getIns().setGesturePassword("");
                EventBus.getDefault().post(new EventCenter<>(Cons.EB_REMOVE_GESTURE_SUCCESS));
                break;
            case TYPE_UPDATE_GESTURE:
                startSetLockPattern();
                break;
            case TYPE_ASSETS_VISIBLE:
                UserInfoUtils.getIns().setAssetsVisible(true);
                break;
            default:
                break;
        }
        mGestureContentView.clearDrawlineState(0L);
        finish();
    }

    private void gestureFail(){
        // The check is equality, so it acts on the miss that brings the count to five. Removal and
        // update only close the screen, while unlock, asset visibility and any other type log the
        // user out through exitLogic.
        if (mCount == TOTAL_ERROR_COUNT) {
            switch (mOperateType){
                case TYPE_REMOVE_GESTURE:
                case TYPE_UPDATE_GESTURE:
                    finish();
                    break;
                default:
                    exitLogic();
                    break;
            }
        }
    }

    private void exitLogic(){
        // Clears the user first, then returns to the main activity and posts the force-exit event
        // for a gesture error.
        UserInfoUtils.getIns().setUser(null);
        showToast(getString(R.string.input_gesture_error_5_times));
        ViewManager.getIns().popToMainActivity();
        EventBus.getDefault().post(new EventCenter<>(Cons.EB_FORCE_EXIT, UserInfoUtils.EXIT_GESTURE_ERROR));
    }

    /**
     * 开启设置手势解锁
     */
    private void startSetLockPattern() {
        Intent intent = new Intent(GestureVerifyActivity.this, GestureEditActivity.class);
        // GESTURE_UPDATE makes the edit screen also save account settings after the new gesture is
        // confirmed.
        intent.putExtra("set_gesture", GestureEditActivity.GESTURE_UPDATE);
        startActivity(intent);
    }


    private void setUpListeners() {
        mTextForget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the forget link is handled, and it opens the recovery screen with reset set to
        // true.
        switch ( v.getId( ) ) {
            case R.id.text_forget_gesture:
                toVerify(true);
                break;
        }
    }

    private void toVerify(boolean reset) {
        // Opens GeneralActivity with the account fragment and the forget-gesture presenter, and
        // passes the reset flag as "reset_gesture".
        Intent intent = new Intent(this, GeneralActivity.class);
        intent.putExtra("fragment_type", FragmentFactory.FRAGMENT_ACCOUNT);
        intent.putExtra("presenter", BaseCommonChildPresenter.PRESENTER_FORGET_GESTURE);
        intent.putExtra("reset_gesture", reset);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On the unlock screen the back key is consumed, so it cannot be used to leave the lock;
        // every other type gets the default handling.
        if ( mOperateType == TYPE_UNLOCK && keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        } else {
            return super.onKeyUp( keyCode, event );
        }
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        // TYPE_UNLOCK has no case here and keeps 0; needCreateNavigationBar returns false for that
        // type.
        int resTitle = 0;
        switch (mOperateType) {
            case GestureVerifyActivity.TYPE_REMOVE_GESTURE:
            case GestureVerifyActivity.TYPE_ASSETS_VISIBLE:
                resTitle = R.string.verify_gesture_password;
                break;
            case GestureVerifyActivity.TYPE_UPDATE_GESTURE:
                resTitle = R.string.update_gesture_password;
                break;
        }
        navigationBar.setTitle(resTitle);
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        switch (itemId) {
            case -1:
                finish();
                break;
            default:
                break;
        }
        // Returns false even after finishing on item -1, while the edit screen returns true.
        return false;
    }

    @Override
    public boolean needCreateNavigationBar() {
        // Unlock gets no bar. Every other type makes the toolbar visible, pushes the tip layout
        // down by thirty_two_dp and makes the avatar a one_hundred_dp square before reporting that
        // a bar is needed.
        if(mOperateType==TYPE_UNLOCK){
            return false;
        }else{
            getView(R.id.abl_toolbar).setVisibility(View.VISIBLE);
            int top = getResources().getDimensionPixelSize(R.dimen.thirty_two_dp);
            int size = getResources().getDimensionPixelSize(R.dimen.one_hundred_dp);
            getView(R.id.gesture_tip_layout).setPadding(0, top, 0, 0);
            getView(R.id.tv_avator).getLayoutParams().height = size;
            getView(R.id.tv_avator).getLayoutParams().width = size;
            return true;
        }
    }



}
