/*
 * A white horizontal row holding an EditText and an ImageView, built in code rather than inflated
 * as a whole. Both widths come from the screen width at construction: the text takes four fifths
 * and the image one fifth, whatever width the row is later measured at. Attributes under
 * LeftTextRightImageLayout set the padding, text size, text colour and image, which defaults to a
 * password-visibility selector and gets the id iv_pwd_show so callers can find it. The public
 * setters then adjust the height, margins, hint, text, colour and an optional 16-character length
 * cap.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.HardwareUtil;

import java.lang.reflect.Field;

public class LeftEditRightImageLayout extends LinearLayout {

    /**
     * Holds the width from the last measure pass that used EXACTLY; other modes keep the old
     * value.
     */
    private int mWidth;
    private EditText mLeftText;
    private ImageView mRightImage;
    /**
     * Horizontal padding in pixels for both children; defaults to sixteen_dp.
     */
    private int mMargin;
    private int mTextColor;
    private int mImageRes;
    /**
     * Size in sp, applied with COMPLEX_UNIT_SP in initTextView.
     */
    private float mTextSize;

    public LeftEditRightImageLayout(Context context) {
        this(context, null);
    }

    public LeftEditRightImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftEditRightImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LeftTextRightImageLayout);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        // The text size is read in sp.
        mMargin = array.getDimensionPixelSize(R.styleable.LeftTextRightImageLayout_ltri_margin, margin);
        // Read as a plain float, not a dimension, so the attribute must be a bare number; the
        // default is 16.
        mTextSize = array.getFloat(R.styleable.LeftTextRightImageLayout_ltri_text_size, 16f);
        mTextColor = array.getColor(R.styleable.LeftTextRightImageLayout_ltri_text_color, Color.GRAY);
        mImageRes = array.getResourceId(R.styleable.LeftTextRightImageLayout_ltri_image, R.drawable.selector_password_visible);
        array.recycle();

        // Runs after the attributes are read, because initView uses mMargin, mTextColor, mTextSize
        // and mImageRes.
        initView();
        this.setOrientation(HORIZONTAL);
    }

    /**
     * 设置自身的高度
     */
    public void setLayoutHeight(int dimen) {
        // dimen is a dimension resource id, converted to pixels here.
        int height = getContext().getResources().getDimensionPixelSize(dimen);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the row has layout params, new ones are made with a MATCH_PARENT width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    /**
     * 设置提示文字
     */
    public void setHint(int resId) {
        mLeftText.setHint(resId);
    }

    /**
     * 设置自身Margin
     */
    public void setLayoutMargin(int dimenTop, int dimenBottom) {
        // Both arguments are dimension resource ids; only top and bottom margins are set, and left
        // and right become 0.
        int top = getContext().getResources().getDimensionPixelSize(dimenTop);
        int bottom = getContext().getResources().getDimensionPixelSize(dimenBottom);

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Margins apply to LinearLayout.LayoutParams and to any other params that hold margins,
        // such as the new ones made before the view is attached.
        if (params instanceof LayoutParams) {
            ((LayoutParams) params).setMargins(0, top, 0, bottom);
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, top, 0, bottom);
        }

        // Setting the params again makes the margin change take effect.
        setLayoutParams(params);
    }

    /**
     * 密码形式时，限制输入长度为16
     */
    public void setInputType(boolean isPassword) {
        // Only adds a 16-character cap; setFilters replaces any filters set before, and false
        // leaves them as they are.
        if (isPassword) {
            mLeftText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
    }

    public void setTextColor(int color) {
        // Takes a colour resource id and resolves it, unlike the attribute, which gives a colour
        // value.
        mLeftText.setTextColor(getContext().getResources().getColor(color));
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    public void setTextSize(float size) {
        // The one-argument TextView.setTextSize uses sp.
        mLeftText.setTextSize(size);
    }

    public void setImageResource(int resId) {
        mRightImage.setImageResource(resId);
    }

    public void setText(String text) {
        mLeftText.setText(text);
    }

    public void setText(int resId) {
        mLeftText.setText(resId);
    }

    public EditText getEditText() {
        return mLeftText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only an exact width is recorded; wrap_content or unspecified passes leave mWidth as it
        // was.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {   //如果是精确值，则取其精确值
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
    }


    private void initView() {
        HardwareUtil hardwareUtil = new HardwareUtil(getContext());
        int width = hardwareUtil.getScreenWidth();
        // Integer division: a 1080-pixel screen gives 216 for the image and 864 for the text; 1081
        // gives the same, leaving 1 pixel over.
        int imageWidth = width / 5;

        LayoutParams params = new LayoutParams(imageWidth * 4, LayoutParams.MATCH_PARENT);
        initTextView(params);
        // Runs after initTextView, so this replaces the seventy_dp right padding set there,
        // leaving mMargin on both sides.
        mLeftText.setPadding(mMargin, 0, mMargin, 0);

        params = new LayoutParams(imageWidth, LayoutParams.MATCH_PARENT);
        initImageView(params);
        // The fixed id lets callers find the image with findViewById, for example to attach a
        // click handler.
        mRightImage.setId(R.id.iv_pwd_show);
        mRightImage.setPadding(mMargin, 0, mMargin, 0);
        // CENTER draws the drawable at its own size, without scaling, in the middle of the image
        // view.
        mRightImage.setScaleType(ImageView.ScaleType.CENTER);
    }

    private void initTextView(LayoutParams params) {
        // Inflated with a null root, so the width and height from the layout file's root are
        // dropped; the params passed in are set below.
        mLeftText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.edittext, null);
        mLeftText.setTextColor(mTextColor);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        // Limits the field to a single visible line.
        mLeftText.setLines(1);
        mLeftText.setLayoutParams(params);
        mLeftText.setBackgroundColor(Color.TRANSPARENT);
        // Must run after mLeftText is assigned, since it sets a field on that instance.
        setEditAccessible();
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.seventy_dp);
        mLeftText.setPadding(0, 0, padding, 0);
        addView(mLeftText);
    }

    // 通过反射设置输入框的光标样式
    private void setEditAccessible() {
        try {
            // Reads the private mCursorDrawableRes field of TextView by reflection. Any exception
            // is swallowed, so the default cursor stays if the field is missing or cannot be set.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mLeftText, R.drawable.cursor_color);
        } catch (Exception ignored) {
        }
    }

    private void initImageView(LayoutParams params) {
        // Built in code, so its size comes only from the params passed in.
        mRightImage = new ImageView(getContext());
        mRightImage.setLayoutParams(params);
        mRightImage.setImageResource(mImageRes);
        // The ripple background gives touch feedback when the image is pressed.
        mRightImage.setBackgroundResource(R.drawable.ripple_click_bg_white);
        addView(mRightImage);
    }
}
