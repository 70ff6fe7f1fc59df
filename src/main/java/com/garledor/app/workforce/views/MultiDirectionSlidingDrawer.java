package com.garledor.app.workforce.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A drawer with two children: the first is the handle, the second the content. It slides in from
 * the side named by android:gravity (top by default, so it opens downwards; bottom, left and right
 * also work). Tapping the handle opens or closes it, and the handle can be dragged.
 * <p>
 * The drawer measures to its open size, handle plus content, and clips what lies outside it; a
 * closed top drawer measures to its handle alone, so a scroll view holding it covers only the
 * handle and touches elsewhere reach the views beneath.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
    /**
     * Height of one row of content when setRowsCount is used; a menu tile row fits in it.
     */
    private static final int ROW_HEIGHT_DP = 96;
    private static final int ANIMATION_DURATION = 250;
    private static final int MIN_FLING_VELOCITY_DP = 400;

    private final int direction;
    private final boolean vertical;
    /**
     * True when the content sits before the handle (top or left), so opening moves towards larger
     * coordinates.
     */
    private final boolean contentFirst;
    private final int rowHeight;
    private final int touchSlop;
    private final int minFlingVelocity;

    private View handle;
    private View content;
    private int rowsCount;
    private boolean expanded;
    /**
     * How far the content is shown, from 0 (closed) to the content's extent (open).
     */
    private float offset;
    private boolean tracking;
    private boolean dragging;
    private float downPosition;
    private float downOffset;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private final Rect hitRect = new Rect();

    public MultiDirectionSlidingDrawer(Context context) {
        this(context, null);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gravity = Gravity.TOP;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
            gravity = a.getInt(0, Gravity.TOP);
            a.recycle();
        }
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (verticalGravity == Gravity.BOTTOM) {
            direction = Gravity.BOTTOM;
        } else if (verticalGravity == Gravity.TOP || horizontalGravity == 0) {
            direction = Gravity.TOP;
        } else if (horizontalGravity == Gravity.RIGHT) {
            direction = Gravity.RIGHT;
        } else {
            direction = Gravity.LEFT;
        }
        vertical = direction == Gravity.TOP || direction == Gravity.BOTTOM;
        contentFirst = direction == Gravity.TOP || direction == Gravity.LEFT;

        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (ROW_HEIGHT_DP * density);
        minFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("MultiDirectionSlidingDrawer needs a handle and a content child");
        }
        handle = getChildAt(0);
        content = getChildAt(1);
    }

    /**
     * Sizes the content to this many rows of ROW_HEIGHT_DP along the sliding direction, so the
     * drawer opens just as far as its rows need. Until it is called the content keeps its own size.
     */
    public void setRowsCount(int rowsCount) {
        this.rowsCount = rowsCount;
        requestLayout();
    }

    public boolean isOpened() {
        return expanded;
    }

    /**
     * Slides the content out of view; expanded turns false at once, so isOpened() is false while
     * the animation runs.
     */
    public void animateClose() {
        animateTo(false);
    }

    private void animateToggle() {
        animateTo(!expanded);
    }

    private void animateTo(boolean open) {
        expanded = open;
        requestLayout();
        if (animator != null) {
            animator.cancel();
        }
        float target = open ? contentExtent() : 0;
        animator = ValueAnimator.ofFloat(offset, target);
        long duration = contentExtent() == 0 ? 0
                : (long) (ANIMATION_DURATION * Math.abs(target - offset) / contentExtent());
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                requestLayout();
            }
        });
        animator.start();
    }

    private int contentExtent() {
        return vertical ? content.getMeasuredHeight() : content.getMeasuredWidth();
    }

    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, contentExtent()));
        // Closed, both children are moved back by the content's extent, away from the side the
        // drawer comes from.
        float translation = contentFirst ? offset - contentExtent() : contentExtent() - offset;
        if (vertical) {
            handle.setTranslationY(translation);
            content.setTranslationY(translation);
        } else {
            handle.setTranslationX(translation);
            content.setTranslationX(translation);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int handleWidth = handle.getMeasuredWidth();
        int handleHeight = handle.getMeasuredHeight();

        if (vertical) {
            int contentHeightSpec;
            if (rowsCount > 0) {
                contentHeightSpec = MeasureSpec.makeMeasureSpec(rowsCount * rowHeight, MeasureSpec.EXACTLY);
            } else {
                contentHeightSpec = remainingSpec(heightMeasureSpec, handleHeight);
            }
            int contentWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, content.getLayoutParams().width);
            content.measure(contentWidthSpec, contentHeightSpec);
            int width = Math.max(handleWidth, content.getMeasuredWidth());
            // A closed top drawer takes only its handle's room, so the views beneath stay usable.
            int height = handleHeight + (expanded || offset > 0 || tracking || !contentFirst ? content.getMeasuredHeight() : 0);
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else {
            int contentWidthSpec;
            if (rowsCount > 0) {
                contentWidthSpec = MeasureSpec.makeMeasureSpec(rowsCount * rowHeight, MeasureSpec.EXACTLY);
            } else {
                contentWidthSpec = remainingSpec(widthMeasureSpec, handleWidth);
            }
            int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height);
            content.measure(contentWidthSpec, contentHeightSpec);
            int width = handleWidth + content.getMeasuredWidth();
            int height = Math.max(handleHeight, content.getMeasuredHeight());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }
    }

    /**
     * The space the parent leaves for the content beside the handle, or no limit if the parent
     * sets none (as in a ScrollView).
     */
    private static int remainingSpec(int parentSpec, int handleSize) {
        if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int size = Math.max(0, MeasureSpec.getSize(parentSpec) - handleSize);
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    /**
     * Lays the children out in the open position, the handle centred across the sliding
     * direction, then moves them by the current offset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int handleWidth = handle.getMeasuredWidth();
        int handleHeight = handle.getMeasuredHeight();
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();

        if (vertical) {
            int handleLeft = (width - handleWidth) / 2;
            int contentTop = contentFirst ? 0 : handleHeight;
            int handleTop = contentFirst ? contentHeight : 0;
            content.layout(0, contentTop, contentWidth, contentTop + contentHeight);
            handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
        } else {
            int handleTop = (height - handleHeight) / 2;
            int contentLeft = contentFirst ? 0 : handleWidth;
            int handleLeft = contentFirst ? contentWidth : 0;
            content.layout(contentLeft, 0, contentLeft + contentWidth, contentHeight);
            handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
        }

        // A size change (new rows count) keeps the drawer where it was unless it is being moved.
        if (animator == null && !tracking) {
            offset = expanded ? contentExtent() : 0;
        }
        setOffset(offset);
    }

    /**
     * Takes over a touch that starts on the handle, so the drawer can follow a drag; any other
     * touch goes to the children as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handle.getHitRect(hitRect);
            if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                startTracking(event);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tracking) {
            return false;
        }
        velocityTracker.addMovement(event);
        float position = vertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float delta = position - downPosition;
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    setOffset(downOffset + (contentFirst ? delta : -delta));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                    // Velocity towards the open side is positive.
                    float openingVelocity = contentFirst ? velocity : -velocity;
                    if (Math.abs(openingVelocity) > minFlingVelocity) {
                        animateTo(openingVelocity > 0);
                    } else {
                        animateTo(offset > contentExtent() / 2f);
                    }
                } else {
                    animateToggle();
                }
                stopTracking();
                break;
            case MotionEvent.ACTION_CANCEL:
                animateTo(expanded);
                stopTracking();
                break;
            default:
                break;
        }
        return true;
    }

    private void startTracking(MotionEvent event) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        tracking = true;
        requestLayout();
        dragging = false;
        downPosition = vertical ? event.getY() : event.getX();
        downOffset = offset;
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private void stopTracking() {
        tracking = false;
        dragging = false;
        velocityTracker.recycle();
        velocityTracker = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
