/*
 * Provides an EditText that, in card-number mode, regroups the digits with spaces on each change,
 * for example every 4 digits, and keeps at most 19 digits. It also shows a clear icon on the right
 * that empties the field when tapped. A TextWatcher drives each edit through handleInputContent,
 * which regroups, calls setText and places the cursor; then through handleClearIcon; then to the
 * SetOnTextChange listener with spaces removed. Because setText re-enters the watcher,
 * isTextChanged makes the next callback a no-op. Losing focus reports the text again with hasFocus
 * false.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.cgj.R;

import java.lang.reflect.Field;

/**
 * 银行卡输入
 * 默认银行卡号样式 “xxxx xxxx xxxx xxxx”
 */
public class BankEditText extends EditText
        implements View.OnFocusChangeListener {
    /**
     * 空格分隔位
     */
    public int splitNumber = 4;
    /**
     * 是否是银行卡输入模式 默认true
     */
    private boolean isCardNumber = true;
    /**
     * Digits with spaces removed, from the last handled change; only card-number mode assigns it,
     * and the clear-icon checks read it.
     */
    private String content;
    /**
     * Spaced text last passed to setText; handleCursor compares the cursor against its length.
     */
    private String result = "";
    
    /**
     * 监听文本内容改变以及失去焦点的接口
     */
    public interface SetOnTextChange {
        void ontextChangedMethod(String text, boolean hasFocus);
    }
    
    private Drawable mClearDrawable;
    public SetOnTextChange msetOnTextChange;
    private boolean isTextChanged = false;
    /**
     * Maximum digit count, spaces excluded.
     */
    public static final int MAX_CONTENT_LENGHT = 19;
    
    public BankEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    
    public BankEditText(Context context) {
        this(context, null);
    }
    
    public BankEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void init(AttributeSet attrs) {
        setSingleLine();
        setFocusable(true);
        setFocusableInTouchMode(true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.BankEditText);
        // Layout attributes can turn off card mode or change the group size; the field values
        // above are the defaults.
        isCardNumber = typedArray.getBoolean(R.styleable.BankEditText_bet_is_card_number, isCardNumber);
        splitNumber = typedArray.getInt(R.styleable.BankEditText_bet_split_number, splitNumber);

        // 加载小删除图标
        typedArray.recycle();
        // setCompoundDrawables draws with the drawable's own bounds, so the intrinsic size is set
        // once here.
        mClearDrawable = getResources().getDrawable(R.drawable.clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());

        initEvent();
    }
    
    /**
     * Points TextView's private cursor drawable field at the app's cursor drawable through
     * reflection; any failure is swallowed.
     */
    private void setEditAccessible() {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.cursor_color);
        } catch (Exception ignored) {
        }
    }
    
    private void initEvent() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // setText 会再次触发本回调，用标志位跳过这一次
                if (isTextChanged) {
                    isTextChanged = false;
                } else {
                    // Only card-number mode calls setText in handleInputContent, so only it skips.
                    isTextChanged = isCardNumber;
                    handleInputContent(s, before);
                    handleClearIcon();

                    if (msetOnTextChange != null) {
                        // The listener receives the digits without separators, e.g. "1234567890"
                        // for "1234 5678 90".
                        String content = getText().toString().replaceAll(" ",
                                "");
                        msetOnTextChange.ontextChangedMethod(content, true);
                    }
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Registers this view as its own focus listener, which feeds onFocusChange below.
        super.setOnFocusChangeListener(this);
    }
    
    public void setOnTextChangeListener(SetOnTextChange set) {
        this.msetOnTextChange = set;
    }
    
   /**
     * 处理输入的文字
     *
     * @param s
     * @param before
     */
    private void handleInputContent(CharSequence s, int before) {
        if (isCardNumber) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            content = s.toString();
            result = content;
            
            // Old separators are removed before regrouping, so moving, adding or deleting a digit
            // reflows every group.
            content=content.replace(" ", "");
            // 每隔splitNumber位加一个空格
            if (content != null && content.length() <= MAX_CONTENT_LENGHT) {
                result = "";
                int i = 0;
                // With splitNumber 4 and "1234567890": i=0 adds "1234 ", i=4 adds "5678 ", then 12
                // < 10 fails and the tail "90" is appended. The strict "<" means exactly 8 digits
                // give "1234 5678" with no trailing space.
                for (i = 0; (i + splitNumber) < (content.length()); i += splitNumber) {
                    result += content.substring(i, i + splitNumber) + " ";
                }
                result += content.substring(i, content.length());
            } else {
                // Over 19 digits, the digits past the limit are dropped and the rest regrouped.
                handleInputContent(content.substring(0, MAX_CONTENT_LENGHT), before);
                return;
            }
            
            // The cursor offset is read before setText, which would move it.
            int selection = getSelectionStart();
            // Re-enters onTextChanged; that pass is skipped because isTextChanged was set to true.
            setText(result);
            handleCursor(before, selection);
        }
    }
    
    private void handleCursor(int before, int selection) {
        try {
            // When the cursor is near the end, it goes to the end. On an insert it stays after the
            // new digit, past the space that regrouping puts before it; on a one-character delete
            // (before == 1) it keeps its offset. setSelection errors are ignored.
            if ((selection + 1) < result.length()) {
                if (before == 0) {
                    // Example: in "1234 5678" a "9" typed before the space gives "12349 5678" with
                    // the cursor at 5. Regrouping makes "1234 9567 8", and 5 % 5 == 0 moves the
                    // cursor to 6, just after the 9.
                    if ((selection % (splitNumber + 1)) == 0) {
                        setSelection(selection + 1);
                    } else {
                        setSelection(selection);
                    }
                    
                } else if (before == 1) {
                    setSelection(selection);
                }
            } else {
                setSelection(result.length());
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 处理清除按钮的显示状态
     */
    private void handleClearIcon() {
        // Shows the icon whenever content is non-empty, regardless of focus.
        if (content != null && content.length() > 0) {
            setEditTextIcon(null, null, mClearDrawable, null);
        } else {
            setEditTextIcon(null, null, null, null);
        }
    }
    
    /**
     * 处理清除按钮的显示状态
     *
     * @param hasFocus
     */
    private void handleClearIcon(boolean hasFocus) {
        if (content != null && content.length() > 0) {
            if (hasFocus) {
                setEditTextIcon(null, null, mClearDrawable, null);
            } else {
                setEditTextIcon(null, null, null, null);
            }
        } else {
            setEditTextIcon(null, null, null, null);
        }
    }
    
    /**
     * 当手指抬起的位置在clean的图标的区域 我们就将输入框清空
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of the compound drawables is the right one; the hit test runs only when it
            // is shown.
            if (isEnabled() && getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = getCompoundDrawables()[2].getBounds();
                int height = rect.height();
                // The icon is taken as vertically centered; y1 is its top edge.
                int y1 = (getHeight() - height) / 2;
                
                // The x range is the strip between the start of the right drawable area and the
                // inner edge of the right padding.
                boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
                        && (x < ((getWidth() - getPaddingRight())));
                
                boolean isInnerHeight = (y > y1) && (y < (y1 + height));
                
                if (isInnerWidth && isInnerHeight) {
                    // Clearing goes through the TextWatcher, so content becomes empty, the icon
                    // hides and the listener gets "".
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && (msetOnTextChange != null)) {
            String content = getText().toString().replaceAll(" ", "");
            msetOnTextChange.ontextChangedMethod(content, hasFocus);
        }
    }
    
    
    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Shows the icon only while focused and non-empty, and hides it on focus loss.
        if (focused && content != null && content.length() > 0) {
            setEditTextIcon(null, null, mClearDrawable, null);
        } else {
            setEditTextIcon(null, null, null, null);
        }
        invalidate();
    }
    
    /**
     * 设置清除图标的显示与隐藏
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setEditTextIcon(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        setCompoundDrawables(left, top, right, bottom);
    }
}
