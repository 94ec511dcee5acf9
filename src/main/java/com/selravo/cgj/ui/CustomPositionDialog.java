/*
 * Wraps an Android AlertDialog in two modes. The view constructor hosts a caller-supplied view,
 * anchored at the bottom or centred with a matching window animation, and can stretch it to screen
 * width with room left above a navigation bar. The other constructors build a standard dialog from
 * resource ids: the title and message are styled through format strings parsed as HTML, and up to
 * three buttons each report which button was pressed and then dismiss. In both modes show displays
 * the dialog and then recolours the title divider and the negative and positive buttons.
 */
package com.selravo.cgj.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.selravo.cgj.R;
import com.selravo.cgj.custom_interface.ViewEvent;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.StringUtil;

/**
 * 自定义对话框，支持中间，底部底部弹出属性
 *
 */
public class CustomPositionDialog implements ViewEvent {

    /**
     * Position codes for setDialogFullScreen and setDialogPosition; any other value leaves the
     * window's gravity and animation unchanged.
     */
    public static final int POSTION_BOTTOM=1;
    public static final int POSITION_MIDDLE=2;
    private Context mContext;
    /**
     * Set only by the view constructor, and replaced by a wrapper when a navigation bar is
     * present; the resource-id constructors leave it null.
     */
    private View view;

    /**
     * mTag and mCode are plain values stored for callers; nothing in this class reads them.
     */
    private int mTag;

    private int mCode;

    private Dialog mDialog;

    /**
     * Only the view constructor can set this; the other constructors leave it false, so show never
     * touches the null view on those paths.
     */
    private boolean isFullScreen;

    private AlertDialog.Builder mBuilder;

    /**
     *
     * @param context
     * @param view          设置的Item
     * @param postion       设置弹出为加载居中或者底部POSITION_MIDDLE or POSTION_BOTTOM
     * @param isfullscreen  全屏还是不全屏
     */
    public CustomPositionDialog(Context context, View view, int postion, boolean isfullscreen) {
        this.mContext = context;
        this.view = view;
        this.isFullScreen = isfullscreen;
        // In fullscreen mode the view is not passed to the builder; show attaches it with
        // setContentView after the dialog is shown.
        if (isfullscreen) {
            mBuilder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        } else {
            mBuilder = new AlertDialog.Builder(context);
            mBuilder.setView(view);
        }
        mDialog = mBuilder.create();
        setDialogFullScreen(isfullscreen, postion);
    }

