/*
 * Binds RecommendUser entries from the public displayItems list to list rows, one user per row.
 * Each row shows nickname, age, constellation, photo count, gender styling, distance, badges, a
 * head image and an optional seal image. Each row's status label comes from getViewType, which
 * reads a random table drawn once in the constructor, so the labels stay fixed per position for
 * the adapter's lifetime but differ between instances. Whether distance shows depends on the
 * static RecommendFragment.loadMode, which is read on every bind.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.fragment.RecommendFragment;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.RecommendUser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 推荐列表Adapter
 */
public final class ListRecommendAdapter extends BaseAdapter {
    public List<RecommendUser> dataList = null;
    public ArrayList<RecommendUser> displayItems = new ArrayList<RecommendUser>();
    private Context context;

    private ImageLoader imageLoader;
    //随机数组长度
    private static int ITEM_COUNT = 100;
    /**
     * Bounds are computed when the fields are initialized: 40, 80, 80, 80. setCompactMode later
     * moves only secondBound.
     */
    private int firstBound = 40, secondBound = firstBound + 40, thirdBound = secondBound + 0, fourthBound = thirdBound + 0;
    private int pageOffset = 0;
    private String logTag = "RecommandHomeAdapter4ListView";

    private boolean hasLoaded = false;
    private int mode;

    /**
     * Looks up the random value for the position modulo 100 and checks the bounds in order. With
     * the default bounds, values 0-39 give type 0 and 40-79 give type 1. Values 80 and above give
     * type 4, because thirdBound and fourthBound both equal 80. In compact mode, 40-79 give type
     * 2. Example: position 205 reads randomOrder[5].
     */
    public int getViewType(int position) {
        int n = randomOrder[position % ITEM_COUNT];
        if (n < firstBound)
            return 0;
        else if (n < secondBound)
            return 1;
        else if (n < thirdBound)
            return 2;
        else if (n < fourthBound)
            return 3;
        else
            return 4;
    }

    /**
     * Filled once in the constructor; getViewType indexes it with the position modulo ITEM_COUNT.
     */
    int[] randomOrder = new int[ITEM_COUNT];

