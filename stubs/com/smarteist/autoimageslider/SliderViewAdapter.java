// Stand-in for com.smarteist.autoimageslider.SliderViewAdapter of the "autoimageslider" library,
// which no served library provides: the adapter base that SliderView asks for page views.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private SliderView slider;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** Shows the changed pages in the slider this adapter is set on. */
    public void notifyDataSetChanged() {
        if (slider != null) {
            slider.refresh();
        }
    }

    void attach(SliderView sliderView) {
        this.slider = sliderView;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
