/*
 * Feeds a list in which each row stands for up to three entries of the public items list, after
 * skipping the first startOffset entries, and getView binds only the first user of each group of
 * three to a cell. Clicking the photo opens that user's profile. Clicking the advance button
 * either sends a greeting through GreetingSender or, for a current user with an incomplete
 * profile, opens the edit screen. Both click paths read the RecommendUser that getView stored on
 * the clicked view, so a cell must be bound before its clicks mean anything. items is public and
 * is read on every getCount and getView call.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.GreetingSender;
import com.eltanix.R;
import com.eltanix.activity.ModifyActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.customview.FlowView;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.RecommendUser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.LoadingDrawable;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 推荐列表Adapter，每三条数据对应一行
 */
public final class ColumnRecommendAdapter extends BaseAdapter implements OnClickListener {
    /**
     * getCount, getItem and getView all index into this list with startOffset added; once getCount
     * is positive the list must be nonempty, because getView falls back to its last entry.
     */
    public ArrayList<RecommendUser> items = new ArrayList<RecommendUser>();
    private Context context;

    private ImageLoader imageLoader;
    //随机数组长度
    private static int ITEM_COUNT = 100;
    /**
     * All four values are fixed when the fields are initialized: 40, 80, 80, 80. Later,
     * setCompactMode moves only columnBound, so secondBound and thirdBound stay at 80.
     */
    private int compactBase = 40, columnBound = compactBase + 40, secondBound = columnBound + 0,
            thirdBound = secondBound + 0;
    private int extraOffset = 0;
    private int columnWidth;

    /**
     * Number of leading items entries skipped before row 0; it is set once, in the constructor.
     */
    private int startOffset = 0;

    private String logTag = "RecommandHomeAdapterFor3ListView";

    private boolean hasLoaded = false;

    /**
     * Filled once by shuffleOrder in the constructor and sized by ITEM_COUNT.
     */
    int[] randomOrder = new int[ITEM_COUNT];

    private GreetingSender greetingSender;

    /**
     * 生成 0 到 ITEM_COUNT-1 的随机排列
     */
    private void shuffleOrder() {
        // Each pass draws a random slot. If that slot already reads nonzero, the counter steps
        // back so the same value i-1 is tried again on the next pass; otherwise i-1 is written
        // into the slot. The loop runs until i passes ITEM_COUNT.
        int i = 1;
        Random r = new Random();
        for (; i < ITEM_COUNT + 1; i++) {
            int j = r.nextInt(ITEM_COUNT);
            if (randomOrder[j] != 0) {
                i--;
            } else {
                randomOrder[j] = i - 1;
            }
        }
    }

    /**
     * columnWidth fixes the cell width used when getView inflates new cells. shuffleOrder runs
     * here, before any binding happens.
     */
    public ColumnRecommendAdapter(Context context, int columnWidth, int startOffset) {
        this.context = context;
        this.columnWidth = columnWidth;

        imageLoader = ImageLoader.getInstance(context);
        shuffleOrder();
        this.startOffset = startOffset;
        greetingSender = new GreetingSender(context);
    }

    private HashMap<Integer, RecommendUser> itemCache = new HashMap<Integer, RecommendUser>();
    private boolean compactMode = false;

    /**
     * 设置是否为 紧凑模式
     */
    public void setCompactMode(boolean mode) {
        // Only columnBound changes: compact mode sets it to 40, otherwise it is 80.
        this.compactMode = mode;
        if (compactMode) {
            columnBound = compactBase;
        } else {
            columnBound = compactBase + 40;
        }
    }

    /**
     * Example: 10 items with startOffset 1 give (10 - 1 + 2) / 3 = 11 / 3 = 3 rows, covering
     * entries 1-3, 4-6 and 7-9.
     */
    @Override
    public int getCount() {
        //除以3, a partial last row counting as a row
        return (items.size() - startOffset + 2) / 3;
    }

