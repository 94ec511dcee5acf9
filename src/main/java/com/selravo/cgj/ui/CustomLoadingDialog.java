/*
 * Overlays a full-screen loading view directly on an Activity's decor view, not in a separate
 * window. show inflates the view, adds it, and schedules one hide one second later. hide removes
 * the view only on its second call, so removal waits for both that timer and one more hide, which
 * comes from the caller or from a tap when show(true) made the overlay cancelable.
 */
package com.selravo.cgj.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selravo.cgj.R;
import com.selravo.cgj.custom_interface.ViewEvent;

/**
 * 对话框
 *
 */
public class CustomLoadingDialog implements ViewEvent, View.OnClickListener{

    private View mRootView;

    private Context mContext;

    private FrameLayout mWindow;

    private FrameLayout.LayoutParams mWParams;
    private int mHideValue;
    private final int HIDE_VALUE=2;
    private boolean isCancel;

    /**
     * Instances are created only through the static Builder.
     */
    private CustomLoadingDialog(Context context) {
        mContext = context;
    }

    public static CustomLoadingDialog Builder(Context context) {
        return new CustomLoadingDialog(context);
    }

    private void initView() {

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.load_layout, null);
        mRootView.setOnClickListener(this);

        // The context must be an Activity, and its decor view is cast to FrameLayout to host the
        // overlay.
        mWindow = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        mWParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWParams.gravity = Gravity.CENTER;
        mRootView.setLayoutParams(mWParams);
        // Handler() binds to the looper of the calling thread, so show must run on a looper thread
        // such as the main thread.
        Handler handler = new Handler();
        //延迟一秒计数,与外部的hide调用共同决定何时移除
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        },1000);
    }

    private void removeViewWithAnimation() {
        if (mRootView != null) {
            removeViewImmediate();
        }
    }

    public void removeViewImmediate() {
        // The parent check turns a second removal into a no-op.
        if (mRootView != null && mRootView.getParent() != null) {
            mWindow.removeView(mRootView);
        }
    }

    @Override
    public void hide() {
        mHideValue++;
        // Reaching the threshold resets both the counter and the cancel flag, so the next show
        // starts from zero.
        if (mHideValue>=HIDE_VALUE)
        {
            mHideValue=0;
            isCancel=false;
            removeViewWithAnimation();
        }
    }

    @Override
    public void show() {

        initView();
        // initView runs on every show, so each show inflates a new view and schedules a further
        // timed hide.
        mWindow.addView(mRootView);
    }

    public void show(boolean isCancel) {
        this.isCancel=isCancel;
        show();
    }

    @Override
    public void onClick(View v) {
        if (isCancel) {
            hide();
        }
    }
}
