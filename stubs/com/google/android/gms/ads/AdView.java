// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads.
// Once loadAd is called it shows a plain grey "Ad" placeholder bar; before that it is 0 high.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private static final int BANNER_HEIGHT_DP = 50;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLoaded;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    /**
     * The request is ignored and nothing is fetched, unlike the Google Mobile Ads SDK, whose
     * loadAd requests an ad over the network and needs the ad size and unit ID set first.
     */
    public void loadAd(AdRequest request) {
        mLoaded = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = 0;
        if (mLoaded) {
            height = resolveSize(
                    Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density),
                    heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mLoaded) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, baseline, mTextPaint);
    }
}
