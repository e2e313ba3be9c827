/*
 * Builds a fixed list of seven image filters for the filter gallery and renders each one as a
 * preview image. The constructor fixes the order: original, star, sketch, two tinted gradients,
 * old photo and sunshine. A gallery position maps straight to that index, so getItem returns the
 * filter for the activity to apply while getView shows the matching drawable.
 */
package com.eltanix.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.eltanix.R;
import com.eltanix.imagefilter.GradientFilter;
import com.eltanix.imagefilter.OldPhotoFilter;
import com.eltanix.imagefilter.OriginalFilter;
import com.eltanix.imagefilter.SketchFilter;
import com.eltanix.imagefilter.StarFilter;
import com.eltanix.imagefilter.SunshineFilter;
import com.eltanix.imagefilter.TintFilter;

import java.util.ArrayList;
import java.util.List;

public final class ImageFilterAdapter extends BaseAdapter {
    private Context context;
    private List<FilterItem> filters;
    
    final ImageFilterActivity activity;

    public ImageFilterAdapter(ImageFilterActivity activity, Context context) {
    	filters = new ArrayList<FilterItem>();
        this.activity = activity;
        this.context = context;
        FilterItem filter;
        OriginalFilter originalFilter = new OriginalFilter();
        filter = new FilterItem(this, R.drawable.imagefilter_original, originalFilter);
        filters.add(filter);

        StarFilter starFilter = new StarFilter();
        filter = new FilterItem(this, R.drawable.imagefilter_star, starFilter);
        filters.add(filter);

        SketchFilter sketchFilter = new SketchFilter();
        filter = new FilterItem(this, R.drawable.imagefilter_sumiao, sketchFilter);
        filters.add(filter);

        // Three gradient stops have the same color at both ends and white in the middle. This tint
        // filter gets 15 as its first argument, and the next one uses 5 with its own gradient.
        List<Integer> colorarray0 = new ArrayList<Integer>();
        colorarray0.add(Color.rgb(0xff, 0xbf, 0x00));
        colorarray0.add(Color.WHITE);
        colorarray0.add(Color.rgb(0xff, 0xbf, 0x00));
        GradientFilter blueGradient = new GradientFilter(colorarray0);
        TintFilter blueFilter = new TintFilter(15, blueGradient);
        filter = new FilterItem(this, R.drawable.imagefilter_blue, blueFilter);
        filters.add(filter);

        List<Integer> colorarray1 = new ArrayList<Integer>();
        colorarray1.add(Color.rgb(0x00, 0xa5, 0xff));
        colorarray1.add(Color.WHITE);
        colorarray1.add(Color.rgb(0x00, 0xa5, 0xff));
        GradientFilter autumnGradient = new GradientFilter(colorarray1);
        TintFilter autumnFilter = new TintFilter(5, autumnGradient);
        filter = new FilterItem(this, R.drawable.imagefilter_autome, autumnFilter);
        filters.add(filter);
        
        OldPhotoFilter oldPhotoFilter = new OldPhotoFilter();
        filter = new FilterItem(this, R.drawable.imagefilter_oldpic, oldPhotoFilter);
        filters.add(filter);
        
        SunshineFilter sunshineFilter = new SunshineFilter();
        filter = new FilterItem(this, R.drawable.imagefilter_sunshine, sunshineFilter);
        filters.add(filter);
    }

    @Override
    public final int getCount() {
        return filters.size();
    }

    @Override
    public final Object getItem(int position) {
        // Positions past the end return null instead of throwing; e.g. with seven filters,
        // position 7 gives null.
        return (position < filters.size()) ? filters.get(position).filter : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The preview is decoded once and recycled at once, and the ImageView below loads the same
        // resource again on its own.
        BitmapFactory.decodeResource(context.getResources(), filters.get(position).imageResId)
                .recycle();
        // A new ImageView is made on every call; convertView is not reused.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(filters.get(position).imageResId);
        // Each cell is 100 by 100 pixels, and FIT_CENTER scales the preview inside it while
        // keeping its aspect ratio.
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
