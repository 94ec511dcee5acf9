/*
 * Acts as a countdown button for requesting a verification code. When setClick(true) has been
 * called, the next setEnabled(false) starts a Timer whose task fires once a second and posts an
 * empty message to the Handler. The Handler runs on the thread that built the view, so it is the
 * only code that changes the text. Each tick shows the remaining seconds; at zero it restores the
 * original label and re-enables the button only when setTextLength was given 11. unregist stops
 * the timer and drops queued ticks.
 */
package com.selravo.cgj.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selravo.cgj.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码 计时器
 */
public class TimerButton extends TextView {

	private MyTimerTask mTimeTask;
	private Timer mTimer;
	private Context mContext;
	private int mSeconds;
	private String mGetAuto;
	
	private int textlength;
	/**
	 * Length of one countdown in seconds; mSeconds starts here and is reset to it when a countdown
	 * ends.
	 */
	private final int TIMMER_SECONDS = 60;
	/**
	 * One-shot flag: only a setEnabled(false) that follows setClick(true) starts a countdown, and
	 * that call clears it, so other disabling leaves the timer alone.
	 */
	private boolean isOnClick = false;
	
	private boolean isTimmer = false;
	
	public boolean isTimmer() {
        return isTimmer;
    }

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mSeconds = TIMMER_SECONDS;
        mGetAuto = context.getString(R.string.get_auth_code);
        setText(mContext.getString(R.string.get_auth_code));
    }
    
    public void setTextLength(int length){
    	this.textlength=length;
    }

    public void setClick(boolean isClick) {
        isOnClick = isClick;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            setBackgroundResource(R.drawable.ripple_click_bg_theme_color_4radius);
        }else{
            if(isOnClick){
                isOnClick = false;
                // 防止定时器多次被调用到
                unregist();
                
                mTimer = new Timer();
                mTimeTask = new MyTimerTask();
                // Delay 0 and period 1000 ms make the first tick arrive at once, so the label
                // changes as soon as the button is disabled.
                mTimer.schedule(mTimeTask, 0, 1000);
                isTimmer = true;
            }
            
            setBackgroundResource(R.drawable.shape_bg_grayc9c9c9_4_radius);
        }
    }

    /**
	 * 释放资源
	 */
	public void unregist() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimeTask != null) {
			mTimeTask.cancel();
			mTimeTask = null;
		}
        // Clears ticks already queued, so a message posted just before cancel cannot update the
        // text afterwards.
        handler.removeCallbacksAndMessages(null);
	}
	
    Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Shows the current value, then decrements: with 60 the ticks show 60 down to 1, and
			// the 61st tick, about 60 s later, takes the reset branch.
			if (mSeconds > 0) {
				setText(String.format(mContext.getString(R.string.send_agein),
				          mSeconds + ""));
				mSeconds--;
			} else {
                isTimmer = false;

                mTimer.cancel();
				mSeconds = TIMMER_SECONDS;
				setText(mGetAuto);
				// Any other textlength leaves the button disabled after the reset.
				if(textlength==11){	
				    setEnabled(true);
				}
			}
		};
	};
	
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}
}
