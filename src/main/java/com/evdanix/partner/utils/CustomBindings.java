/*
 * Static helpers that fill views. One wraps a TodayEarning list in an EarningBindingAdapter and
 * sets it on a RecyclerView. The other loads an image with Glide, center-cropped, and shows the
 * ic_suv drawable while loading and on error.
 */
package com.evdanix.partner.utils;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.View.Adapter.EarningBindingAdapter;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.apisserver.ServerUrl;

import java.util.List;

public class CustomBindings {

    /**
     * Each call builds a new adapter that replaces the RecyclerView's current adapter, so nothing
     * is reused between calls.
     */
    public static void adapter(RecyclerView recyclerView, List<TodayEarning> todayEarningList) {
        EarningBindingAdapter earningBindingAdapter = new EarningBindingAdapter(todayEarningList);
        recyclerView.setAdapter(earningBindingAdapter);
    }

    public static void showImage(ImageView iconImage, String imageUrl) {
        // Strings containing the marker are loaded as full URLs as given. Any other string is
        // prefixed with IMAGE_URL. A null imageUrl throws here before Glide is reached.
        if (imageUrl.contains("buraakimages")) {
            Glide.with(iconImage)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_suv)
                    .error(R.drawable.ic_suv)
                    .centerCrop()
                    .into(iconImage);
        } else {
            // Relative image names are resolved against the image server
            Glide.with(iconImage)
                    .load(ServerUrl.IMAGE_URL + imageUrl)
                    .placeholder(R.drawable.ic_suv)
                    .error(R.drawable.ic_suv)
                    .centerCrop()
                    .into(iconImage);
        }
    }
}
