/*
 * Lays out nine points and the line layer above them, and passes password, callback, line
 * visibility and reset calls straight through to that layer. The constructor hands the same point
 * array to GestureDrawline, which sets the point states as the finger passes; each point redraws
 * itself when its state changes. GestureDrawline computes the point centres on its own with the
 * same formula, so onLayout and its hit-testing must change together.
 */
package com.selravo.cgj.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;

/**
 * 手势密码容器: 3x3 排列 9 个点, 最上层是负责触摸和连线的 GestureDrawline.
 * Point i sits at row i / 3, column i % 3, centred in its cell of the view's width and height.
 */
public class GestureContentView extends ViewGroup {

    /**
     * Shared by reference with the line layer; a point's position in this array is the digit that
     * stands for it in the password string.
     */
    private GesturePoint[] mPoints = new GesturePoint[9];
    private GestureDrawline mGestureDrawline;

    public GestureContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < mPoints.length; i++) {
            mPoints[i] = new GesturePoint(context);
            addView(mPoints[i]);
        }
        // Added last, so it is drawn on top and receives the touches.
        mGestureDrawline = new GestureDrawline(context, mPoints);
        addView(mGestureDrawline);
    }

    /**
     * An empty password records a new pattern; otherwise the drawn pattern is checked against it.
     */
    public void setPassowrd(String password) {
        mGestureDrawline.setPassword(password);
    }

    /**
     * 是否显示手势轨迹
     */
    public void setDrawLine(boolean isDrawLine) {
        mGestureDrawline.setDrawLine(isDrawLine);
    }

    public void setCallback(GestureDrawline.GestureCallBack callBack) {
        mGestureDrawline.setCallBack(callBack);
    }

    /**
     * 清除绘制的状态, delayTime 毫秒后执行 (0 为立即)
     */
    public void clearDrawlineState(long delayTime) {
        mGestureDrawline.clearDrawlineState(delayTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square unless the height is given exactly.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: width 900 with height AT_MOST 600 gives 900x600, but with an UNSPECIFIED height
        // it stays 900x900.
        if (heightMode == MeasureSpec.EXACTLY
                || (heightMode == MeasureSpec.AT_MOST && MeasureSpec.getSize(heightMeasureSpec) < width)) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        // Each point gets a square a third of the shorter side, so the points never overlap even
        // when the view is not square; 900x600 gives cells of 200.
        int cell = Math.min(width, height) / 3;
        int pointSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (GesturePoint point : mPoints) {
            point.measure(pointSpec, pointSpec);
        }
        // The line layer gets the full size of this view, so its touch coordinates and centres
        // match this view's.
        mGestureDrawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int cell = Math.min(width, height) / 3;
        for (int i = 0; i < mPoints.length; i++) {
            // Integer maths on the full width and height: in a 900x600 view, i = 5 is column 2 and
            // row 1, so centerX = 900*5/6 = 750 and centerY = 600*3/6 = 300.
            int centerX = width * (2 * (i % 3) + 1) / 6;
            int centerY = height * (2 * (i / 3) + 1) / 6;
            // The box is one cell square around the centre, e.g. 650..850 by 200..400 for i = 5
            // above. In a view that is not square the centres spread over the longer side while
            // the boxes keep the shorter side's size.
            mPoints[i].layout(centerX - cell / 2, centerY - cell / 2,
                    centerX - cell / 2 + cell, centerY - cell / 2 + cell);
        }
        // Fills the whole view, on top of the points.
        mGestureDrawline.layout(0, 0, width, height);
    }

    /**
     * 单个点, 按 Constants 中的状态绘制
     */
    static class GesturePoint extends View {

        /**
         * Only setState changes this, called by the line layer.
         */
        private int mState = Constants.POINT_STATE_NORMAL;
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GesturePoint(Context context) {
            super(context);
        }

        int getState() {
            return mState;
        }

        /**
         * Invalidates only on a real change, so a finger that keeps moving over a joined point
         * causes no extra redraws.
         */
        void setState(int state) {
            if (mState != state) {
                mState = state;
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The box is one cell, so this matches the radius the line layer uses for hit-testing,
            // up to rounding of the integer cell.
            float radius = GestureDrawline.getPointRadius(Math.min(getWidth(), getHeight()));
            int color;
            // Any state other than selected or wrong is drawn in the normal colour.
            switch (mState) {
                case Constants.POINT_STATE_SELECTED:
                    color = ContextCompat.getColor(getContext(), R.color.theme_blue);
                    break;
                case Constants.POINT_STATE_WRONG:
                    color = ContextCompat.getColor(getContext(), R.color.gesture_error_color);
                    break;
                default:
                    color = ContextCompat.getColor(getContext(), R.color.blue_gray);
                    break;
            }
            mPaint.setColor(color);
            // A ring for every point, and a filled centre once it is part of the pattern.
            mPaint.setStyle(Paint.Style.STROKE);
            // Example: a cell of 300 gives radius 105 and a ring 105/12 + 1 = 9.75 pixels wide.
            mPaint.setStrokeWidth(radius / 12f + 1f);
            canvas.drawCircle(cx, cy, radius, mPaint);
            if (mState != Constants.POINT_STATE_NORMAL) {
                mPaint.setStyle(Paint.Style.FILL);
                // The dot is a third of the ring's radius, 35 pixels for a cell of 300.
                canvas.drawCircle(cx, cy, radius / 3f, mPaint);
            }
        }
    }
}