    /**
     * 生成 0 到 ITEM_COUNT-1 的随机排列
     */
    private void shuffleOrder() {
        // Each pass draws a random slot. If that slot already reads nonzero, the counter steps
        // back so the same value i-1 is tried again; otherwise i-1 is written into the slot.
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

    public void setData(List<RecommendUser> d) {
        dataList = d;
    }

    private boolean compactMode = false;

    /**
     * 设置是否为紧凑模式
     */
    public void setCompactMode(boolean compactMode) {
        // In compact mode secondBound drops to 40, so no position gets type 1 or its 相同爱好 label.
        this.compactMode = compactMode;
        if (this.compactMode) {
            secondBound = firstBound;
        } else {
            secondBound = firstBound + 40;
        }
    }

    /**
     * shuffleOrder runs here so that getViewType has its table before the first bind.
     */
    public ListRecommendAdapter(Context context, int wallMode) {
        this.context = context;
        mode = wallMode;

        imageLoader = ImageLoader.getInstance(context);
        shuffleOrder();
    }

    private HashMap<Integer, RecommendUser> itemCache = new HashMap<Integer, RecommendUser>();

    //列表view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type depends only on the position, not on which user sits there.
        int index = getViewType(position);

        // The entry is fetched before any inflation, so a position outside displayItems throws
        // IndexOutOfBoundsException.
        final RecommendUser itemData = displayItems.get(position);

        RecommendItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommand_listview_item, null);
            viewHolder = new RecommendItemViewHolder();
            viewHolder.nicknameText = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.age);
            viewHolder.heightText = (TextView) convertView.findViewById(R.id.height);
            viewHolder.photoNumText = (TextView) convertView.findViewById(R.id.txtImagCount);
            viewHolder.middleText = (TextView) convertView.findViewById(R.id.middleTextView);

            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.distanceTextView);

            viewHolder.audioText = (TextView) convertView.findViewById(R.id.txtHasAudio);

            viewHolder.statusText = (TextView) convertView.findViewById(R.id.status);
            viewHolder.headImage = (RoundedCornerImageView) convertView.findViewById(R.id.head_portrait);

            viewHolder.sealImage = (ImageView) convertView.findViewById(R.id.iv_seal);

            viewHolder.genderIcon = (ImageView) convertView.findViewById(R.id.gender);

            viewHolder.genderAgeLayout = (LinearLayout) convertView.findViewById(R.id.gender_age);

            viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.status_lt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendItemViewHolder) convertView.getTag();
        }
        viewHolder.nicknameText.setText(CommonUtils.abbreviateText(itemData.getNickname()));
        viewHolder.ageText.setText(itemData.getAge() + "岁");
        viewHolder.heightText.setText(itemData.getConstellation());
        viewHolder.photoNumText.setText(itemData.getPhotoNum());

        viewHolder.middleText.setText(itemData.getMiddleText());

        // Types 0 and 1 get a label on a colored background. Types 2 and 4 get an empty label on
        // white, which also clears a label left behind by a recycled row.
        switch (index) {
        case 0:
            viewHolder.statusText.setText("擦肩而过");
            viewHolder.statusLayout.setBackgroundResource(R.drawable.looking_bg);
            break;
        case 1:
            viewHolder.statusText.setText("相同爱好");
            viewHolder.statusLayout.setBackgroundResource(R.drawable.likeme_bg);
            break;
        default:
            viewHolder.statusText.setText("");
            viewHolder.statusLayout.setBackgroundResource(R.color.white);
            break;
        }

        // Sex "0" gets the female styling; anything else, null included, gets the male styling.
        if ("0".equals(itemData.getSex())) {
            viewHolder.genderIcon.setBackgroundResource(R.drawable.nv_icon);
            viewHolder.genderAgeLayout.setBackgroundResource(R.drawable.female_bg);
        } else {
            viewHolder.genderIcon.setBackgroundResource(R.drawable.nan_icon);
            viewHolder.genderAgeLayout.setBackgroundResource(R.drawable.male_bg);
        }

        // A loadMode of 1 hides the distance. Otherwise an empty distance shows as 未知.
        if (RecommendFragment.loadMode == 1)
            viewHolder.distanceText.setVisibility(View.GONE);
        else {
            viewHolder.distanceText.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(itemData.getDistance())) {
                viewHolder.distanceText.setText("未知");
            } else {
                viewHolder.distanceText.setText(itemData.getDistance());
            }
        }
        // Null is checked explicitly before equals, so a missing value counts as unverified.
        if (itemData.getIs_realname() != null && itemData.getIs_realname().equals("1")) {
            viewHolder.headImage.setVerified(true);
        } else {
            viewHolder.headImage.setVerified(false);
        }
        // INVISIBLE, unlike GONE, keeps the audio label's space, so hiding it doesn't reflow the
        // row.
        if ("1".equals(itemData.getIsHaveAudio())) {
            viewHolder.audioText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.audioText.setVisibility(View.INVISIBLE);
        }

        if (itemData.getMobile_auth() == 1) {
            viewHolder.headImage.setPhoneShown(true);
        } else {
            viewHolder.headImage.setPhoneShown(false);
        }

        if ("0".equals(itemData.getSex())) {
            viewHolder.headImage.setBackgroundResource(R.drawable.simple_head_default);
        } else {
            viewHolder.headImage.setBackgroundResource(R.drawable.simple_head_default);
        }
        String url = itemData.getIconurl();
        // start download
        viewHolder.headImage.setImageBitmap(null);
        // The bitmap is cleared just before this call, so a recycled row doesn't show the previous
        // head. The URL is then tagged on the view under R.id.imgUrl.
        imageLoader.display(url, viewHolder.headImage, R.drawable.simple_head_default);
        viewHolder.headImage.clearColorFilter();
        viewHolder.headImage.setTag(R.id.imgUrl, url);

        // The seal shows only for a non-empty merit tag URL and is loaded with placeholder 0.
        // Otherwise it is hidden, so a recycled row drops the old seal.
        if (itemData.getMeritTagImage2() != null && !StringUtils.isEmpty(itemData.getMeritTagImage2())) {
            viewHolder.sealImage.setImageBitmap(null);
            imageLoader.display(itemData.getMeritTagImage2(), viewHolder.sealImage, 0);
            viewHolder.sealImage.setTag(R.id.imgUrl, itemData.getMeritTagImage2());
            viewHolder.sealImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sealImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The row count follows displayItems only.
        return displayItems.size();
    }

}
