/*
 * Shows emoticon images in an adapter view, one per drawable resource id in the array given to the
 * constructor. getView inflates a row only when none is recycled, caches its ImageView in an
 * EmotionViewHolder set as the plain tag, and on every call sets the image for the position.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltanix.R;

public final class EmotionAdapter extends BaseAdapter {
	private Context context;
    private LayoutInflater inflater;
    private int[] emotionIds;
    /**
     * Kept as a field, but each getView call reassigns it before use, so it carries no state
     * between calls.
     */
    private EmotionViewHolder holder;
    public EmotionAdapter(Context context, int[] emotionIds) {
    	this.emotionIds = emotionIds;
    	this.context = context;
    	inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return emotionIds.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id, boxed as an Integer.
		return emotionIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new EmotionViewHolder();
			convertView = inflater.inflate(R.layout.activity_chat_emotions_item, null);
			holder.emotionImage = (ImageView) convertView.findViewById(R.id.iv_emotion_item);
			convertView.setTag(holder);
		}else{
			holder = (EmotionViewHolder) convertView.getTag();
		}
		holder.emotionImage.setImageResource(emotionIds[position]);
		return convertView;
	}
}
