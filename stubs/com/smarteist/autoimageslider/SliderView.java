// Stand-in for com.smarteist.autoimageslider.SliderView of the "autoimageslider" library, which no
// served library provides. A FrameLayout showing one page of its SliderViewAdapter at a time; with
// auto cycle on it moves one page every scroll time (forward for a left-to-right direction,
// backward for right-to-left) and wraps around at the ends.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pages change only by auto cycle here; the real slider also lets the user swipe between them.
 */
public class SliderView extends FrameLayout {

    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int direction = LAYOUT_DIRECTION_LTR;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle) {
                return;
            }
            showNext();
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        this.adapter = sliderAdapter;
        this.holder = null;
        this.position = 0;
        refresh();
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = Math.max(1, seconds);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(cycleTask);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, scrollTimeInSec * 1000L);
    }

    /** Moves one page in the cycle direction, wrapping at the ends. */
    void showNext() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        int step = direction == LAYOUT_DIRECTION_RTL ? -1 : 1;
        position = ((position + step) % count + count) % count;
        refresh();
    }

    /** Binds the current page, or shows nothing when the adapter has no pages. */
    @SuppressWarnings("unchecked")
    private void refresh() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            removeAllViews();
            holder = null;
            return;
        }
        if (position >= count) {
            position = 0;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
        }
        adapter.onBindViewHolder(holder, position);
        if (holder.itemView.getParent() != this) {
            removeAllViews();
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}
