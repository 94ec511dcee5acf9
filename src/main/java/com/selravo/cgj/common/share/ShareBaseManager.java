/*
 * Base for share popups. It inflates the layout the subclass names through getXml and puts it in a
 * CustomPositionDialog that closes on an outside touch. Every button tap is routed to onClick,
 * which hides the dialog; subclasses override onClick, call super first, then start the share for
 * the tapped button.
 */
package com.selravo.cgj.common.share;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.custom_interface.ViewEvent;
import com.selravo.cgj.ui.CustomPositionDialog;

/**
 * base 分享
 */
public abstract class ShareBaseManager implements ViewEvent, View.OnClickListener {

    public View mParentView;
    private Context mContext;
    private CustomPositionDialog mDialog;

    public ShareBaseManager(Context context) {
        mContext = context;
        mParentView = LayoutInflater.from(context).inflate(getXml(), null);
        mDialog = new CustomPositionDialog(context,mParentView, 1,true);
        mDialog.setCanCancelByOut(true);

        // Each layout from getXml must contain all five ids. Otherwise findViewById returns null
        // and the listener call throws.
        getView(R.id.tv_action1).setOnClickListener(this);
        getView(R.id.tv_action2).setOnClickListener(this);
        getView(R.id.tv_wx_chat).setOnClickListener(this);
        getView(R.id.tv_qq).setOnClickListener(this);
        getView(R.id.tv_cancel).setOnClickListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getXml();

    public <T extends View> T getView(int mViewId) {
        // Unchecked cast, so a wrong T fails with ClassCastException at the caller's assignment.
        return (T) mParentView.findViewById(mViewId);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    @Override
    public void show() {
        mDialog.show();
    }

    @Override
    public void hide() {
        mDialog.hide();
    }
}
