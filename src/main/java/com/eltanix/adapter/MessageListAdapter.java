/*
 * Binds ChatMessage items to rows of a chat list or a mail list, showing sender details, read
 * state, selection marks and a stamp image. getView reads the message's UserBaseInfo and reuses
 * the cached child views from a MessageViewHolder kept as the row's plain tag. Every optional
 * view's visibility is set on each bind, so recycled rows keep no earlier state. The caller owns
 * items, the deleteMode flag and the selectedItems map; the adapter holds a reference to that map,
 * so selections the caller records by row position appear on the next redraw.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public final class MessageListAdapter extends BaseAdapter {
	public  ArrayList<ChatMessage> items 	= new ArrayList<ChatMessage>();
	/**
	 * Read on every getView: when true, every row shows its selection circle, so callers set it
	 * and then refresh the list.
	 */
	public boolean deleteMode 		= false;
	private LayoutInflater inflater;
	
	private ImageLoader imageLoader;

	/**
	 * Keyed by row position; a present key draws that row's circle as checked. The constructor
	 * stores the caller's map itself.
	 */
	private Map<Integer, ChatMessage> selectedItems;
	
	private int type = 0; //0聊天列表1信件

	public MessageListAdapter(Context context, Map<Integer, ChatMessage> selectedItems,int type) {
		this.selectedItems = selectedItems;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(context);
        this.type = type;
    }
    
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage status = (ChatMessage) getItem(position);
		
		// A null message, or a message with no base info, returns the incoming convertView without
		// binding anything.
		if(status==null) return convertView;
		
		UserBaseInfo baseInfo = status.getBaseInfo();
		
		if(baseInfo == null) return convertView;
		
		MessageViewHolder holder = null;
		
		if (convertView == null) {
            convertView                  = inflater.inflate(R.layout.message_list_item, null);
            holder = new MessageViewHolder();      
            holder.phoneIcon             = (ImageView) convertView.findViewById(R.id.msg_phone);
            holder.realnameIcon          = (ImageView) convertView.findViewById(R.id.msg_realname);
            holder.icon                  = (RoundedCornerImageView) convertView.findViewById(R.id.msg_icon);
            holder.nick                  = (TextView)  convertView.findViewById(R.id.msg_nick);
            holder.age                   = (TextView)  convertView.findViewById(R.id.msg_age);
            holder.education 			 = (TextView)  convertView.findViewById(R.id.msg_education);
            holder.sendTime 			 = (TextView)  convertView.findViewById(R.id.msg_send_time);
            holder.readStatus 	 		 = (TextView)  convertView.findViewById(R.id.msg_read_status);
            holder.mailFreeText = (TextView)  convertView.findViewById(R.id.msg_mail_isfree);
            holder.writeBackText = (TextView) convertView.findViewById(R.id.tv_write_back);
            holder.selectIcon 	 	 	 = (ImageView)  convertView.findViewById(R.id.msg_del_yuan);
            holder.advanceImpressIcon    = (ImageView)  convertView.findViewById(R.id.iv_advanceImpress);

            convertView.setTag(holder);
		} else
            holder = (MessageViewHolder) convertView.getTag();
		
        holder.nick.setText(CommonUtils.truncateByWidth(baseInfo.getNickname(), 10));

        if (!deleteMode) {
    		holder.selectIcon.setVisibility(View.GONE);
    	} else {
    		holder.selectIcon.setVisibility(View.VISIBLE);
    	}
        
        // For the mail list (type 1), a free-read message shows the free label. An unread message
        // re-decides this label below from isFreeRead alone, whatever the type.
        if(type == 1&&status.isFreeRead()){
        	holder.mailFreeText.setVisibility(View.VISIBLE);
        } else{
        	holder.mailFreeText.setVisibility(View.GONE);
        }
        
        holder.nick.setText(CommonUtils.truncateByWidth(baseInfo.getNickname(), 10));

        // Read messages hide the write-back label. Unread ones show it only when getLastSixChars
        // of the image URL equals 070002 or 050002, so an empty result hides it.
        if (status.isReadStatus()) {
        	holder.readStatus.setText("已读");
            holder.writeBackText.setVisibility(View.GONE);
        }
        else {
        	String pic = CommonUtils.getLastSixChars(status.getImageUrl());
            if (StringUtils.isEmpty(pic) || (!"070002".equals(pic) && !"050002".equals(pic))) {
                holder.writeBackText.setVisibility(View.GONE);
            } else {
                holder.writeBackText.setVisibility(View.VISIBLE);
            }
        	  holder.readStatus.setText("未读");
        	  if (status.isFreeRead()) {
        		  holder.mailFreeText.setVisibility(View.VISIBLE);
        	  }
              else {
            	  holder.mailFreeText.setVisibility(View.GONE);
              }
        }
        
        String sex = baseInfo.getSex();
        if (sex.equals("0")) {
        } else {
        }
		// The check uses the row index, so if items are reordered the caller's map must be
		// re-keyed to match.
		if (selectedItems.containsKey(position)) {
        	holder.selectIcon.setBackgroundResource(R.drawable.common_yuan_red_gou_ed);
        }
        else{
        	holder.selectIcon.setBackgroundResource(R.drawable.common_yuan_red_gou);
        }	

        String iconUrl = status.getIconUrl();
        // The icon URL is stored as the icon view's plain tag and read straight back for the image
        // load.
        holder.icon.setTag(iconUrl);
        
        String resultUrl = (String) holder.icon.getTag();
        imageLoader.displayImage(resultUrl, holder.icon,R.drawable.simple_head_default);

        holder.age.setText(baseInfo.getAge() + "岁,");
        
        // Only the first two characters of the province are shown, except that the prefix 黑龙 gets
        // 江 appended, giving three. A shorter value is shown as is, but the value must be non-null
        // because length is called on it.
        String province = "";
		province = baseInfo.getProvince();
	    if (province.length()>=2) {
	    	province = province.substring(0, 2);
	    	if(province.equals("黑龙"))
	    	{
	    		province=province+"江";
	    	}
	    }
	    holder.education.setText(province);

	    // isRealname must be non-null because equals is called on it, whereas the constant-first
	    // comparison for mobileAuth treats null as not verified.
	    String isRealname = baseInfo.getIsRealname();
        if (isRealname.equals("1")) {
            holder.realnameIcon.setVisibility(View.VISIBLE);
        } else {
            holder.realnameIcon.setVisibility(View.GONE);
        }
        
		String mobileAuth = baseInfo.getMobileAuth();
	    if("1".equals(mobileAuth)){
	    	holder.phoneIcon.setVisibility(View.VISIBLE);
	    }else {
	    	holder.phoneIcon.setVisibility(View.GONE);
	    }
        
	    // A 17-character send time loses its first five characters, leaving the last 12; an
	    // 8-character value, or one of any other length, is shown unchanged.
	    String tips = status.getSendTime();
	    int length  = tips.length();
	    if (length == 8){
	    }
	    else if (length == 17){
	    	tips = tips.substring(5);
        }
		holder.sendTime.setText(tips);
		
		// The stamp view is hidden for a null or empty stamp; otherwise the stamp loads with 0 as
		// its placeholder resource.
		if (baseInfo.getStamp() != null && !"".equals(baseInfo.getStamp())) {
			holder.advanceImpressIcon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(baseInfo.getStamp(), holder.advanceImpressIcon, 0);
		} else {
			holder.advanceImpressIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
