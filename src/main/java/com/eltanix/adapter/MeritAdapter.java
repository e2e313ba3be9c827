/*
 * Feeds a sticky-header grid of MeritTag items. getHeaderId groups rows by groupId, getHeaderView
 * shows each group's name, and getView binds each row's image plus its preview and use buttons.
 * Clicking use on a row whose used flag is 1 sends a cancel request answered by
 * CancelMeritCallback. Otherwise loadSingle reports through handler, whose 32520 branch sends the
 * use request answered by UseMeritCallback. The callbacks then call cancelUsedMerit or
 * applySelectedMerit, which update the used flags and the cached profile stamp. selectedPosition,
 * set by every click, ties each request to its row.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.BuyServiceActivity;
import com.eltanix.activity.MeritPreviewActivity;
import com.eltanix.activity.MeritTagActivity;
import com.eltanix.entitypojo.MeritTag;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.image.ImageLoader;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.ApiTaskLauncher;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.LoadingDrawable;
import com.eltanix.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 * 勋徽章配置页adapter
 *
 */
public final class MeritAdapter<T> extends BaseAdapter implements
        StickyGridHeadersSimpleAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so later changes made by the caller appear after
     * notifyDataSetChanged.
     */
    List<T> items;

    /**
     * Index of the row whose preview or use button was clicked last. The click handlers, the 32520
     * handler branch and applySelectedMerit all read it, so it must still point at that row when a
     * reply arrives.
     */
    int selectedPosition;
    /**
     * -1 means no used row has been found yet; it is set while getView draws a row whose used
     * flag is 1, and applySelectedMerit also searches the whole list for it.
     */
    private int usedPosition = -1;

    /**
     * 构造模板
     *
     * @param context 上下文
     * @param items   集合
     */
    public MeritAdapter(Context context, List<T> items) {
        this.items = items;
        headerLayoutId = R.layout.activity_merit_tag_header;
        itemLayoutId = R.layout.activity_merit_tag_item;
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        // handler is a field initializer, so it is already assigned before this constructor body
        // runs and can be handed to the requester here.
        meritService = new ApiRequester(this.context, AppConfig.getHttpWorkFactory(), handler);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask each row whether it is enabled instead of assuming
        // every row is.
        return false;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // 获得Header View
        HeaderHolder holder;

        // Headers are inflated only once and then recycled, with the holder stored as the view's
        // tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(headerLayoutId, parent, false);
            holder = new HeaderHolder(MeritAdapter.this);
            holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);

            try {
                BaiheApplication.getCurrentUser().getGender();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every header gets the same text colour, set only when the view is first inflated.
            holder.titleView.setTextColor(context.getResources().getColor(R.color.simple_profile_stamp_tabtext));

            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // 绑定数据
        T item = getItem(position);

        // Only MeritTag items set the title; any other item leaves whatever text the recycled
        // header already shows.
        if (item instanceof MeritTag) {
            holder.titleView.setText(((MeritTag) item).getName());
        }

        return convertView;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 使用选中
     */
    public void applySelectedMerit() {
        // The loop keeps the last matching index. For example, if the used flags are 0,1,0,1,
        // usedPosition ends at 3. If no row is used, the value left from getView or an earlier
        // call stays.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MeritTag && ((MeritTag) items.get(i)).getUsed() == 1) {
                usedPosition = i;
            }
        }
        // Only one recorded row is cleared before the selected row is marked, so at most one row
        // is marked by this call. selectedPosition must hold a MeritTag or the cast throws.
        if (usedPosition != -1) {
            ((MeritTag) items.get(usedPosition)).setUsed(0);
        }

        ((MeritTag) items.get(selectedPosition)).setUsed(1);
        // 设置用户当前使用的勋徽章
        BaiheApplication.profileCache.getProfile().getBase().setStamp(((MeritTag) items.get(selectedPosition)).getMeritUrl());

        // Redraws the rows so the use buttons switch between their two labels and tags.
        this.notifyDataSetChanged();
    }

    /**
     * 不使用已使用
     */
    public void cancelUsedMerit() {
        // Clears only the row recorded in usedPosition, then drops the profile stamp to null
        // whether or not a row was found.
        if (usedPosition != -1) {
            ((MeritTag) items.get(usedPosition)).setUsed(0);
        }

        // 设置用户当前使用的勋徽章
        BaiheApplication.profileCache.getProfile().getBase().setStamp(null);
        this.notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Rows sharing a groupId share a header. Items that are not MeritTag all fall under id 0.
        T item = getItem(position);

        if (item instanceof MeritTag) {
            return ((MeritTag) item).getGroupId();
        }

        return 0l;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MeritItemHolder holder;

        // Row views are recycled the same way as headers, with the MeritItemHolder kept as the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutId, parent, false);
            holder = new MeritItemHolder(MeritAdapter.this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.merit_image);
            holder.previewButton = (Button) convertView.findViewById(R.id.merit_preview);
            holder.useButton = (Button) convertView.findViewById(R.id.merit_use);
            convertView.setTag(holder);
        } else {
            holder = (MeritItemHolder) convertView.getTag();
        }

        // 绑定数据
        T item = getItem(position);

        if (item instanceof MeritTag) {
            final MeritTag meritTag = (MeritTag) item;

            // 设置使用与取消的button和位置的Tag
            if (meritTag.getUsed() == 1) {
                // The button tag records the action for the click handler: 0 means cancel for the
                // used row and 1 means use. Recording usedPosition here lets cancelUsedMerit find
                // the used row without searching.
                usedPosition = position;
                holder.useButton.setText("取消");
                holder.useButton.setTag(0);
            } else {
                holder.useButton.setText("使用");
                holder.useButton.setTag(1);
                holder.useButton.setEnabled(true);
            }

            // 设置图片
            imageLoader.displayImage(meritTag.getMeritUrl(),
                    holder.imageView,
                    new LoadingDrawable("加载中...", 0xff666666, 26, 0xffeeeeee));

            // 预览事件
            holder.previewButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The row index is stored before starting the preview screen with request code
                    // 10, so it is available when that screen's result comes back.
                    selectedPosition = position;

                    Intent intent = new Intent(context, MeritPreviewActivity.class);
                    intent.putExtra("gridViewMeritUrl", meritTag.getGridViewMeritUrl());
                    intent.putExtra("listViewMeritUrl", meritTag.getListViewMeritUrl());
                    intent.putExtra("profileMeritUrl", meritTag.getProfileMeritUrl());
                    intent.putExtra("stamp_id", meritTag.getTagId());
                    intent.putExtra("used", meritTag.getUsed());

                    ((MeritTagActivity) context).startActivityForResult(intent, 10);
                }
            });

            // 使用勋徽章事件
            holder.useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;

                    // The tag is read back as text and parsed, so it must be 0 or 1 as set above.
                    // A cancel goes straight out with the row's tag id, while a use first goes
                    // through loadSingle, whose reply arrives as a message on handler.
                    if (Integer.parseInt(view.getTag().toString()) == 0) {
                        CommonUtils.placeholderA();
                        ApiTaskLauncher.launchStatus(context, new CancelMeritCallback(MeritAdapter.this),
                                new String[]{((MeritTag) items.get(selectedPosition)).getTagId()});
                    } else {
                        CommonUtils.placeholderA();
                        ApiTaskLauncher.loadSingle(context, "1", handler);
                    }
                }

            });
        }

        return convertView;
    }

    private int headerLayoutId;
    private int itemLayoutId;
    Context context;
    ApiRequester meritService;
    private ImageLoader imageLoader;
    /**
     * Created without a Looper argument, so it runs on the thread that constructed the adapter.
     * Any msg.what not listed below is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32513:
                    CommonUtils.showShortToast("服务器异常,请稍后重试", context);
                    break;
                // Sends the actual use request for the row at selectedPosition; UseMeritCallback
                // then updates the grid.
                case 32520://使用该勋徽章
                    ApiTaskLauncher.launchCode(context, new UseMeritCallback(MeritAdapter.this),
                            new String[]{((MeritTag) items.get(selectedPosition)).getTagId()});
                    break;
                case 65560://点击购买
                    // Assumes msg.obj is a non-empty list; the first entry's band name becomes the
                    // url extra for the purchase screen.
                    String serviceUrl = ((List<Skp_Bander_Result>) msg.obj).get(0).getBandName();
                    Intent intent = new Intent(context, BuyServiceActivity.class);
                    intent.putExtra("url", serviceUrl);
                    context.startActivity(intent);
                    break;
                case 65561:
                    CommonUtils.showLongToastRes(context, R.string.common_server_error);
                    break;
                case 32518:
                    // Reloads the page list with the fixed arguments "7" and "android".
                    meritService.loadPageList("7", "android");
                    break;
            }
        }
    };
}
