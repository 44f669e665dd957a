package com.garrotra.menu.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.garrotra.menu.R;

/**
 * Row whose main view slides sideways to reveal a secondary view (the delete area) on the drag
 * edge. It holds exactly two children: the secondary view first, the main view second, so the main
 * view is drawn on top. Only the left and right edges are handled; any other dragEdge value
 * behaves as right.
 */
public class SwipeRevealLayout extends ViewGroup {

    private static final int DRAG_EDGE_LEFT = 1;
    private static final int DRAG_EDGE_RIGHT = 2;
    /**
     * Normal: the secondary view stays put under the main view. Same level: it sits beside the
     * main view and moves with it.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_SAME_LEVEL = 1;
    /**
     * In dp per second.
     */
    private static final int DEFAULT_FLING_VELOCITY = 300;

    private View secondaryView;
    private View mainView;
    private ViewDragHelper dragHelper;
    private int dragEdge;
    private int mode;
    private int flingVelocity;
    /**
     * In pixels. The default is 1dp, for example 3 px at density 3.0.
     */
    private int minDistRequestDisallowParent;
    private boolean lockDrag = false;
    /**
     * The state the row is in or settling to; layout passes place the children by it.
     */
    private boolean opened = false;
    /**
     * Where the last ACTION_DOWN landed, in this view's coordinates.
     */
    private float downX;
    private float downY;

    private final ViewDragHelper.Callback dragHelperCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the main view can be dragged; touches on the revealed view reach it as normal.
            return child == mainView;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int closedLeft = getPaddingLeft();
            int openLeft = getOpenLeft();
            // Keeps the main view between closed and open whichever way the row opens. With
            // padding 0 and a 120 px secondary view, a right edge allows -120..0 and a left edge
            // 0..120.
            return Math.max(Math.min(closedLeft, openLeft), Math.min(Math.max(closedLeft, openLeft), left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Must be above zero: ViewDragHelper only captures a drag that starts on a clickable
            // child when the view has a drag range.
            return secondaryView.getWidth();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (mode == MODE_SAME_LEVEL) {
                // Same level: the secondary view follows the main view by the same step.
                secondaryView.offsetLeftAndRight(dx);
            }
            // Hidden while closed, so a tap on a main view that is not clickable cannot reach the
            // delete area underneath it.
            secondaryView.setVisibility(left == getPaddingLeft() ? INVISIBLE : VISIBLE);
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // flingVelocity is in dp/s; at density 2.0 the default 300 becomes 600 px/s.
            float minVelocity = flingVelocity * getResources().getDisplayMetrics().density;
            // Positive when moving towards the open position.
            float openVelocity = dragEdge == DRAG_EDGE_LEFT ? xvel : -xvel;
            if (openVelocity > minVelocity) {
                opened = true;
            } else if (openVelocity < -minVelocity) {
                opened = false;
            } else {
                // A slow release settles to whichever end is nearer.
                opened = Math.abs(releasedChild.getLeft() - getPaddingLeft()) > secondaryView.getWidth() / 2;
            }
            // computeScroll drives the settle. opened is already set, so a layout during it keeps
            // the target state.
            dragHelper.settleCapturedViewAt(opened ? getOpenLeft() : getPaddingLeft(), getPaddingTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }
    };

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeRevealLayout, 0, 0);
        dragEdge = typedArray.getInt(R.styleable.SwipeRevealLayout_dragEdge, DRAG_EDGE_RIGHT);
        flingVelocity = typedArray.getInt(R.styleable.SwipeRevealLayout_flingVelocity, DEFAULT_FLING_VELOCITY);
        minDistRequestDisallowParent = typedArray.getDimensionPixelSize(R.styleable.SwipeRevealLayout_minDistRequestDisallowParent,
                (int) getResources().getDisplayMetrics().density);
        mode = typedArray.getInt(R.styleable.SwipeRevealLayout_mode, MODE_NORMAL);
        typedArray.recycle();
        dragHelper = ViewDragHelper.create(this, 1.0f, dragHelperCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children must be declared secondary first and main second; with fewer than two, one of
        // these is null.
        secondaryView = getChildAt(0);
        mainView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Padding is added back before resolveSize fits the size to the parent's spec.
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // A match_parent child gets the final size, so the secondary view is as tall as the row.
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            if (params.width == LayoutParams.MATCH_PARENT || params.height == LayoutParams.MATCH_PARENT) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(params.width == LayoutParams.MATCH_PARENT ? innerWidth : child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(params.height == LayoutParams.MATCH_PARENT ? innerHeight : child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int secondaryWidth = secondaryView.getMeasuredWidth();
        mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        int secondaryLeft;
        if (dragEdge == DRAG_EDGE_LEFT) {
            secondaryLeft = mode == MODE_SAME_LEVEL ? left - secondaryWidth : left;
        } else {
            // Normal mode pins the secondary view to the right inner edge under the main view.
            // Same level puts it just past the main view's right side until the row opens.
            secondaryLeft = mode == MODE_SAME_LEVEL ? left + mainView.getMeasuredWidth() : r - l - getPaddingRight() - secondaryWidth;
        }
        secondaryView.layout(secondaryLeft, top, secondaryLeft + secondaryWidth, top + secondaryView.getMeasuredHeight());
        // Children are laid out closed; an open row is then moved to its open position.
        if (opened) {
            // offset is plus or minus the secondary width, for example -120 px for a right edge.
            int offset = getOpenLeft() - left;
            mainView.offsetLeftAndRight(offset);
            if (mode == MODE_SAME_LEVEL) {
                secondaryView.offsetLeftAndRight(offset);
            }
        }
        secondaryView.setVisibility(opened ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A locked row falls back to plain ViewGroup handling and never starts a drag.
        if (lockDrag) {
            return super.onInterceptTouchEvent(ev);
        }
        requestDisallowParentWhenDragged(ev);
        // Intercepts only once ViewDragHelper sees a drag past the touch slop, so taps still reach
        // the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        requestDisallowParentWhenDragged(event);
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * A locked row ignores drags; it stays in whatever state it is in until close is called.
     */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void close(boolean animate) {
        // Set before moving, so a layout pass during the slide places the row closed.
        opened = false;
        if (animate) {
            dragHelper.smoothSlideViewTo(mainView, getPaddingLeft(), getPaddingTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Stops any running settle; the next layout then puts both children at the closed
            // position.
            dragHelper.abort();
            requestLayout();
        }
    }

    private int getOpenLeft() {
        int secondaryWidth = secondaryView.getMeasuredWidth();
        // A right edge opens leftward: padding 0 and width 120 give -120, and a left edge gives
        // 120.
        return dragEdge == DRAG_EDGE_LEFT ? getPaddingLeft() + secondaryWidth : getPaddingLeft() - secondaryWidth;
    }

    /**
     * Once the finger has moved sideways past minDistRequestDisallowParent, and more sideways than
     * up or down, the parent (the list) may no longer take the gesture for its own scrolling.
     */
    private void requestDisallowParentWhenDragged(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float distanceX = Math.abs(ev.getX() - downX);
            if (distanceX > minDistRequestDisallowParent && distanceX > Math.abs(ev.getY() - downY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
