/*
 * A ScrollView that passes every change of scroll position to one optional listener and can report
 * whether the bottom of its content is visible. A caller can poll isAtBottom from the listener to
 * decide when to load more.
 */
package com.app.t1zhaohuo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView，isAtBottom() 判断是否已滚动到底部（用于加载更多）
 */
public class RLScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener onScrollListener;

    public RLScrollView(Context context) {
        super(context);
    }

    public RLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the view's own scroll handling is finished before the listener sees
        // the new position.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    /**
     * 内容的底部已经显示出来
     */
    public boolean isAtBottom() {
        // A ScrollView hosts a single child, so child 0 is the whole content; with no child there
        // is nothing to scroll, and that counts as the bottom.
        View child = getChildAt(0);
        if (child == null) {
            return true;
        }
        // The +1 allows a one-pixel rounding gap; e.g. child bottom 2000, padding 0, height 800
        // returns true once scrollY reaches 1199.
        return child.getBottom() + getPaddingBottom() <= getScrollY() + getHeight() + 1;
    }
}
