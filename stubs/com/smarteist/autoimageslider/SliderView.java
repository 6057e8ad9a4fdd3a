// Stand-in for com.smarteist.autoimageslider.SliderView of the "autoimageslider" library, which no
// served library provides. A FrameLayout showing one page of its SliderViewAdapter at a time; with
// auto cycle on it moves to the next page every scroll time (right, left, or back and forth) and
// wraps around at the ends.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private int step = 1;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycling;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (!cycling) {
                return;
            }
            showNext();
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        this.adapter = sliderAdapter;
        this.holder = null;
        this.position = 0;
        if (sliderAdapter != null) {
            sliderAdapter.attach(this);
        }
        refresh();
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
        this.step = direction == AUTO_CYCLE_DIRECTION_LEFT ? -1 : 1;
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = Math.max(1, seconds);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            stopAutoCycle();
        }
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(cycleTask);
        cycling = true;
        postDelayed(cycleTask, scrollTimeInSec * 1000L);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(cycleTask);
    }

    public int getCurrentPagePosition() {
        return position;
    }

    public void setCurrentPagePosition(int newPosition) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0) {
            position = ((newPosition % count) + count) % count;
            refresh();
        }
    }

    /** Moves one page in the cycle direction, wrapping at the ends. */
    public void showNext() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH
                && (position + step < 0 || position + step >= count)) {
            step = -step;
        }
        setCurrentPagePosition(position + step);
    }

    /** Binds the current page, or shows nothing when the adapter has no pages. */
    @SuppressWarnings("unchecked")
    void refresh() {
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}
