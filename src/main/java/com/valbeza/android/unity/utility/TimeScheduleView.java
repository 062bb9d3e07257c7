package com.valbeza.android.unity.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the 24-hour prayer dial: one coloured arc per prayer period (Maghrib to Isha, Isha
 * to Fajr, Fajr to Dhuhr, Dhuhr to Asr, Asr to Maghrib). Angles are canvas degrees, measured
 * clockwise from 3 o'clock, as HomeFragment passes them.
 */
public class TimeScheduleView extends View {

    // Period colours, in the order of mStarts: Maghrib, Isha, Fajr, Dhuhr, Asr
    private static final int[] COLORS = {
            Color.parseColor("#B03A48"), Color.parseColor("#5B3F8C"), Color.parseColor("#3F7FBF"),
            Color.parseColor("#E0A020"), Color.parseColor("#D9702A")};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float[] mStarts;
    private float mWidth;

    public TimeScheduleView(Context context) {
        super(context);
        init();
    }

    public TimeScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(float maghribStart, float ishaStart, float fajrStart, float dhuhrStart, float asrStart, float width) {
        mStarts = new float[]{maghribStart, ishaStart, fajrStart, dhuhrStart, asrStart};
        mWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStarts == null || mWidth <= 0) {
            return;
        }
        float stroke = mWidth / 20;
        mPaint.setStrokeWidth(stroke);
        float inset = stroke / 2 + mWidth / 40;
        mOval.set(inset, inset, mWidth - inset, mWidth - inset);
        for (int i = 0; i < mStarts.length; i++) {
            float start = mStarts[i];
            float end = mStarts[(i + 1) % mStarts.length];
            // clockwise from this prayer to the next one, across midnight where needed
            float sweep = ((end - start) % 360 + 360) % 360;
            mPaint.setColor(COLORS[i]);
            canvas.drawArc(mOval, start, sweep, false, mPaint);
        }
    }
}
