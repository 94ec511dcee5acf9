/*
 * Turns finger movement over the grid into an ordered list of point indices, marks the points it
 * joins and draws lines between them. Down and move pick the point under the finger, adding a
 * skipped middle point first. Up builds the code and either hands it to the callback when no
 * password is set, or compares it and reports success or failure, turning the points red on a
 * mismatch. After up, touches are ignored until clearDrawlineState resets the selection and the
 * point states, at once or after a delay through a Handler.
 */
package com.selravo.cgj.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.selravo.cgj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的连线层: 跟踪手指, 连接经过的点并画线, 抬起时输出或校验密码.
 * It covers the whole GestureContentView; hit-testing uses only this view's size, with point i at
 * the centre of cell (row i / 3, column i % 3). The code is the string of point indices in the
 * order they were joined, e.g. "0124".
 */
public class GestureDrawline extends View {

    private GestureContentView.GesturePoint[] mPoints;
    /**
     * Indices in the order they were joined; holds no duplicates, because selectPoint skips any
     * index already here.
     */
    private List<Integer> mSelected = new ArrayList<>();
    /**
     * Null or empty means recording mode, as TextUtils.isEmpty treats both alike.
     */
    private String mPassword;
    private boolean isDrawLine = true;
    /**
     * False from the end of a drawing until clearDrawlineState has run, so the result stays shown.
     */
    private boolean isEnable = true;
    /**
     * True from down until up or a reset; onDraw uses it to draw the trailing segment to the
     * finger.
     */
    private boolean isTouching;
    /**
     * The last finger position, the loose end of the trailing segment.
     */
    private float mMoveX;
    private float mMoveY;
    /**
     * Set only on a mismatch; keeps the lines in the error colour until clearState.
     */
    private boolean isWrong;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureCallBack mCallBack;
    /**
     * Created without a looper argument, so it posts to the thread that builds the view, where the
     * delayed reset then runs.
     */
    private Handler mHandler = new Handler();
    private Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            clearState();
        }
    };

    public GestureDrawline(Context context, GestureContentView.GesturePoint[] points) {
        super(context);
        mPoints = points;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 点的半径, cell 为格子的边长
     */
    static float getPointRadius(float cell) {
        // Example: a cell of 300 gives radius 105, so a touch within 105 pixels of a centre
        // selects that point.
        return cell * 0.35f;
    }

    void setPassword(String password) {
        mPassword = password;
    }

    void setDrawLine(boolean drawLine) {
        isDrawLine = drawLine;
        invalidate();
    }

    void setCallBack(GestureCallBack callBack) {
        mCallBack = callBack;
    }

    void clearDrawlineState(long delayTime) {
        // Any pending delayed reset is dropped first, so only the latest request takes effect; a
        // delay of 0 or less resets at once.
        mHandler.removeCallbacks(mClearRunnable);
        if (delayTime > 0) {
            mHandler.postDelayed(mClearRunnable, delayTime);
        } else {
            clearState();
        }
    }

    private void clearState() {
        mSelected.clear();
        for (GestureContentView.GesturePoint point : mPoints) {
            point.setState(Constants.POINT_STATE_NORMAL);
        }
        isWrong = false;
        isTouching = false;
        // Re-enables touches, ending the pause that starts when the finger is lifted.
        isEnable = true;
        invalidate();
    }

    private float getCenterX(int index) {
        // The same formula as GestureContentView.onLayout but in floats; in a 900-wide view index
        // 4 gives 450.
        return getWidth() * (2 * (index % 3) + 1) / 6f;
    }

    private float getCenterY(int index) {
        return getHeight() * (2 * (index / 3) + 1) / 6f;
    }

    /**
     * @return the point under (x, y), or -1
     */
    private int getPointAt(float x, float y) {
        // The cell is a third of the shorter side, so the hit area equals the drawn ring; a touch
        // between rings selects nothing.
        float radius = getPointRadius(Math.min(getWidth(), getHeight()) / 3f);
        for (int i = 0; i < mPoints.length; i++) {
            float dx = x - getCenterX(i);
            float dy = y - getCenterY(i);
            // Squared distances avoid a square root. Rings of radius 0.35 cell cannot overlap, so
            // at most one point can match.
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private void selectPoint(int index) {
        // The -1 from getPointAt and points already joined are ignored, so sliding back over a
        // point adds nothing.
        if (index < 0 || mSelected.contains(index)) {
            return;
        }
        // A point passed over on the straight line between the last point and this one is joined
        // first, e.g. 0 then 2 gives "012".
        if (!mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            // Both sums are even only when the two points have a grid point halfway between them.
            // Example: last 0 and index 8 give row 2 and column 2, so the middle is 1*3 + 1 = 4; 0
            // and 1 give column 1, so nothing is added.
            int row = last / 3 + index / 3;
            int column = last % 3 + index % 3;
            if (row % 2 == 0 && column % 2 == 0) {
                int middle = row / 2 * 3 + column / 2;
                // A middle point joined earlier is not added again; the line simply crosses it.
                if (!mSelected.contains(middle)) {
                    mSelected.add(middle);
                    mPoints[middle].setState(Constants.POINT_STATE_SELECTED);
                }
            }
        }
        mSelected.add(index);
        mPoints[index].setState(Constants.POINT_STATE_SELECTED);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed while disabled, so the shown result stays and nothing reaches
        // views behind.
        if (!isEnable) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                mMoveX = x;
                mMoveY = y;
                // Down is handled like a move, so a touch that starts on a point selects it at
                // once.
                selectPoint(getPointAt(x, y));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                // Lifting without reaching any point leaves the view enabled and calls nothing.
                if (mSelected.isEmpty()) {
                    break;
                }
                // Disabled before any callback runs, so the callbacks must lead to
                // clearDrawlineState before another pattern can be drawn.
                isEnable = false;
                StringBuilder code = new StringBuilder();
                for (int index : mSelected) {
                    code.append(index);
                }
                String inputCode = code.toString();
                // Recording mode: the code is handed out unchecked, whatever its length.
                if (TextUtils.isEmpty(mPassword)) {
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.onGestureCodeInput(inputCode);
                    }
                } else if (mPassword.equals(inputCode)) {
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.checkedSuccess();
                    }
                } else {
                    // Only a mismatch marks points wrong; the other branches leave them selected
                    // until the reset.
                    isWrong = true;
                    for (int index : mSelected) {
                        mPoints[index].setState(Constants.POINT_STATE_WRONG);
                    }
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.checkedFail();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped at once, without any callback.
                clearState();
                break;
        }
        // Always true, so this view receives every event of a gesture that starts on it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the trail hidden the points still show their states; only the lines are skipped.
        if (!isDrawLine || mSelected.isEmpty()) {
            return;
        }
        int color = isWrong ? R.color.gesture_error_color : R.color.theme_blue;
        mPaint.setColor(ContextCompat.getColor(getContext(), color));
        // Example: a 900 view gives cell 300, radius 105 and a stroke 105/6 + 1 = 18.5 pixels
        // wide.
        mPaint.setStrokeWidth(getPointRadius(Math.min(getWidth(), getHeight()) / 3f) / 6f + 1f);
        // Starts at 1, so each segment joins a point to the one before it; a single point draws no
        // segment.
        for (int i = 1; i < mSelected.size(); i++) {
            int from = mSelected.get(i - 1);
            int to = mSelected.get(i);
            canvas.drawLine(getCenterX(from), getCenterY(from), getCenterX(to), getCenterY(to), mPaint);
        }
        // While the finger is down, the last point follows it.
        if (isTouching) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(getCenterX(last), getCenterY(last), mMoveX, mMoveY, mPaint);
        }
    }

    /**
     * All three methods are called from onTouchEvent, after the layer has disabled itself.
     */
    public interface GestureCallBack {

        /**
         * 没有设置密码时, 返回绘制的密码
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 与设置的密码一致
         */
        void checkedSuccess();

        /**
         * 与设置的密码不一致
         */
        void checkedFail();
    }
}
