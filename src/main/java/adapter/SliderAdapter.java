/*
 * Feeds the image slider one page per DashboardSlider entry. Each page's image is loaded with
 * Glide from that entry's file value and cropped to fill the page. The context and list are held
 * as given, and the page count follows the list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calteto.galiclub.R;
import com.calteto.galiclub.model.DashboardSlider;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * The dashboard slider's pages: one banner image per slider entry, loaded from its file address.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.ViewHolder> {

    public final Context context;
    public final List<DashboardSlider> items;

    public SliderAdapter(Context context, List<DashboardSlider> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Glide.with(context) ties the load to the context given at construction; centerCrop
        // scales the image to cover the view and trims what overflows.
        Glide.with(context)
                .load(items.get(position).getFile())
                .centerCrop()
                .into(viewHolder.image);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than throwing.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends SliderViewAdapter.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_image);
        }
    }
}
