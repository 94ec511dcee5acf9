package com.selravo.cgj.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.selravo.cgj.R;

/**
 * EditText with a clear icon on the right. The icon shows while the field has focus and text, and
 * a tap on it empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    /**
     * false keeps the icon hidden whatever the focus and text.
     */
    private boolean isClearEnabled = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.clear);
        // setCompoundDrawables draws nothing without bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * EditInfoItemLayout.setEditAnable passes the field's enabled flag: true lets the icon show
     * (an editable field), false hides it (a read-only field).
     */
    public void setClearDrawableRightGone(boolean isShow) {
        isClearEnabled = isShow;
        updateClearIcon();
    }

    private void updateClearIcon() {
        setClearIconVisible(isClearEnabled && hasFocus() && length() > 0);
    }

    /**
     * Keeps the other compound drawables and only swaps the right one.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    /**
     * A finger lifted over the icon (between the start of the right drawable area and the right
     * padding) clears the text. The event still goes on to EditText.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            boolean isOnIcon = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
            if (isOnIcon) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
