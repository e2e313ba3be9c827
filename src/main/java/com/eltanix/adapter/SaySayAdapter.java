/*
 * Binds StatusEntity posts to feed rows and routes taps on the avatar, text, picture, like count
 * and comment count. getView recycles rows through a SaySayViewHolder kept under the R.id.view
 * key, renders emoji text, highlights the recommend_id substring, and stores each clickable view's
 * row position as its plain tag. onClick parses that tag back into an index into entities. It then
 * either starts an activity through the host Activity or, for the like count, sends a like
 * request. The reply to that request arrives on praiseHandler, which raises the count of the row
 * recorded in clickedPosition and refreshes the list.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.R;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.ProfileSaySayActivity;
import com.eltanix.activity.SSBigPicActivity;
import com.eltanix.activity.SaySayActivity;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.StatusEntity;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SaySayAdapter extends BaseAdapter implements View.OnClickListener {

    private DiscussManager praiseRequest;
    private long lastClickTime;
    public List<StatusEntity> entities;
    /**
     * The row of the most recent like tap, read by praiseHandler when the reply arrives. A tap on
     * another row's like count before then moves the increment to that row.
     */
    int clickedPosition = 0;
    Context context;
    /**
     * Used to start activities and to check which screen hosts the feed; context serves the
     * intents, toasts and the like request.
     */
    private Activity activity;
    private EmojiRenderer emotionParser;
    private LayoutInflater inflater;
    
    private ImageLoader imageLoader;


    private boolean isSelected = false;
    private boolean isEditable = false;


    public SaySayAdapter(Context context,Activity activity) {
    	this.context     = context;
    	this.activity    = activity;
        entities         = new ArrayList<StatusEntity>();
        emotionParser    = new EmojiRenderer(this.context);
        inflater         = LayoutInflater.from(this.context);
        imageLoader      = ImageLoader.getInstance(this.context);
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaySayViewHolder holder = null;
        
        if (convertView == null) {
            holder = new SaySayViewHolder();
            convertView                  = inflater.inflate(R.layout.discuss_list_item, null);
            holder.nickname              = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.headPic               = (ImageView) convertView.findViewById(R.id.headpic);
            holder.time                  = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content               = (TextView) convertView.findViewById(R.id.tv_text_content);
            holder.contentImage          = (ImageView) convertView.findViewById(R.id.iv_image_content);
            holder.discussCount          = (TextView) convertView.findViewById(R.id.tv_discuss_count);
            holder.supportCount          = (TextView) convertView.findViewById(R.id.tv_support_count);
            holder.locationLayout        = convertView.findViewById(R.id.linLocation);
            holder.location              = (TextView) convertView.findViewById(R.id.txtLocation);
            
            convertView.setTag(R.id.view, holder);
        } else
            holder = (SaySayViewHolder) convertView.getTag(R.id.view);
        holder.headPic.setTag(R.id.imgUrl, entities.get(position).getHeadPic());
        // Resetting the picture's keyed tag on every bind keeps a recycled row from holding the
        // previous post's URL when the new post has no picture.
        holder.contentImage.setTag(R.id.imgUrl, "");
        //设置数据
        StatusEntity entity = entities.get(position);
        
        imageLoader.display(entity.getHeadPic(), holder.headPic,R.drawable.simple_head_default);
        holder.time.setText(entity.getDatetime());
        //是否已实名认证显示头像指示
        if (entity.getIsRealname().equals("1"))
            ((RoundedCornerImageView)holder.headPic).setVerified(true);
        else            
            ((RoundedCornerImageView)holder.headPic).setVerified(false);
        
        //是否手机认证显示头像指示
        if (entity.getMobile_auth() == 1)
            ((RoundedCornerImageView)holder.headPic).setPhoneShown(true);
        else
            ((RoundedCornerImageView)holder.headPic).setPhoneShown(false);
        
        holder.nickname.setText(entity.getNickname() + ":");
        
        // setEmotionText fills the content first, and the recommend_id search below runs over that
        // displayed text.
        CommonUtils.setEmotionText(holder.content, entity.getContent(), emotionParser);
        // For displayed text of length 20 and a 3-character recommend_id found at index 5,
        // characters 5 to 7 become clickable and coloured because 20 > 8. A match ending exactly
        // at index 20 fails the check, and an id not found gives -1, so either way the text is
        // reset with no spans.
        if (entity.getRecommend_id() != null && !("".equals(entity.getRecommend_id()))){
        	String content = holder.content.getText().toString();
        	int keywordstartindex = content.indexOf(entity.getRecommend_id());
        	int keywordend = entity.getRecommend_id().length();
        	SpannableString sstring = new SpannableString(content);
        	if(content.length()>keywordstartindex+keywordend&&keywordstartindex>=0){
        		sstring.setSpan(new ClickableSpan() {
        			@Override
        			public void onClick(View widget) {
        			}
        		}, keywordstartindex, keywordstartindex+keywordend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		sstring.setSpan(new ForegroundColorSpan(0xFFEA5404), keywordstartindex, keywordstartindex+keywordend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	}
        	holder.content.setText(sstring);
        	// LinkMovementMethod lets the span receive taps. Turning focusable off afterwards
        	// keeps the text view from taking focus away from the list row.
        	holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        	holder.content.setFocusable(false);
        }
        // The picture shows when getPicUrl_1 is non-null, non-empty and not 未知. The keyed tag
        // takes getPicUrl, while the image loads from getPicUrl_1.
        if (entity.getPicUrl_1() != null && !entity.getPicUrl_1().equals("未知") && !entity.getPicUrl_1().equals("")) {
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentImage.setTag(R.id.imgUrl, entity.getPicUrl());
            imageLoader.display(entity.getPicUrl_1(), holder.contentImage,R.drawable.activity_ss_pic_background);
        } else {
            holder.contentImage.setVisibility(View.GONE);
        }
        
        // An empty location, as StringUtils.isEmpty judges it, hides the whole location row rather
        // than just its text.
        if (StringUtils.isEmpty(entity.getLocation())) {
            holder.locationLayout.setVisibility(View.GONE);
        } else {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.location.setText("我在"+entity.getLocation());
        }

        // Counts arrive as numeric strings, and anything above 999 is shown as 999+: for example
        // "1250" becomes 999+, while "999" is shown as is. A non-numeric value makes parseInt
        // throw.
        if(Integer.parseInt(entity.getReview())>999)
        	holder.discussCount.setText("999+");
        else
        	holder.discussCount.setText(entity.getReview());
        if(Integer.parseInt(entity.getDing())>999)
        	holder.supportCount.setText("999+");
        else
        	holder.supportCount.setText(entity.getDing());
        //注册数据
        holder.headPic.setTag(Integer.valueOf(position));
        // onClick reads these position tags. The content text's tag is set here, but of the views
        // in this method, only the four below get this adapter as listener.
        holder.content.setTag(Integer.valueOf(position));
        holder.contentImage.setTag(Integer.valueOf(position));
        holder.supportCount.setTag(Integer.valueOf(position));
        holder.discussCount.setTag(Integer.valueOf(position));
        //注册监听器
        holder.headPic.setOnClickListener(this);
        holder.contentImage.setOnClickListener(this);
        holder.supportCount.setOnClickListener(this);
        holder.discussCount.setOnClickListener(this);
        
        
        return convertView;
    }
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the adapter, the same thread that must call notifyDataSetChanged.
     */
    Handler praiseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On 280, the clicked row's ding count goes up by one (for example "12" becomes
                // "13") and the list redraws; the stored count must parse as an integer.
                case 280:
                	CommonUtils.showLongToast(context, "您的心意已传达");
                	StatusEntity entity = entities.get(clickedPosition);
                	int praiseCount = Integer.valueOf(entity.getDing()).intValue();
                	entity.setDing(""+(praiseCount+1));
                	entities.set(clickedPosition, entity);
                	notifyDataSetChanged();
                    break;
                // On 281, the reply string is toasted only if it contains 已经; any other text, and
                // a null obj, are ignored.
                case 281:
                    String str = (String) msg.obj;
                    if (str != null) {
                        if (str.contains("已经")) {
                        	CommonUtils.showLongToast(context, str);
                        } 
                    }
                    break;
            }
        }
    };
	@Override
	public void onClick(View v) {
		// 过滤快速多次点击
        int SDKVer = Integer.parseInt(android.os.Build.VERSION.SDK);
        if (SDKVer < 11) {
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickTime < 5) {
                lastClickTime = clickTime;
                return;
            }
        }
        // The plain tag set in getView is the row position; parsing it gives the index into
        // entities.
        int i = Integer.parseInt(v.getTag().toString());
        switch (v.getId()) {
			case R.id.headpic:
				// No profile is opened when the hosting activity is OtherProfileActivity or
				// ProfileSaySayActivity.
				if(activity instanceof OtherProfileActivity || activity instanceof ProfileSaySayActivity){
		        	return;
		        }
				Intent intent = new Intent(context, OtherProfileActivity.class);
		        intent.putExtra("uid", entities.get(i).getUid());
		        activity.startActivity(intent);
				break;
			// The text tap, the comment-count tap and the default case all start SaySayActivity
			// with the whole entity under "ssEntity".
			case R.id.tv_text_content:
				Intent intent2 = new Intent(context,SaySayActivity.class);
				intent2.putExtra("ssEntity", entities.get(i));
				activity.startActivity(intent2);
				break;
			case R.id.iv_image_content:
				// The picture tap passes getPicUrl under "url". The zoom transition is applied
				// right after startActivity, and only from ECLAIR upward.
				Intent intent1 = new Intent(context,SSBigPicActivity.class);
				intent1.putExtra("url", entities.get(i).getPicUrl());
				activity.startActivity(intent1);
				if(Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR){
	    			activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
				break;
			case R.id.tv_support_count:
				// The row is recorded before the request so that praiseHandler can find it. The
				// DiscussManager is created on the first like tap, wired to praiseHandler, and
				// reused for later taps, with setEnabled(false) called before each likeTalk.
				clickedPosition = i;
                if (praiseRequest == null) {
                    praiseRequest = new DiscussManager(context, AppConfig.getHttpWorkFactory(), praiseHandler);
                }
                praiseRequest.setEnabled(false);
                praiseRequest.likeTalk(entities.get(i).getId());
				break;
			case R.id.tv_discuss_count:
				Intent intent4 = new Intent(context,SaySayActivity.class);
				intent4.putExtra("ssEntity", entities.get(i));
				activity.startActivity(intent4);
				break;
		default:
			Intent intent3 = new Intent(context,SaySayActivity.class);
			intent3.putExtra("ssEntity", entities.get(i));
			activity.startActivity(intent3);
			break;
		}
	}
}
