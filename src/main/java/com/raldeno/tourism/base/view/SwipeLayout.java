package com.raldeno.tourism.base.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <pre>
 * 描 述：侧滑删除的条目。第一个子控件是右侧的删除按钮(在下面)，第二个子控件是内容(在上面)，
 *       向左拖动内容露出删除按钮
 * </pre>
 */
public class SwipeLayout extends FrameLayout {

    private enum Status {
        CLOSE, OPEN, DRAGGING
    }

    private final ViewDragHelper dragHelper;
    private View backView;
    private View frontView;
    private int range;
    private Status status = Status.CLOSE;
    private OnDragStateChangeListener onDragStateChangeListener;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, callback);
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener onDragStateChangeListener) {
        this.onDragStateChangeListener = onDragStateChangeListener;
    }

    private final ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == frontView;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-range, Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchDragEvent();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel < 0 || (xvel == 0 && frontView.getLeft() < -range / 2)) {
                open(true);
            } else {
                close(true);
            }
        }
    };

    private void dispatchDragEvent() {
        Status preStatus = status;
        int left = frontView.getLeft();
        status = left == 0 ? Status.CLOSE : (left == -range ? Status.OPEN : Status.DRAGGING);
        if (onDragStateChangeListener == null) {
            return;
        }
        onDragStateChangeListener.onDragging();
        if (preStatus == status) {
            return;
        }
        if (status == Status.CLOSE) {
            onDragStateChangeListener.onClose(this);
        } else if (status == Status.OPEN) {
            onDragStateChangeListener.onOpen(this);
        } else if (preStatus == Status.CLOSE) {
            onDragStateChangeListener.onStartOpen(this);
        } else {
            onDragStateChangeListener.onStartClose(this);
        }
    }

    private void open(boolean smooth) {
        slideTo(-range, smooth);
    }

    /** 关闭，smooth为true时动画滑回 */
    public void close(boolean smooth) {
        slideTo(0, smooth);
    }

    private void slideTo(int left, boolean smooth) {
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(frontView, left, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            frontView.offsetLeftAndRight(left - frontView.getLeft());
            dispatchDragEvent();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backView = getChildAt(0);
        frontView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        range = backView.getMeasuredWidth();
        int frontLeft = status == Status.OPEN ? -range : 0;
        frontView.layout(frontLeft, 0, frontLeft + width, height);
        backView.layout(width - range, 0, width, height);
    }

    /** 拖动状态的回调 */
    public interface OnDragStateChangeListener {
        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onDragging();

        void onClose(SwipeLayout layout);
    }
}
