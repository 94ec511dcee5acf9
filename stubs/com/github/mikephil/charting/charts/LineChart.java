// Stand-in for MPAndroidChart 2.x LineChart (not served by any registry): a small line chart view.
// It keeps the LineData it is given and draws each visible data set as a line (straight or cubic,
// dashed if set) with its fill, x index 0..last spread over the width and the y axis range over
// the height, inside a margin of minOffset dp. It shows the whole chart at once and takes no
// gestures, so the touch, drag, scale and highlight settings are taken and not used.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Keeps the LineData it is given, fits both y axes to that data whenever the data changes, and on
 * each draw maps every entry through its axis's Transformer into the content rectangle before
 * stroking and filling the paths.
 */
public class LineChart extends View {

    private LineData mData;
    private String mDescription = "";
    private float mMinOffset = 15f;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Transformer mLeftAxisTransformer = new Transformer();
    private final Transformer mRightAxisTransformer = new Transformer();

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContentRect = new RectF();

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(9f * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /**
     * Takes the ranges of the y axes from the data again (where they are not fixed).
     */
    public void notifyDataSetChanged() {
        // Uses the exact data minimum and maximum in this stub, unlike MPAndroidChart, which also
        // adds a top and bottom space to the y range.
        float min = mData == null ? 0f : mData.getYMin();
        float max = mData == null ? 0f : mData.getYMax();
        mAxisLeft.calculate(min, max);
        mAxisRight.calculate(min, max);
    }

    /**
     * Text drawn at the bottom right; empty for none.
     */
    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
    }

    /**
     * Margin in dp between the view's padding and the drawn lines.
     */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Ignored, because this stub draws no value labels; MPAndroidChart uses this count to stop
     * drawing value labels once more values than that are visible.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /**
     * The last x index, 0 without data.
     */
    public float getXChartMax() {
        return mData == null ? 0f : Math.max(mData.getXValCount() - 1, 0);
    }

    /**
     * Always 0 in this stub, unlike MPAndroidChart, where it follows the left edge of the viewport
     * after a zoom or drag.
     */
    public int getLowestVisibleXIndex() {
        return 0;
    }

    public int getHighestVisibleXIndex() {
        return (int) getXChartMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without data, unlike MPAndroidChart, which shows its no-data text instead.
        if (mData == null) {
            return;
        }
        float offset = mMinOffset * getResources().getDisplayMetrics().density;
        mContentRect.set(getPaddingLeft() + offset, getPaddingTop() + offset,
                getWidth() - getPaddingRight() - offset, getHeight() - getPaddingBottom() - offset);
        if (mContentRect.width() <= 0 || mContentRect.height() <= 0) {
            return;
        }
        float xMax = getXChartMax();
        mLeftAxisTransformer.prepare(0f, xMax, mAxisLeft.getAxisMinValue(),
                mAxisLeft.getAxisMaxValue() - mAxisLeft.getAxisMinValue(), mContentRect);
        mRightAxisTransformer.prepare(0f, xMax, mAxisRight.getAxisMinValue(),
                mAxisRight.getAxisMaxValue() - mAxisRight.getAxisMinValue(), mContentRect);

        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 1) {
                drawDataSet(canvas, set);
            }
        }

        if (mDescription.length() > 0) {
            canvas.drawText(mDescription, mContentRect.right, getHeight() - getPaddingBottom() - offset / 2,
                    mDescPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[i * 2] = set.getEntryForIndex(i).getXIndex();
            pts[i * 2 + 1] = set.getEntryForIndex(i).getVal();
        }
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < count; i++) {
            if (set.isDrawCubicEnabled()) {
                // control points from the neighbouring points, scaled by the cubic intensity
                int prevPrev = Math.max(i - 2, 0);
                int next = Math.min(i + 1, count - 1);
                float prevDx = (pts[i * 2] - pts[prevPrev * 2]) * intensity;
                float prevDy = (pts[i * 2 + 1] - pts[prevPrev * 2 + 1]) * intensity;
                float curDx = (pts[next * 2] - pts[(i - 1) * 2]) * intensity;
                float curDy = (pts[next * 2 + 1] - pts[(i - 1) * 2 + 1]) * intensity;
                line.cubicTo(pts[(i - 1) * 2] + prevDx, pts[(i - 1) * 2 + 1] + prevDy,
                        pts[i * 2] - curDx, pts[i * 2 + 1] - curDy, pts[i * 2], pts[i * 2 + 1]);
            } else {
                line.lineTo(pts[i * 2], pts[i * 2 + 1]);
            }
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(pts[(count - 1) * 2], mContentRect.bottom);
            fill.lineTo(pts[0], mContentRect.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContentRect.left, (int) mContentRect.top,
                        (int) mContentRect.right, (int) mContentRect.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mFillPaint.setColor(set.getFillColor());
                mFillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mFillPaint);
            }
        }

        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
        mLinePaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, mLinePaint);
    }
}
