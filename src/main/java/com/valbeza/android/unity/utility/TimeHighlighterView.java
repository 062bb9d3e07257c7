package com.valbeza.android.unity.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Highlights one period on the ring of the prayer dial: an arc from startAngle over sweepAngle
 * (canvas degrees clockwise from 3 o'clock; a negative sweep runs anticlockwise), drawn over
 * TimeScheduleView's ring.
 */
public class TimeHighlighterView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mStartAngle;
    private float mSweepAngle;
    private float mWidth;

    public TimeHighlighterView(Context context) {
        super(context);
        init();
    }

    public TimeHighlighterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.argb(170, 255, 255, 255));
    }

    public void setData(float startAngle, float sweepAngle, float width) {
        mStartAngle = startAngle;
        mSweepAngle = sweepAngle;
        mWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth <= 0 || mSweepAngle == 0) {
            return;
        }
        float stroke = mWidth / 40;
        mPaint.setStrokeWidth(stroke);
        // the middle of TimeScheduleView's ring
        float inset = mWidth / 40 + mWidth / 40;
        mOval.set(inset, inset, mWidth - inset, mWidth - inset);
        canvas.drawArc(mOval, mStartAngle, mSweepAngle, false, mPaint);
    }
}