    /**
     *  设置Dialog全屏
     * @param isfullscreen
     * @param postion
     */
    private void setDialogFullScreen(boolean isfullscreen, int postion) {
        Window window = mDialog.getWindow();
        LayoutParams attr = window.getAttributes();
        if (isfullscreen) {
            //设置有导航栏时的间隙
            if (HardwareUtil.checkDeviceHasNavigationBar(mContext)){
                View content = view;
                view = new LinearLayout(mContext);
                view.setBackgroundColor(Color.TRANSPARENT);
                ((LinearLayout) view).addView(content);
                int navigationHeight= HardwareUtil.getNavigationBarHeight((Activity) mContext);
                LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, 0, 0, navigationHeight);
                content.setLayoutParams(linearParams);
            }

            // 设置对象的宽度为窗口的宽度,使填满宽
            attr.height=LayoutParams.WRAP_CONTENT;
            // Width is set to the screen width from HardwareUtil and height wraps the content, so
            // the fullscreen dialog spans the full width.
            attr.width = new HardwareUtil(mContext).getScreenWidth();
        }
        switch (postion) {
            case POSTION_BOTTOM:
                // 设置窗体动画
                window.setWindowAnimations(R.style.anim_dialog_bottom);
                //设置窗体的位置
                attr.gravity = Gravity.BOTTOM;
                break;
            case POSITION_MIDDLE:
                window.setWindowAnimations(R.style.anim_dialog_middle);
                attr.gravity = Gravity.CENTER;
                break;
        }
        // 设置对象的属性
        window.setAttributes(attr);
    }

    /**
     * Repeats the constructor's positioning so a dialog can be moved after it is built; an
     * unmatched value still re-applies the current attributes unchanged.
     */
    public void setDialogPosition(int postion){
        Window win = mDialog.getWindow();
        LayoutParams attr = win.getAttributes();

        switch (postion) {
            case POSTION_BOTTOM:
                // 设置窗体动画
                win.setWindowAnimations(R.style.anim_dialog_bottom);
                //设置窗体的位置
                attr.gravity = Gravity.BOTTOM;
                break;
            case POSITION_MIDDLE:
                win.setWindowAnimations(R.style.anim_dialog_middle);
                attr.gravity = Gravity.CENTER;
                break;
        }
        // 设置对象的属性
        win.setAttributes(attr);
    }

    /**
     * Tag用于标识Dialog
     *
     * @param tag
     */
    public void setTag(int tag) {
        this.mTag = tag;
    }

    public int getTag() {
        return mTag;
    }

    /**
     * Code 用于区分Dialog
     *
     * @param code
     */
    public void setCode(int code) {
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Forwards to the wrapped Dialog; a later call replaces the earlier listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    @Override
    public void show() {

        // The content view is attached only after show, and only while it has no parent, which in
        // practice means on the first show.
        mDialog.show();
        if (isFullScreen && view.getParent() == null) {
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mDialog.setContentView(view,params);
        }

        //Dialog中Title下方的分割线
        Context context=mDialog.getContext();
        // The platform title divider is looked up by name, and it is recoloured only if a matching
        // view is found.
        int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = mDialog.findViewById(divierId);
        if (divider!=null){
            divider.setBackgroundColor(mContext.getResources().getColor(R.color.stroke_gray));
        }

        // getButton returns null for buttons that were never configured, such as in view-mode
        // dialogs; the neutral button keeps its default colour.
        if(((AlertDialog) mDialog).getButton(AlertDialog.BUTTON_NEGATIVE)!=null){
            ((AlertDialog) mDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.theme_blue));
        }
        if(((AlertDialog) mDialog).getButton(AlertDialog.BUTTON_POSITIVE)!=null){
            ((AlertDialog) mDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.theme_blue));
        }
    }

    public boolean isShowing() {
        // Reports false instead of throwing when no dialog exists.
        return mDialog == null ? false : mDialog.isShowing();
    }

    @Override
    public void hide() {
        // hide dismisses the dialog, which also fires any dismiss listener.
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Receives the which value of whichever button was pressed (negative, neutral or positive),
     * not only the positive one.
     */
    public interface OnPositiveClickListener {
        void onClick(int which);
    }

    /**
     * 创建普通的对话框
     *  @param context      上下文
     *
     */
    public CustomPositionDialog(Context context,int title, int content,int negative,int positive, OnPositiveClickListener listener) {
        // The content id is resolved before delegating, so unlike the three-button constructor it
        // is not checked for zero.
        this(context,title,context.getString(content),negative,positive,listener);
        if (title!=0)
        mBuilder.setTitle( Html.fromHtml(String.format(context.getString(R.string.dialog_theme_color_text), context.getString(title))));
    }

    /**
     * 创建普通的对话框,材料是String字符串类型
     *  @param context      上下文
     * @param content       显示的内容
     *
     */
    public CustomPositionDialog(Context context,int title, String content,int negative,int positive, OnPositiveClickListener listener) {
        // These constructors never set view or isFullScreen, so show goes straight to recolouring.
        mContext = context;
        mBuilder = new AlertDialog.Builder(context);
        if (title!=0)
        mBuilder.setTitle(Html.fromHtml(String.format(context.getString(R.string.dialog_theme_color_text), context.getString(title))));
        // The message is added only when StringUtil.isNotEmpty accepts the content; otherwise the
        // dialog has a title and buttons only.
        if (StringUtil.isNotEmpty(content))
        mBuilder.setMessage(Html.fromHtml(String.format(context.getString(R.string.dialog_theme_color_content_text), content)));

        setCommonConfig(negative, positive, 0, listener);
    }

    /**
     * 创建普通的对话框
     *  @param context      上下文
     * @param content       显示的内容
     *
     */
    public CustomPositionDialog(Context context,int title, int content,int negative,int netral,int positive, OnPositiveClickListener listener) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(context);
        if (title!=0)
        mBuilder.setTitle(Html.fromHtml(String.format(context.getString(R.string.dialog_theme_color_text), context.getString(title))));
        // A zero content id means the dialog gets no message.
        if (content!=0)
        mBuilder.setMessage(Html.fromHtml(String.format(context.getString(R.string.dialog_theme_color_content_text), context.getString(content))));

        // setCommonConfig takes the neutral id last, so the middle argument here is passed third.
        setCommonConfig(negative, positive, netral, listener);
    }

    /**
     * 提取参数创建对话框，使易扩展
     */
    private void setCommonConfig( int negative,  int positive,  int netral, final OnPositiveClickListener listener) {
        // A zero id means that button is not added; all three share the same listener.
        if (negative != 0) {
            mBuilder.setNegativeButton(mContext.getString(negative), new DialogInterface.OnClickListener() {// 取消并关闭
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(which);
                    }
                    // The listener runs before the explicit dismiss, so its callback sees the
                    // dialog still showing.
                    mDialog.dismiss();
                }
            });
        }
        if (netral != 0) {
            mBuilder.setNeutralButton(mContext.getString(netral), new DialogInterface.OnClickListener() {// 回调并关闭
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(which);
                    }
                    mDialog.dismiss();
                }
            });
        }

        if (positive != 0) {
            mBuilder.setPositiveButton(mContext.getString(positive), new DialogInterface.OnClickListener() {// 确认并关闭
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(which);
                    }
                    mDialog.dismiss();
                }
            });
        }

        // The dialog is created here, so anything set on mBuilder after this call does not reach
        // mDialog.
        mDialog = mBuilder.create();
        // 加载中间显示
        Window win = mDialog.getWindow();
        LayoutParams attr = win.getAttributes();
        // Standard dialogs are always centred with the middle animation.
        win.setWindowAnimations(R.style.anim_dialog_middle);
        attr.gravity = Gravity.CENTER;
        win.setAttributes(attr);
    }

    /**
     * 点击外界是否可关闭Dialog
     *
     * @param isCan
     */
    public void setCanCancelByOut(boolean isCan) {
        // Applies to the dialog already created, so it can be called at any time after
        // construction.
        mDialog.setCanceledOnTouchOutside(isCan);
    }
}
