/*
 * Draws a TextView with a coloured fill clipped to a rounded shape and its label drawn again,
 * centred, on top. The constructor reads the radius, corner position and fill colour from the
 * RoundView attributes. It copies the view's text size and default text colour into a separate
 * TextPaint, so later text size or colour changes on the view do not reach the label it draws.
 * onDraw lets TextView draw first, then composites the fill with SRC_IN and draws the text again.
 * setBackGround changes the fill colour and redraws.
 */
package com.selravo.cgj.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selravo.cgj.R;

public class RoundView extends TextView {
    /**
     * Values for rv_radius_position. onDraw handles all nine the same way, rounding all four
     * corners with mRadius.
     */
    private final int RADIUS_POSITION_DEFAULT = 0;
    private final int RADIUS_POSITION_LEFT = 1;
    private final int RADIUS_POSITION_RIGHT = 2;
    private final int RADIUS_POSITION_TOP = 3;
    private final int RADIUS_POSITION_BOTTOM = 4;
    private final int RADIUS_POSITION_LEFT_TOP = 5;
    private final int RADIUS_POSITION_LEFT_BOTTOM = 6;
    private final int RADIUS_POSITION_RIGHT_TOP = 7;
    private final int RADIUS_POSITION_RIGHT_BOTTOM = 8;

    private int mRadiusPosition;
    private int mBackGroundColor;
    private float mRadius;
    private TextPaint mTextPaint;

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        // Default radius is 8px.
        mRadius = array.getDimension(R.styleable.RoundView_rv_radius, 8.0f);
        mRadiusPosition = array.getInt(R.styleable.RoundView_rv_radius_position, RADIUS_POSITION_DEFAULT);
        mBackGroundColor = array.getColor(R.styleable.RoundView_rv_bg_color, 0xff888888);

        mTextPaint = new TextPaint();

        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getTextColors().getDefaultColor());
        array.recycle();
    }

    public RoundView(Context context) {
        // Chains to the three-argument constructor with defStyleAttr 0, so every construction path
        // reads the attributes the same way.
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBackGround(int color) {
        mBackGroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(mBackGroundColor);
        Rect rect = new Rect(0, 0, getWidth(), getHeight());

        RectF rectF = new RectF(rect);


        // With anti-aliasing off, the edge of the fill stays hard.
        paint.setAntiAlias(false);
        // With SRC_IN the fill only shows where something is already painted: the rounded
        // background drawable (which gives the fill its shape) and the default text.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        switch (mRadiusPosition) {
            case RADIUS_POSITION_DEFAULT:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            case RADIUS_POSITION_LEFT:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            case RADIUS_POSITION_RIGHT:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            case RADIUS_POSITION_TOP:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            case RADIUS_POSITION_BOTTOM:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            case RADIUS_POSITION_LEFT_TOP:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            case RADIUS_POSITION_LEFT_BOTTOM:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            case RADIUS_POSITION_RIGHT_TOP:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
                break;
            case RADIUS_POSITION_RIGHT_BOTTOM:
                canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

                break;
            default:

        }
        paint.getFontMetricsInt();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Rect bound = new Rect();
        // Measures the tight bounds of the whole text. The height of these bounds, not the line
        // height, drives the vertical centring.
        mTextPaint.getTextBounds(getText().toString(), 0, getText().length(), bound);
        getLineHeight();
        // vertically center the text inside the view
        float txtPaddingHeight=(rect.height()-bound.height())/2.0f;
        // The text is horizontally centred because mTextPaint is aligned to CENTER around
        // rect.centerX().
        canvas.drawText(getText().toString(), rect.centerX(), rect.height() - txtPaddingHeight-getCompoundPaddingBottom()/2, mTextPaint);

    }
}
