package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for andbase's com.ab.view.pullview.AbPullToRefreshView (not served by Maven Central):
 * wraps its one XML child (a list or a scroll view) between a header above it and a footer below
 * it, both out of sight. Pulling down while the child is at its top shows the header; released
 * past the header's height it calls onHeaderRefresh. Pulling up while the child is at its end
 * shows the footer; released past its height it calls onFooterLoad. Each stays shown until the
 * caller calls onHeaderRefreshFinish / onFooterLoadFinish.
 */
public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private AbListViewHeader headerView;
    private AbListViewFooter footerView;
    private View contentView;
    private int headerHeight;
    private int footerHeight;
    private int touchSlop;

    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loading;
    private int dragMode = IDLE;
    private float downY;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;

    public AbPullToRefreshView(Context context) {
        super(context);
        init();
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        headerView = new AbListViewHeader(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("AbPullToRefreshView holds exactly one child view");
        }
        contentView = getChildAt(1);
        footerView = new AbListViewFooter(getContext());
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public AbListViewHeader getHeaderView() {
        return headerView;
    }

    public AbListViewFooter getFooterView() {
        return footerView;
    }

    /** Hides the header again after a refresh. */
    public void onHeaderRefreshFinish() {
        refreshing = false;
        headerView.setState(false, false);
        setHeaderMargin(-headerHeight);
    }

    /** Hides the footer again after a load. */
    public void onFooterLoadFinish() {
        loading = false;
        if (footerView != null) {
            footerView.setState(false, false);
        }
        setHeaderMargin(-headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragMode = IDLE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragMode != IDLE || startDrag(event.getY() - downY);
            default:
                return dragMode != IDLE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragMode = IDLE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != IDLE || startDrag(dy)) {
                    drag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != IDLE || startDrag(dy)) {
                    release(dy, event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                dragMode = IDLE;
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the child is at the edge the finger moves away from. */
    private boolean startDrag(float dy) {
        if (refreshing || loading || contentView == null) {
            return false;
        }
        if (dy > touchSlop && pullRefreshEnable && !contentView.canScrollVertically(-1)) {
            dragMode = PULL_DOWN;
        } else if (dy < -touchSlop && loadMoreEnable && !contentView.canScrollVertically(1)) {
            dragMode = PULL_UP;
        }
        return dragMode != IDLE;
    }

    private void drag(float dy) {
        int distance = pullDistance(dy);
        if (dragMode == PULL_DOWN) {
            headerView.setState(distance >= headerHeight, false);
            setHeaderMargin(-headerHeight + distance);
        } else {
            footerView.setState(distance >= footerHeight, false);
            setHeaderMargin(-headerHeight - distance);
        }
    }

    private void release(float dy, boolean up) {
        int distance = up ? pullDistance(dy) : 0;
        if (dragMode == PULL_DOWN && distance >= headerHeight) {
            refreshing = true;
            headerView.setState(true, true);
            setHeaderMargin(0);
            if (onHeaderRefreshListener != null) {
                onHeaderRefreshListener.onHeaderRefresh(this);
            }
        } else if (dragMode == PULL_UP && distance >= footerHeight) {
            loading = true;
            footerView.setState(true, true);
            setHeaderMargin(-headerHeight - footerHeight);
            if (onFooterLoadListener != null) {
                onFooterLoadListener.onFooterLoad(this);
            }
        } else {
            headerView.setState(false, false);
            footerView.setState(false, false);
            setHeaderMargin(-headerHeight);
        }
    }

    /** Half the finger's travel, away from the edge the pull started at. */
    private int pullDistance(float dy) {
        int distance = (int) ((dragMode == PULL_DOWN ? dy : -dy) / 2);
        return Math.max(0, distance);
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = margin;
        headerView.setLayoutParams(params);
    }
}
