/*
 * Composite form row: a LinearLayout that inflates a label TextView and an EditText from one
 * layout and adds them as its only child. Callers set the label or the edit text through small
 * setters, or take the views directly through the getters.
 */
package com.selravo.cgj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;

/*
*左侧TextView，右侧EditText
* */
public class LeftTextRightEditLayout extends LinearLayout {
    private TextView mTvLeft;
    private EditText mEtRight;

    public LeftTextRightEditLayout(Context context) {
        // The shorter constructors chain down to the three-argument one, so the inflation happens
        // exactly once.
        this(context,null);
    }

    public LeftTextRightEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftTextRightEditLayout(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        // Inflated with a null root, so the layout root's own layout_ attributes are ignored and
        // addView gives it default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_left_text_right_edit_item, null);
        mTvLeft=(TextView)view.findViewById(R.id.tv_left);
        mEtRight=(EditText) view.findViewById(R.id.et_right);
        addView(view);
    }

    /**
     * The getters expose the child views so callers can attach listeners, read input or restyle
     * them.
     */
    public TextView getLeftText(){
        return mTvLeft;
    }

    public EditText getRightEdit(){
        return mEtRight;
    }

    public void setLeftText(String text){
        mTvLeft.setText(text);
    }

    public void setLeftText(int resId){
        mTvLeft.setText(resId);
    }

    /**
     * Sets the edit field's text; read it back through getRightEdit.
     */
    public void setRightText(String text){
        mEtRight.setText(text);
    }
}
