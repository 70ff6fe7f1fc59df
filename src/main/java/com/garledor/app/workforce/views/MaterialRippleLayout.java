package com.garledor.app.workforce.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps one child and draws a ripple over it from the touched point. Touches still reach the
 * child first, and a tap the child does not take becomes a click of this layout, so a listener
 * set on the layout fires for the whole row.
 */
public class MaterialRippleLayout extends FrameLayout {
    private static final int RIPPLE_COLOR = Color.BLACK;
    private static final int RIPPLE_ALPHA = 40;
    private static final long RIPPLE_DURATION = 350;
    private static final long FADE_DURATION = 200;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enableRipple = true;
    private float rippleX;
    private float rippleY;
    private float rippleRadius;
    private ValueAnimator rippleAnimator;
    private ValueAnimator fadeAnimator;
    private boolean released;

    public MaterialRippleLayout(Context context) {
        super(context);
        init();
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ripplePaint.setColor(RIPPLE_COLOR);
        ripplePaint.setAlpha(0);
    }

    /**
     * With the ripple off, touches and clicks behave the same but nothing is drawn, as for a row
     * whose control is disabled.
     */
    public void setEnableRipple(boolean enableRipple) {
        this.enableRipple = enableRipple;
        if (!enableRipple) {
            cancelRipple();
        }
    }

    /**
     * Watches every touch on its way to the child, so the ripple shows even when the child takes
     * the touch itself.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (enableRipple && isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRipple(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    released = true;
                    // The ripple fades once it has spread; if it already has, it fades now.
                    if (rippleAnimator == null || !rippleAnimator.isRunning()) {
                        fadeRipple();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        cancelRipple();
        rippleX = x;
        rippleY = y;
        released = false;
        ripplePaint.setAlpha(RIPPLE_ALPHA);
        rippleAnimator = ValueAnimator.ofFloat(0, farthestCornerDistance(x, y));
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(animation -> {
            rippleRadius = (float) animation.getAnimatedValue();
            invalidate();
        });
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (released) {
                    fadeRipple();
                }
            }
        });
        rippleAnimator.start();
    }

    private void fadeRipple() {
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            return;
        }
        fadeAnimator = ValueAnimator.ofInt(ripplePaint.getAlpha(), 0);
        fadeAnimator.setDuration(FADE_DURATION);
        fadeAnimator.addUpdateListener(animation -> {
            ripplePaint.setAlpha((int) animation.getAnimatedValue());
            invalidate();
        });
        fadeAnimator.start();
    }

    private void cancelRipple() {
        if (rippleAnimator != null) {
            rippleAnimator.removeAllListeners();
            rippleAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        ripplePaint.setAlpha(0);
        rippleRadius = 0;
        invalidate();
    }

    private float farthestCornerDistance(float x, float y) {
        float dx = Math.max(x, getWidth() - x);
        float dy = Math.max(y, getHeight() - y);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The ripple is drawn after the child, so it shows over it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (ripplePaint.getAlpha() > 0 && rippleRadius > 0) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRipple();
        super.onDetachedFromWindow();
    }
}
