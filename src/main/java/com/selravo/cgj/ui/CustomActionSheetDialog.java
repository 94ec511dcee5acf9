/*
 * Builds a bottom-anchored action sheet: a vertical list of tappable text rows separated by
 * one-pixel dividers, with the cancel row kept last. The constructor inflates the container and
 * the cancel row, then wraps them in a non-fullscreen CustomPositionDialog. setTitle and addItem
 * insert rows above the cancel row, and each is followed by a divider. A row click reports an
 * index derived from the row's tag and then dismisses the sheet, and show attaches a dismiss
 * listener that forwards to the same OnItemClick callback.
 */
package com.selravo.cgj.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.custom_interface.ViewEvent;

public class CustomActionSheetDialog implements ViewEvent, View.OnClickListener {
    private final String TAG="CustomActionSheetDialog";

    private CustomPositionDialog mDialog;
    private LinearLayout mll_content;
    private Context mContext;
    private OnItemClick mOnItemClick;
    private int mColor;
    /**
     * Row height in pixels, shared by every text row through mParams and added into mTotalHeight.
     */
    private int mheight;
    /**
     * One LayoutParams instance is reused for every text row, so changing it later would affect
     * all rows that hold it.
     */
    private LinearLayout.LayoutParams mParams;
    /**
     * Running total of mheight + 1 for every text row built by setTextStyle, including the cancel
     * row and any title; getViewHeight returns it.
     */
    private int mTotalHeight;

    public CustomActionSheetDialog(Context context) {
        mContext = context;
        mColor = mContext.getResources().getColor(R.color.theme_blue);
        mheight = mContext.getResources().getDimensionPixelSize(R.dimen.forty_eight_dp);
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mheight);
        mParams.gravity = Gravity.CENTER;

        // initView has to run here before anything else, because it creates mll_content, which
        // setTitle, addItem and addLine all write into.
        mDialog = new CustomPositionDialog(context,initView(), CustomPositionDialog.POSTION_BOTTOM, false);
    }

    public CustomActionSheetDialog setTitle(int title){
        // The title gets no tag and no click listener, so tapping it neither reports a position
        // nor closes the sheet.
        TextView tvText= setTextStyle(true);
        //设置上方两个圆角
        tvText.setBackgroundResource(R.drawable.shape_rounded_corners);
        tvText.setTextColor(mContext.getResources().getColor(R.color.text_lignt_gray));
        tvText.setText(title);
        //使标题能够在取消按钮之上
        mll_content.addView(tvText,0);
        // addLine inserts before the last child rather than right after the title, so [title,
        // cancel] becomes [title, divider, cancel].
        addLine();
        return this;

    }

    public void setDialogPosition(int postion) {
        mDialog.setDialogPosition(postion);
    }

    public CustomActionSheetDialog addItem(int textId){
        int childCount=mll_content.getChildCount();
        TextView tvText= setTextStyle(false);
        tvText.setText(textId);
        // Tags count the rows and dividers ahead of the new row so that onClick can halve them.
        // With no title, the first item sees 1 child and keeps tag 1 (position 0); the second sees
        // 3 and gets 2 (position 1); the third sees 5 and gets 4 (position 2). If a title is added
        // first, the first item sees 3, gets tag 2, and reports position 1.
        if (childCount>2){
            childCount--;
        }
        tvText.setTag(childCount);
        tvText.setOnClickListener(this);

        // The current count - 1 places the row after the last divider, ahead of the cancel row.
        mll_content.addView(tvText,mll_content.getChildCount()-1);
        addLine();
        return this;
    }

    /**
     * 默认为 可以点击外界关闭Dialog
     */
    public CustomActionSheetDialog setCanCancelByOut(boolean isCan){
        mDialog.setCanCancelByOut(isCan);
        return this;
    }

    /**
     * 添加分隔线
     */
    private void addLine(){
        View view=new View(mContext);
        // The divider is 1 px tall and full width, inset by sixteen_dp on the left and right.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int margin=mContext.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        params.setMargins(margin,0,margin,0);
        view.setLayoutParams(params);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_globle));

        //动态添加子项,Y轴方向显示
        int childCount=mll_content.getChildCount();
        // Inserting at count - 1 keeps the cancel row last, so the divider lands right after the
        // row that was just placed ahead of cancel.
        mll_content.addView(view, childCount - 1);
    }

    private TextView setTextStyle(boolean bold){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent; the shared mParams are applied a few lines below instead.
        View view=inflater.inflate(R.layout.layout_sheet_textview, null);
        TextView tvText = (TextView)view.findViewById(R.id.tv_text);
        tvText.setTextColor(mColor);
        tvText.setLayoutParams(mParams);
        tvText.setGravity(Gravity.CENTER);
        TextPaint paint = tvText.getPaint();
        paint.setFakeBoldText(bold);

        // Height is counted when a row is built, not when it is added; every caller here adds the
        // row right away.
        mTotalHeight+=mheight + 1;
        return tvText;
    }

    @Override
    public void show(){
        // The dismiss listener is set again on each show, so it routes dismissals to whichever
        // OnItemClick is current.
        mDialog.setOnDismissListener(onDismissListener);
        mDialog.show();
    }

    @Override
    public void hide(){
        mDialog.hide();
    }

    public int getViewHeight(){
        return mTotalHeight;
    }

    private View initView(){
        View view = View.inflate(mContext, R.layout.fragment_item, null);
        mll_content=(LinearLayout) view.findViewById(R.id.ll_parent);

        TextView tvText= setTextStyle(true);
        tvText.setText(mContext.getResources().getString(R.string.cancle));
        // The cancel row has no tag, so onClick skips the item callback for it and only closes the
        // sheet.
        mll_content.addView(tvText);
        tvText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every click ends in hide(); only tagged rows with a registered callback report a
        // position first.
        if (mOnItemClick!=null && v.getTag()!=null){
            int positon=(int)v.getTag();
            // Halving undoes the row/divider interleaving described in addItem, e.g. tag 4 becomes
            // position 2.
            positon/=2;
            mOnItemClick.onItemClick(positon);
        }
        // hide() dismisses the dialog, which fires onDismissListener, so onDismiss follows
        // onItemClick on every item tap.
        hide();
    }

    public CustomActionSheetDialog setOnClickListener(OnItemClick onItemClick){
        mOnItemClick=onItemClick;
        return this;
    }

    /**
     * onDismiss runs on any dismissal, including cancel taps and outside touches; onItemClick runs
     * only for tagged rows.
     */
    public interface OnItemClick{
        void onDismiss();
        void onItemClick(int position);
    }
    DialogInterface.OnDismissListener onDismissListener=new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mOnItemClick!=null){
                mOnItemClick.onDismiss();
            }
        }
    };
}
