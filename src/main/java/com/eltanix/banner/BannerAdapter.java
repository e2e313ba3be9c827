/*
 * Supplies one page view per entry of a list of Skp_Bander_Result banners. Each page inflates
 * view_banner_ad and loads the entry's band value as an image through ImageLoader, with a
 * BannerBitmapCallback that hides the page's spinner once the bitmap arrives. A click on the first
 * three frames passes the activity and a frame label to a_2.b, then, if the entry has a code,
 * dismisses the dialog when it is showing and hands the code and name to
 * CommonUtils.sendViewUrlChange. Positions map onto entries through position % pageCount, which
 * the constructor sets before any view is built.
 */
package com.eltanix.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltanix.AdFlowState;
import com.eltanix.R;
import com.eltanix.customview.ViewFlow;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

import java.util.List;

public final class BannerAdapter extends BaseAdapter {
	Context context;
    private LayoutInflater inflater;
    List<Skp_Bander_Result> banners;
    ViewFlow viewFlow;
    /**
     * pageCount is the modulus that maps positions onto entries; it keeps DEFAULT_PAGE_COUNT only
     * when the list is null or empty.
     */
    int pageCount = AdFlowState.DEFAULT_PAGE_COUNT;
    Dialog dialog;
    Activity activity;

    public BannerAdapter(Context constext, List<Skp_Bander_Result> banners, ViewFlow viewFlow,Dialog dialog,Activity activity) {
        this.context = constext;
        this.banners = banners;
        this.dialog=dialog;
        this.activity=activity;
        // With three banners pageCount becomes 3, so position 4 maps to entry 4 % 3 = 1.
        if (banners != null && banners.size() > 0)  pageCount = banners.size();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewFlow = viewFlow;
    }

    @Override
    public int getCount() {
    	// Both branches return the list size, so a single banner yields one page; a null list
    	// yields no pages.
    	if(banners==null||banners.size()!=1){
    		return banners == null ? 0 : banners.size();
    	}else{
    		return 1;
    	}
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BannerViewHolder holder;
        // A layout is inflated only when no recycled view is offered; the holder is stored as the
        // view's tag so reused views skip the findViewById lookups.
        if (convertView == null) {
            view = inflater.inflate(R.layout.view_banner_ad, null);
            holder = new BannerViewHolder(this);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.imageView = (ImageView) view.findViewById(R.id.img_banner);
            view.setTag(holder);
        } else {
            holder = (BannerViewHolder) view.getTag();
        }
        if(banners.size()==1){
        	holder.imageView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return false;
				}

			});
        }
        // position % pageCount picks the entry, so the image and the click handler both use the
        // same banner for a given position.
        String id = banners.get(position % pageCount).getBandValue();
		if (banners != null && banners.size() > 0) {
			// The callback gets this holder's own ImageView and ProgressBar, so the loaded bitmap
			// lands on the page that asked for it.
			ImageLoader.getInstance(context).displayWithOptions(id,
					holder.imageView,
					new BannerBitmapCallback(this, holder.imageView, holder.progressBar),
					false, false, 1);
		}
        // A new listener is set on every bind and replaces the one from the recycled view, so the
        // click always sees the current position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (position%pageCount) {
				case 0:
					a_2.b(
							activity,
							"R1_FirstFrame");
					
					break;
				case 1:

					a_2.b(
							activity,
							"R1_SecondFrame");
					break;
				case 2:
					a_2.b(
							activity,
							"R1_ThirdFrame");
					break;

				default:
					break;
				}
				String bandType=banners.get(position%pageCount).getBandCode();
				String skpBandName=banners.get(position%pageCount).getBandName();
				// When the code is null the click only reaches the frame switch; the dialog stays
				// open and no URL change is sent.
				if(bandType!=null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					
					// bandCode must be a decimal integer string; otherwise Integer.parseInt throws
					// NumberFormatException inside the click handler.
					CommonUtils.sendViewUrlChange(context, Integer.parseInt(bandType),skpBandName);
				}
			}
		});

        
        return view;
    }
}
