/*
 * Builds a row of tab labels with a coloured bar beneath them that slides to whichever label is
 * tapped. The constructor reads the colours, bar height, text size and the comma-separated labels,
 * and adds an empty RelativeLayout row. The labels and the bar are created only in the first
 * onMeasure that gets an EXACTLY width, guarded by isMeasure. Each tap animates the bar's
 * translationX from where it is to the tapped label's left edge. The context must be an Activity
 * for the display metrics lookup.
 */
package com.selravo.cgj.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.cgj.R;

public class SlidingTableLayout extends LinearLayout implements View.OnClickListener {
    private int mSelColor;
    private RelativeLayout mTextLayout;
    private String[] mNodes;
    private int mTextSPSize;
    private int mTextColor;
    private int mSlidingColor;
    private int mSlidingHeight;
    private View mSlidingView;
    /**
     * Bar width, also used as the width budget for each label: the text size converted from sp to
     * px.
     */
    private int mSlidingWidth;
    private int mWidth;
    private float mTextSize;
    private TextPaint mTextPaint;
    /**
     * Set once the tabs are built, so later measure passes do not add them again.
     */
    private boolean isMeasure;

    public SlidingTableLayout(Context context) {
        this(context, null);
    }

    public SlidingTableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingTableLayout);
        mSelColor = array.getColor(R.styleable.SlidingTableLayout_stl_sel_color, context.getResources().getColor(R.color.theme_blue));
        // The bar height defaults to 20px and the text size, in sp, to 16.
        mSlidingHeight = array.getDimensionPixelSize(R.styleable.SlidingTableLayout_stl_sliding_height, 20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextLayout = new RelativeLayout(context);
        mTextLayout.setLayoutParams(params);
        // The 20px bottom padding separates the labels from the bar.
        mTextLayout.setPadding(0, 0, 0, 20);
        addView(mTextLayout);
        // tab labels are separated by full-width commas; without the attribute there are none
        mNodes = array.hasValue(R.styleable.SlidingTableLayout_stl_labels) ? array.getString(R.styleable.SlidingTableLayout_stl_labels).split("，") : new String[0];
        mTextSPSize = array.getInt(R.styleable.SlidingTableLayout_stl_text_size, 16);
        mTextColor = array.getColor(R.styleable.SlidingTableLayout_stl_text_color, context.getResources().getColor(R.color.theme_blue));
        mSlidingColor = array.getColor(R.styleable.SlidingTableLayout_stl_sliding_color, context.getResources().getColor(R.color.theme_blue));
        array.recycle();

    }

    @Override
    public void onClick(View v) {
        // Animates from the bar's current offset, so a tap during an animation starts from
        // wherever the bar is at that moment.
        animationX(mSlidingView.getTranslationX(), v.getLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        // build the tabs once, as soon as the exact width is known (no labels, no tabs and bar)
        if (widthModel == MeasureSpec.EXACTLY && !isMeasure && mNodes.length > 0) {
            isMeasure = true;
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            mSlidingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSPSize, dm);
            // Assumes each label is mSlidingWidth wide. For example, 1080px wide with three labels
            // at 16sp and scale 3 (48px): tSpace is 1080 - 144 = 936 and eSpace is 936 / 4 = 234.
            // That gives 468px gaps between labels, with the outer labels flush to the edges.
            float tSpace = mWidth - mNodes.length * mSlidingWidth;
            float eSpace = tSpace / ((mNodes.length - 1) * 2);
            TextView textView=null;
            for (int i = 0; i < mNodes.length; i++) {
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textView = new TextView(getContext());
                textView.setText(mNodes[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSPSize);
                textView.setTextColor(mTextColor);
                // The ids 10000 + i let each label be placed RIGHT_OF the one before it.
                textView.setId(i + 10000);
                textView.setOnClickListener(this);

                if (i > 0) {
                    textParams.addRule(RelativeLayout.RIGHT_OF, i + 10000 - 1);
                }
                int leftMargin, rightMargin;
                if (i == 0) {
                    leftMargin = 0;
                    rightMargin = (int) eSpace;
                } else if (i == mNodes.length - 1) {
                    leftMargin = (int) eSpace;
                    rightMargin = 0;
                } else {
                    leftMargin = (int) eSpace;
                    rightMargin = (int) eSpace;
                }
                textParams.setMargins(leftMargin, 0, rightMargin, 0);
                textView.setLayoutParams(textParams);
                mTextLayout.addView(textView);
            }
            // Label text size in px, read back from the last label built.
            mTextSize = textView.getTextSize();
            mTextPaint = new TextPaint();
            mTextPaint.setTextSize(mTextSize);
            LayoutParams params = new LayoutParams(mSlidingWidth, mSlidingHeight);
            mSlidingView = new View(getContext());
            mSlidingView.setId(R.id.v_sliding);
            mSlidingView.setBackgroundColor(mSlidingColor);
            mSlidingView.setLayoutParams(params);
            // The bar is the second child, below mTextLayout, and starts under the first label at
            // translationX 0.
            addView(mSlidingView);
        }


    }

    private void animationX(float from, float to) {
            final ValueAnimator valueAnimator = ObjectAnimator.ofFloat(mSlidingView, "translationX", from,to);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
            // Always 200 ms, whatever the distance travelled.
            valueAnimator.setDuration(200);
            valueAnimator.start();
    }
}
