/*
 * Builds a tappable row with a one-line label pinned to the left and an icon pinned to the right,
 * both vertically centred. The three-argument constructor reads the margin, text size, text colour
 * and image from XML attributes, falling back to defaults, and stores them in fields. Only then
 * does initView create both children from those fields and add them. The public setters change the
 * children that already exist, or change this view's own layout params.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.cgj.R;

/**
 * 左文本 右图片布局
 */
public class LeftTextRightImageLayout extends RelativeLayout {

    /**
     * Created in initTextView and never replaced, so the setters can use it once construction is
     * done.
     */
    private TextView mLeftText;
    private ImageView mRightImage;

    /**
     * Horizontal gap in pixels. It is applied to the left of the text and to both sides of the
     * image.
     */
    private int     mMargin;
    /**
     * Read as a plain float and applied in sp units, so the default of 15 renders as 15sp.
     */
    private float   mTextSize;
    private int     mTextColor;
    /**
     * A drawable resource id, not a bitmap. It defaults to the blue-gray "more" icon.
     */
    private int     mImageRes;

    public LeftTextRightImageLayout(Context context) {
        this(context, null);
    }

    public LeftTextRightImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftTextRightImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super has applied the XML attributes, so this ripple replaces any background
        // given in the layout file.
        setBackgroundResource(R.drawable.ripple_click_bg_white);

        int defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        // With the one- or two-argument constructor attrs may be null, and each read below then
        // falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftTextRightImageLayout);
        mMargin     = typedArray.getDimensionPixelSize(R.styleable.LeftTextRightImageLayout_ltri_margin, defaultMargin);
        mTextSize   = typedArray.getFloat(R.styleable.LeftTextRightImageLayout_ltri_text_size, 15);
        mTextColor  = typedArray.getColor(R.styleable.LeftTextRightImageLayout_ltri_text_color, Color.GRAY);
        mImageRes   = typedArray.getResourceId(R.styleable.LeftTextRightImageLayout_ltri_image,
                R.drawable.ic_more_blue_gray);
        // Recycled only after every attribute has been read, because a TypedArray can't be used
        // once recycled.
        typedArray.recycle();
        // Must run after the fields above are filled, since the children are built from them.
        initView();
    }

    /**
     * dimen is a dimension resource id, which is resolved to pixels here. If no params are
     * attached yet, a plain MATCH_PARENT-wide params object is created first, and the height is
     * applied in both cases.
     */
    public void setLayoutHeight(final int dimen) {
        int height = getContext().getResources().getDimensionPixelSize(dimen);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);
    }

    /**
     * Both arguments are dimension resource ids. Left and right margins are forced to 0.
     */
    public void setLayoutMargin(final int dimenTop, final int dimenBottom) {
        int top = getContext().getResources().getDimensionPixelSize(dimenTop);
        int bottom = getContext().getResources().getDimensionPixelSize(dimenBottom);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only LinearLayout and RelativeLayout params carry margins. For any other params type,
        // including the plain one created above, only the params are reassigned and no margin is
        // set.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)layoutParams).setMargins(0, top, 0, bottom);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)layoutParams).setMargins(0, top, 0, bottom);
        }
        this.setLayoutParams(layoutParams);
    }

    /**
     * color is a colour resource id that gets resolved here, unlike the raw ARGB value the
     * constructor applies.
     */
    public void setTextColor(int color) {
        mLeftText.setTextColor(getContext().getResources().getColor(color));
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    /**
     * TextView's one-argument setTextSize also uses sp units, so this matches the unit the
     * constructor uses.
     */
    public void setTextSize(float size) {
        this.mLeftText.setTextSize(size);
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

    private void initView() {

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(mMargin, 0, 0, 0);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);

        initTextView(textParams);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The image gets the margin on both sides, which keeps it mMargin away from the right
        // edge.
        imageParams.setMargins(mMargin, 0, mMargin, 0);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        initImageView(imageParams);

    }

    private void initTextView(RelativeLayout.LayoutParams layoutParams) {
        mLeftText = new TextView(getContext());
        mLeftText.setTextColor(mTextColor);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        // Fixed to exactly one line, so long labels don't change the row's height.
        mLeftText.setLines(1);
        mLeftText.setLayoutParams(layoutParams);
        addView(mLeftText);
    }

    private void initImageView(RelativeLayout.LayoutParams layoutParams) {
        mRightImage = new ImageView(getContext());
        mRightImage.setLayoutParams(layoutParams);
        mRightImage.setImageResource(mImageRes);
        addView(mRightImage);
    }

}
