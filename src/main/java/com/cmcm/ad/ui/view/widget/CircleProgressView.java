/*
 * Draws a round countdown control: a filled circle, a white ring arc for the remaining fraction,
 * and the skip label centred on top. onMeasure caches the size and the arc bounds, and onDraw
 * reads them. So measuring must happen before drawing, which the normal Android view pass does.
 * setProgress sets the fraction directly; animateProgress hands an animator's values running from
 * 1.0 to 0.0 to ProgressUpdateListener.
 */
package com.cmcm.ad.ui.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;

public class CircleProgressView extends View {

    private Paint bgPaint;
    private Paint textPaint;
    private Paint strokePaint;
    private RectF arcRect;
    private int width;
    private int height;
    /**
     * Kept as an int, so strokeWidth / 2 in onMeasure is 1 px of inset on each side.
     */
    private int strokeWidth = 2;
    /**
     * Fraction in the range 0..1; the ring draws the remainder, 1 - progress.
     */
    float progress;
    private String skipText = null;

    public CircleProgressView(Context context) {
        this(context,null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化paint
        initPaints();
    }

    private void initPaints() {
        //创建背景paint
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getResources().getColor(R.color.splash_ad_progress_tips_bg));

        //创建进度条paint
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.white));

        //创建文字paint
        skipText = getResources().getString(R.string.splash_guide_skip);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制背景
        drawBackground(canvas);
        //绘制进度条
        drawProgressArc(canvas);
        //绘制文字“跳过”
        drawSkipText(canvas);
    }

    private void drawBackground(Canvas canvas){
        // Radius is width / 2, so the circle only fills the view when it is square.
        canvas.drawCircle(width / 2, height / 2, width / 2, bgPaint);
    }

    private void drawProgressArc(Canvas canvas){
        // Sweep starts at 3 o'clock and runs clockwise; progress 0.25 gives 360 * 0.75 = 270
        // degrees, and progress 1 draws nothing.
        canvas.drawArc(arcRect, 0, 360 * (1 - progress), false, strokePaint);
    }

    private void drawSkipText(Canvas canvas){
        // Text size is a third of the width, e.g. 30 px for a 90 px view.
        textPaint.setTextSize(width / 3);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // top is negative and bottom positive, so this centres the glyph box vertically; with
        // width 90, top -32 and bottom 8, the baseline is (90 - 8 + 32) / 2 = 57.
        int baseline = (width - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.splash_guide_skip),
                width / 2, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because every draw call reads these instead of querying the view.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        //创建进度条弧线矩形，线宽的一半会画在矩形外，所以矩形各边向内缩进半个线宽
        arcRect = new RectF(strokeWidth / 2, strokeWidth / 2,
                width - strokeWidth / 2, height - strokeWidth / 2);
    }

    public void setProgress(int progress) {
        // Percent becomes a fraction, e.g. 40 gives 0.4 and a 216 degree arc; no clamping is
        // applied.
        this.progress = (float) ((progress * 1.0) / 100);
        // postInvalidate rather than invalidate, so this can be called off the UI thread.
        postInvalidate();
    }

    /**
     * 设置动画开始
     */
    public void animateProgress(long duration) {
        // A zero or negative duration starts nothing and leaves progress unchanged.
        if (duration > 0) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimator.addUpdateListener(new ProgressUpdateListener(this));
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }
}
