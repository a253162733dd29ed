/*
 * Feeds an image slider: each item of the list becomes one page, and Picasso loads that page's
 * image from the item's URL. The list is held by reference, so changes to it show only after the
 * adapter is notified.
 */
package com.ns.virat555.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ns.virat555.R;
import com.ns.virat555.models.SliderData;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per image URL of the slider on Home.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {

    private final List<SliderData> mSliderItems;

    /**
     * The context is not kept; inflation uses the parent view's context instead.
     */
    public SliderAdapter(Context context, List<SliderData> sliderDataArrayList) {
        this.mSliderItems = sliderDataArrayList;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, parent, false);
        return new SliderAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {
        // Picasso loads the image asynchronously and sets it on the view when it is ready.
        Picasso.get().load(mSliderItems.get(position).getImgUrl()).into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        // The page count is read from the list each time it is asked, so it follows later changes
        // to that list.
        return mSliderItems.size();
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;

        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.idIVimage);
        }
    }
}