    /**
     * Example: position 6 with startOffset 1 returns items[6 / 3 + 1], which is items[3].
     */
    @Override
    public Object getItem(int position) {
        //除以3
        return items.get(position / 3 + startOffset);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnItemViewHolder viewHolder;
        // A cell is inflated and its holder built only when no recycled view is offered. Otherwise
        // the holder stored in the tag is reused, so the sizes and listeners set here carry over
        // across rebinds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.luck_recommand_3_list_item, null);
            viewHolder = new ColumnItemViewHolder();
            // The photo is columnWidth minus 10 wide and 150/120 of that tall: a columnWidth of
            // 130 gives 120 by 150 pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(columnWidth - 10,
                    (columnWidth - 10) * 150 / 120);
            // The bottom strip keeps the photo's width and wraps its own height, and gravity pins
            // it to the bottom of the FrameLayout.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(columnWidth - 10,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.BOTTOM;
            viewHolder.rootView = convertView.findViewById(R.id.root1);
            viewHolder.waterfallImage = (FlowView) convertView.findViewById(R.id.waterfall_image1);
            // This adapter listens to the photo and, below, to the advance button; onClick tells
            // them apart by type and by view id.
            viewHolder.waterfallImage.setOnClickListener(this);
            viewHolder.onlineBadge = (ImageView) convertView.findViewById(R.id.onlineBiao1);
            viewHolder.markIcon = (ImageView) convertView.findViewById(R.id.mark);
            viewHolder.genderIcon = (ImageView) convertView.findViewById(R.id.gender_icon);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.recom_item_distance1);
            viewHolder.bottomLayout = convertView.findViewById(R.id.linBottom1);
            viewHolder.photoNumText = (TextView) convertView.findViewById(R.id.txtPhotoNum1);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.age_text);
            viewHolder.advanceButton = (ImageButton) convertView.findViewById(R.id.imgAdvance1);
            viewHolder.advanceButton.setOnClickListener(this);

            viewHolder.waterfallImage.setLayoutParams(layoutParams);
            viewHolder.bottomLayout.setLayoutParams(layoutParams2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ColumnItemViewHolder) convertView.getTag();
        }
        // A row maps to the first of its three entries: row 2 with startOffset 1 reads items[6 +
        // 1] = items[7].
        int index = position * 3;

        RecommendUser user1 = null;
        // A row past the end of the list shows the last entry instead. On an empty list,
        // items.get(-1) throws IndexOutOfBoundsException.
        if ((index + startOffset) < (items.size())) {
            user1 = items.get(index + startOffset);
        } else {
            user1 = items.get(items.size() - 1);
        }
        String mark = user1.getMark();
        // The icon is made visible first because a recycled cell may still have it GONE from an
        // earlier user. It stays shown only for the eight known mark strings; any other mark, or
        // null, hides it.
        viewHolder.markIcon.setVisibility(View.VISIBLE);
        if (mark != null) {
            if (mark.equals("想要了解你")) {
                viewHolder.markIcon.setImageResource(R.drawable.xiangyaoliaojieni);
            } else if (mark.equals("想要联系你")) {
                viewHolder.markIcon.setImageResource(R.drawable.xiangyaolianxini);
            } else if (mark.equals("想要认识你")) {
                viewHolder.markIcon.setImageResource(R.drawable.xiangyaorenshini);
            } else if (mark.equals("欣赏你的人")) {
                viewHolder.markIcon.setImageResource(R.drawable.xinshangnideren);
            } else if (mark.equals("对你感兴趣")) {
                viewHolder.markIcon.setImageResource(R.drawable.duiniganxingqu);
            } else if (mark.equals("对你有好感")) {
                viewHolder.markIcon.setImageResource(R.drawable.duiniyouhaogan);
            } else if (mark.equals("ta喜欢你")) {
                viewHolder.markIcon.setImageResource(R.drawable.taxihuanni);
            } else if (mark.equals("正在看你")) {
                viewHolder.markIcon.setImageResource(R.drawable.zhengzaikanni);
            } else {
                viewHolder.markIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.markIcon.setVisibility(View.GONE);
        }
        // Clears the previous user's bitmap before imageLoader.display runs, so a recycled cell
        // does not show the old photo.
        viewHolder.waterfallImage.setImageBitmap(null);

        // getOnline is dereferenced directly, so it must be non-null. The flags below use
        // "1".equals instead and treat null as unset.
        if (user1.getOnline().equals("1")) {
            viewHolder.onlineBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.onlineBadge.setVisibility(View.GONE);
        }

        // Any sex value other than "0", null included, shows the male icon.
        if ("0".equals(user1.getSex())) {
            viewHolder.genderIcon.setBackgroundResource(R.drawable.female_re_icon);
        } else {
            viewHolder.genderIcon.setBackgroundResource(R.drawable.male_re_icon);
        }

        if ("1".equals(user1.getIs_realname())) {
            viewHolder.waterfallImage.setShowVerifiedBadge(true);
        } else {
            viewHolder.waterfallImage.setShowVerifiedBadge(false);
        }

        if ("1".equals(user1.getIsHaveAudio())) {
            viewHolder.waterfallImage.setShowLargeBadge(true);
        } else {
            viewHolder.waterfallImage.setShowLargeBadge(false);
        }

        if (user1.getMobile_auth() == 1) {
            viewHolder.waterfallImage.setShowPhoneBadge(true);
        } else {
            viewHolder.waterfallImage.setShowPhoneBadge(false);
        }

        // The nickname goes into distanceText, and the text is blanked whenever
        // StringUtils.isEmpty reports the nickname as empty.
        if (StringUtils.isEmpty(user1.getNickname())) {
            viewHolder.distanceText.setText("");
        } else {
            viewHolder.distanceText.setText(user1.getNickname());
        }

        viewHolder.photoNumText.setText(user1.getPhotoNum());
        viewHolder.ageText.setText(user1.getAge() + "岁");

        // The tag and the loader carry the bound user to onClick: the photo branch reads both,
        // while the button branch reads only the button's tag.
        viewHolder.waterfallImage.setTag(user1);
        viewHolder.waterfallImage.setLoader(user1);
        viewHolder.advanceButton.setTag(user1);
        // Re-enabled on every bind because onClick disables the button after a greeting, and the
        // recycled cell may now show a different user.
        viewHolder.advanceButton.setEnabled(true);

        // A LoadingDrawable showing 正在加载... in grey serves as the placeholder for the icon URL
        // image.
        imageLoader.display(user1.getIconurl(), viewHolder.waterfallImage, new LoadingDrawable("正在加载...", 0xff999999, 24,
                0xffe3e7ea));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Photo clicks are recognized by their type; every other click is dispatched by view id.
        if (v instanceof FlowView) {
            FlowView waterImage = (FlowView) v;
            // Nothing happens unless CommonUtils.refreshNetworkStatus returns true and the photo
            // has a bound user from getView.
            if (CommonUtils.refreshNetworkStatus(context) && waterImage.getLoader() != null) {
                RecommendUser info = (RecommendUser) v.getTag();
                String attr = info.getMark();
                // Each of the eight marks calls a_2.b with its own event name before navigating;
                // other marks, or null, skip that call.
                if (attr != null) {
                    if (attr.equals("想要了解你")) {
                        a_2.b(context, "R1_To_know_you");
                    } else if (attr.equals("想要联系你")) {
                        a_2.b(context, "R1_Contact_your");
                    } else if (attr.equals("想要认识你")) {
                        a_2.b(context, "R1_Know_you");
                    } else if (attr.equals("欣赏你的人")) {
                        a_2.b(context, "R1_Appreciate_you");
                    } else if (attr.equals("对你感兴趣")) {
                        a_2.b(context, "R1_Be_interested");
                    } else if (attr.equals("对你有好感")) {
                        a_2.b(context, "R1_Interested");
                    } else if (attr.equals("ta喜欢你")) {
                        a_2.b(context, "R1_Love_you");
                    } else if (attr.equals("正在看你")) {
                        a_2.b(context, "R1_Looking_at_you");
                    }
                }
                // The profile screen receives the clicked user's uid under the key uid, taken from
                // the loader rather than the tag.
                Intent intent = new Intent(context, OtherProfileActivity.class);
                intent.putExtra("uid", waterImage.getLoader().getUid());
                context.startActivity(intent);
            }
        } else {
            switch (v.getId()) {
                case R.id.imgAdvance1:

                    // A current user with profile completion under 30 and gender 1 is sent to
                    // ModifyActivity with the extra flag=flag. In that case no greeting is sent
                    // and the button stays enabled.
                    if (BaiheApplication.getCurrentUser().getProfilePercent() < 30
                            && 1 == BaiheApplication.getCurrentUser().getGender()) {
                        Intent richMaterialIntent = new Intent(context, ModifyActivity.class);
                        richMaterialIntent.putExtra("flag", "flag");
                        context.startActivity(richMaterialIntent);
                        break;
                    }
                    // The target uid and sex come from the RecommendUser that getView stored in
                    // the button's tag.
                    RecommendUser tag = (RecommendUser) v.getTag();
                    String toUserid = tag.getUid();
                    String toSex = tag.getSex();
                    greetingSender.setTarget(toUserid, toSex);
                    greetingSender.trySayHi();
                    // After this call the button is disabled, so the greeting can't be repeated
                    // until getView binds the cell again.
                    a_2.b(context, "R1_Greeting");
                    ((ImageButton) v).setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

}
