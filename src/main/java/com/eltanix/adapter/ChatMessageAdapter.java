/*
 * Binds a list of TransferTask entries to chat rows. Each entry's progress value picks one of two
 * layouts. The entry's JSON payload is rendered as HTML, linked text or emoji text, and type 0
 * rows may be hidden behind a pay or real-name lock driven by a UserProfile2 of per-chat flags.
 * The context must be a MsgIMActivity, since lock text and retry state are written into it. Voice
 * rows play local .spx files; a tap with no file but a network starts DownloadVoiceService and
 * marks the entry READEY, so a later rebind plays it. playingPosition, playingView and
 * downloadProgress hold playback state between calls.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.bp.messaging.ContentType;
import com.eltanix.bp.service.DownloadVoiceService;
import com.eltanix.bp.service.UploadVoiceService;
import com.eltanix.customview.TextViewWithVedio;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.entitypojo.PageCursor;
import com.eltanix.entitypojo.TransferTask;
import com.eltanix.entitypojo.UserProfile2;
import com.eltanix.image.ImageLoader;
import com.eltanix.image.VoiceStorage;
import com.eltanix.parser2.MessageTemplateParser;
import com.eltanix.transfer.PlayState;
import com.eltanix.transfer.TaskType;
import com.eltanix.transfer.TransferResult;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.MessageHelper;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the one click listener for every row's content view and fail button; onClick dispatches
 * on the view id and reads the row position back from the tag set in getView.
 */
public final class ChatMessageAdapter extends BaseAdapter
        implements
            android.view.View.OnClickListener {

    /**
     * Backing list of rows, read by index in getView and onClick. Each entry's fileName holds a
     * JSON payload with keys such as "text", "voiceid" and "duration", savePath holds a
     * ContentType code, and speed holds the send time in milliseconds as a decimal string.
     */
    public ArrayList<TransferTask> messages = new ArrayList<TransferTask>();
    public boolean loadingMore = false;
    /**
     * Entry being bound by the latest getView call; every call overwrites it, so it only has
     * meaning inside getView.
     */
    private TransferTask currentMessage;
    private EmojiRenderer textFormatter;
    private String folder = "inbox";
    private Map<Integer, ChatMessage> contacts = new HashMap<Integer, ChatMessage>();
    /**
     * Holder of the row being bound; getView assigns it while testing whether a recycled view can
     * be reused, so it is shared state rather than a local.
     */
    MailViewHolder viewHolder = null;

    private ImageLoader imageLoader;

    /**
     * myId also names the per-user folder under the voice storage root where .spx files are looked
     * up and downloaded. myId and peerId are the uids an avatar tap passes to the profile screen.
     */
    private String peerAvatar, myAvatar, myId, peerId;
    private String sessionId;
    /**
     * Index of the row whose voice was last tapped, or -1 before any tap; a tap on a different
     * index stops all playback first.
     */
    private int playingPosition = -1;
    /**
     * Content view used for voice playback; it is cleared when a different row is tapped and set
     * again to the newly tapped view.
     */
    private TextViewWithVedio playingView = null;
    private BaiheApplication app;
    public Activity activity;
    /**
     * Read when a pay-locked row is tapped, and called there without a null check, so it must be
     * set before such a tap.
     */
    public ActionListener listener;
    /**
     * Per-chat switches compared as strings. In getView, nickname "0" shows the tip banner on type
     * 1 rows, and birthPlace together with age "1" selects the pay or real-name lock. Education
     * "0" hides the type 0 real-name icon. photoUrl, gender and location supply lock wording.
     */
    private UserProfile2 chatSettings;
    Context context;

    /**
     * Only stores its arguments and fetches the shared ImageLoader; context is later cast to
     * MsgIMActivity in getView and onClick, so it must be that activity.
     */
    public ChatMessageAdapter(Map<Integer, ChatMessage> contacts, String folder,
            Activity activity, Context context, String peerAvatar,
            String myAvatar, BaiheApplication app, String peerId, String myId,
            String sessionId, EmojiRenderer textFormatter,
            UserProfile2 chatSettings) {
        super();
        this.textFormatter = textFormatter;

        this.contacts = contacts;
        this.folder = folder;
        this.activity = activity;
        this.app = app;
        this.peerId = peerId;
        this.myId = myId;
        this.context = context;
        this.peerAvatar = peerAvatar;
        this.myAvatar = myAvatar;
        this.sessionId = sessionId;
        imageLoader = ImageLoader.getInstance(context);

        this.chatSettings = chatSettings;
    }

    /**
     * Returns the "text" field of the first entry's JSON payload. It is null when that entry is
     * null, when its payload is empty, or when parsing or the "text" lookup throws, because the
     * exception is caught and t stays null.
     */
    public final String getFirstText() {
        String t = null;
        TransferTask m = (TransferTask) getItem(0);
        if (m == null) {
            return null;
        } else {
            if (!StringUtils.isEmpty(m.getFileName())) {
                try {
                    JSONObject messageContent = new JSONObject(m.getFileName());
                    t = messageContent.getString("text");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return t;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the view last used for voice playback; it is null before any voice row has been
     * tapped.
     */
    public TextViewWithVedio getPlayingView() {
        return playingView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when entries are inserted into messages.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        // Binds one row in stages. It reuses or inflates a layout by direction, sets voice icons
        // and auto-play, then decides the time header, spinner and fail button. Next come the
        // avatar, the lock branch and the displayed text. Several stages return convertView early
        // on a blank or non-JSON payload, leaving later stages, including the final fail button
        // tag, unapplied.
        currentMessage = (TransferTask) getItem(position);
        if (currentMessage == null) {
            return convertView;
        }
        // This first "text" value never reaches the screen: every path below reassigns text before
        // display.
        String text = "";
        String s_voiceid = null;
        if (currentMessage != null
                && !StringUtils.isEmpty(currentMessage.getFileName())) {
            try {
                JSONObject messageContent = new JSONObject(
                        currentMessage.getFileName());
                text = messageContent.getString("text");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // 是否被付费锁住
        ((MsgIMActivity) context).isPaid = false;
        // A recycled view is reused only when its holder type equals the entry's progress value.
        // Inflation stores only 0 or 1, so an entry with progress 2 never matches and always
        // inflates a fresh type 1 layout. The assignment inside the condition makes viewHolder the
        // recycled holder when reuse happens.
        if (convertView == null
                || (viewHolder = (MailViewHolder) convertView.getTag()).type != currentMessage
                        .getProgress()) {
            viewHolder = new MailViewHolder();

            // Progress 0 selects the layout that later shows myAvatar and can be locked; only this
            // layout looks up a hand icon, so handIcon stays null in type 1 holders.
            if (currentMessage.getProgress() == 0) {

                viewHolder.type = 0;
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.msg_send_chatting_item_from, null);
                viewHolder.contentBackground = (LinearLayout) convertView
                        .findViewById(R.id.ll_content_bg);

                viewHolder.avatar = ((ImageView) convertView
                        .findViewById(R.id.msg_chat_img));

                viewHolder.realnameIcon = ((ImageView) convertView
                        .findViewById(R.id.msg_chat_realname));

                viewHolder.wallText = ((TextView) convertView
                        .findViewById(R.id.chatting_content_itv_wall));

                viewHolder.timeText = ((TextView) convertView
                        .findViewById(R.id.tv_chat_time));
                viewHolder.durationText = ((TextView) convertView
                        .findViewById(R.id.tv_voice_duration));

                viewHolder.contentView = (TextViewWithVedio) convertView
                        .findViewById(R.id.chatting_content_itv);
                viewHolder.contentView.setClickable(true);
                viewHolder.contentView.setOnClickListener(this);

                viewHolder.loadFailButton = (Button) convertView
                        .findViewById(R.id.txtLoadFail);
                viewHolder.loadFailButton.setOnClickListener(this);
                viewHolder.handIcon = (ImageView) convertView
                        .findViewById(R.id.message_hand);

            } else {

                // Type 1 layout: same views as type 0 except the hand icon, with the tip banner
                // handled below at inflation time.
                viewHolder.type = 1;
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.msg_send_chatting_item_to, null);
                viewHolder.contentBackground = (LinearLayout) convertView
                        .findViewById(R.id.ll_content_bg);

                viewHolder.realnameIcon = ((ImageView) convertView
                        .findViewById(R.id.msg_chat_realname));

                viewHolder.avatar = ((ImageView) convertView
                        .findViewById(R.id.msg_chat_img));

                viewHolder.wallText = ((TextView) convertView
                        .findViewById(R.id.chatting_content_itv_wall));

                viewHolder.timeText = ((TextView) convertView
                        .findViewById(R.id.tv_chat_time));

                viewHolder.durationText = ((TextView) convertView
                        .findViewById(R.id.tv_voice_duration));

                viewHolder.loadFailButton = (Button) convertView
                        .findViewById(R.id.txtLoadFail);
                viewHolder.loadFailButton.setOnClickListener(this);

                viewHolder.contentView = (TextViewWithVedio) convertView
                        .findViewById(R.id.chatting_content_itv);
                viewHolder.contentView.setClickable(true);
                viewHolder.contentView.setOnClickListener(this);

                // With nickname "0" the tip banner is made visible when the view is inflated. Its
                // wording depends on whether the entry that caused the inflation is a voice
                // message.
                if ("0".equals(chatSettings.getNickname())) {
                    RelativeLayout ll = (RelativeLayout) convertView
                            .findViewById(R.id.msg_chatting_to_tip);
                    ll.setVisibility(View.VISIBLE);
                    if (ContentType.VOICE.getCode().equals(
                            currentMessage.getSavePath())) {
                        TextView tv = (TextView) convertView
                                .findViewById(R.id.tv_tip);
                        tv.setText("对方当前的版本不支持语音消息，请发送文字消息。");
                    } else {
                        TextView tv = (TextView) convertView
                                .findViewById(R.id.tv_tip);
                        tv.setText("该会员尚未升级新版客户端，你所发送的聊天内容将以邮件的形式发送给对方。");
                    }

                }
            }

            // 显示文本消息
            viewHolder.contentView.setMovementMethod(LinkMovementMethod
                    .getInstance());

            // The spinner exists in both layouts, so it is looked up after the branch; the entry
            // is later handed a reference to it through setProgressBar.
            viewHolder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.chatting_content_progress);
            convertView.setTag(viewHolder);
        }

        // The position tag is how onClick finds the entry; onClick parses it through toString, so
        // it must stay an Integer.
        viewHolder.contentView.setTag(position);
        // So does the fail button's, for a voice row, whose bind ends before the fail tag below.
        viewHolder.loadFailButton.setTag(position);
        // Progress 0 voice rows get the play icon on the left and a duration label. Text rows
        // clear the compound drawables and the label, which a recycled voice row may have left
        // behind.
        if (currentMessage.getProgress() == 0) {
            if (ContentType.VOICE.getCode().equals(
                    currentMessage.getSavePath())) {
                String duration = null;
                try {
                    JSONObject json = new JSONObject(
                            currentMessage.getFileName());
                    s_voiceid = json.getString("voiceid");
                    duration = json.getString("duration");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An id whose .spx file would resolve outside the user's voice folder is
                // discarded. With a null id, the READEY check below cannot start playback.
                if (s_voiceid != null && !isInVoiceFolder(s_voiceid)) {
                    s_voiceid = null;
                }
                // The id "voice_record_success" makes the content view unclickable. Any other id
                // restores clickability, which matters when a view is recycled from such a row.
                if ("voice_record_success".equals(s_voiceid)) {
                    viewHolder.contentView.setClickable(false);
                } else {
                    viewHolder.contentView.setClickable(true);
                }
                Drawable rightVoiceIcon = context.getResources().getDrawable(
                        R.anim.anim_voice_play_from);
                rightVoiceIcon.setBounds(0, 0,
                        rightVoiceIcon.getIntrinsicWidth(),
                        rightVoiceIcon.getIntrinsicHeight());
                viewHolder.contentView.setCompoundDrawables(rightVoiceIcon,
                        null, null, null);
                // onClick sets READEY after it starts a download. When a rebind then finds
                // <root>/<myId>/<voiceid>.spx, playback starts at once and the entry becomes
                // PLAYING with its spinner flag cleared. The root is the voice storage root when
                // the SD card is available, else the app files dir; e.g. myId "7" and voiceid "ab"
                // give <root>/7/ab.spx.
                if (currentMessage.getState() == PlayState.READEY) {
                    StringBuilder fileName = new StringBuilder();
                    String filePath;
                    if (VoiceStorage.isSdCardAvailable()) {
                        fileName.append(VoiceStorage.getStorageRoot()).append("/")
                                .append(myId).append("/").append(s_voiceid)
                                .append(".spx");
                        filePath = fileName.toString();
                    } else {
                        fileName.append(context.getFilesDir()).append("/")
                                .append(myId).append("/").append(s_voiceid)
                                .append(".spx");
                        filePath = fileName.toString();
                    }
                    final File file = new File(filePath);
                    if (s_voiceid != null && file.exists()) {
                        viewHolder.contentView.startPlaying(file
                                .getAbsolutePath());
                        currentMessage.setState(PlayState.PLAYING);
                        currentMessage.setPaused(false);
                    }
                }

                // The duration string gets a double quote appended, e.g. "12" shows as 12".
                viewHolder.durationText.setText(duration + "\"");
                // The visibility chosen here by transfer result is overwritten further down by the
                // isRunning check.
                if ((currentMessage.getResult() == TransferResult.UPLOADFAIL)
                        || (currentMessage.getResult() == TransferResult.DOWNLOADFAIL)) {
                    viewHolder.loadFailButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.loadFailButton.setVisibility(View.GONE);
                }
            } else if (ContentType.TXT.getCode().equals(
                    currentMessage.getSavePath())) {
                viewHolder.contentView.setCompoundDrawables(null, null, null,
                        null);
                viewHolder.durationText.setText("");
            }
        } else {
            // Type 1 voice rows repeat the payload parsing and id checks above, but place the play
            // icon on the right.
            if (ContentType.VOICE.getCode().equals(
                    currentMessage.getSavePath())) {
                String duration = null;
                try {
                    JSONObject json = new JSONObject(
                            currentMessage.getFileName());
                    s_voiceid = json.getString("voiceid");
                    duration = json.getString("duration");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (s_voiceid != null && !isInVoiceFolder(s_voiceid)) {
                    s_voiceid = null;
                }

                if ("voice_record_success".equals(s_voiceid)) {
                    viewHolder.contentView.setClickable(false);
                } else {
                    viewHolder.contentView.setClickable(true);
                }

                // When the send mode (getNickname) is "0", this row shows a notice. Voice rows also become
                // unclickable here and show no fail button state.
                if ("0".equals(chatSettings.getNickname())) {

                    RelativeLayout ll = (RelativeLayout) convertView
                            .findViewById(R.id.msg_chatting_to_tip);
                    ll.setVisibility(View.VISIBLE);
                    if (ContentType.VOICE.getCode().equals(
                            currentMessage.getSavePath())) {
                        TextView tv = (TextView) convertView
                                .findViewById(R.id.tv_tip);
                        tv.setText("对方当前的版本不支持语音消息，请发送文字消息。");

                        Drawable rightVoiceIcon = context.getResources()
                                .getDrawable(R.anim.anim_voice_play_to);
                        rightVoiceIcon.setBounds(0, 0,
                                rightVoiceIcon.getIntrinsicWidth(),
                                rightVoiceIcon.getIntrinsicHeight());
                        viewHolder.contentView.setCompoundDrawables(null, null,
                                rightVoiceIcon, null);
                        viewHolder.contentView.setClickable(false);
                        viewHolder.durationText.setText(duration + "\"");
                    } else {
                        TextView tv = (TextView) convertView
                                .findViewById(R.id.tv_tip);
                        tv.setText("该会员尚未升级新版客户端，你所发送的聊天内容将以邮件的形式发送给对方。");
                    }
                } else {

                    Drawable rightVoiceIcon = context.getResources()
                            .getDrawable(R.anim.anim_voice_play_to);
                    rightVoiceIcon.setBounds(0, 0,
                            rightVoiceIcon.getIntrinsicWidth(),
                            rightVoiceIcon.getIntrinsicHeight());
                    viewHolder.contentView.setCompoundDrawables(null, null,
                            rightVoiceIcon, null);

                    // Same auto-play on rebind as for progress 0 rows: a READEY entry whose .spx
                    // file now exists starts playing and becomes PLAYING.
                    if (currentMessage.getState() == PlayState.READEY) {
                        StringBuilder fileName = new StringBuilder();
                        String filePath;
                        if (VoiceStorage.isSdCardAvailable()) {
                            fileName.append(VoiceStorage.getStorageRoot()).append("/")
                                    .append(myId).append("/").append(s_voiceid)
                                    .append(".spx");
                            filePath = fileName.toString();
                        } else {
                            fileName.append(context.getFilesDir()).append("/")
                                    .append(myId).append("/").append(s_voiceid)
                                    .append(".spx");
                            filePath = fileName.toString();
                        }
                        File file = new File(filePath);
                        if (s_voiceid != null && file.exists()) {
                            viewHolder.contentView.startPlaying(file
                                    .getAbsolutePath());
                            currentMessage.setState(PlayState.PLAYING);
                            currentMessage.setPaused(false);
                        }
                    }

                    viewHolder.durationText.setText(duration + "\"");
                    if ((currentMessage.getResult() == TransferResult.UPLOADFAIL)
                            || (currentMessage.getResult() == TransferResult.DOWNLOADFAIL)) {
                        viewHolder.loadFailButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.loadFailButton.setVisibility(View.GONE);
                    }
                }
            } else if (ContentType.TXT.getCode().equals(
                    currentMessage.getSavePath())) {
                viewHolder.contentView.setCompoundDrawables(null, null, null,
                        null);
                viewHolder.durationText.setText("");
            }
        }

        // 显示时间
        if (StringUtils.isEmpty(currentMessage.getSpeed())) {
            viewHolder.timeText.setVisibility(View.GONE);

        } else {

            // t decides the time header. The first row always gets it; later rows only when both
            // they and the previous row have times and they are more than 15 * 60 * 1000 = 900000
            // ms later. E.g. previous 1000000 and current 1900001 show it, while current 1900000
            // does not.
            boolean t = false;
            if (position == 0) {
                t = true;
            } else {
                String sendTime = messages.get(position - 1).getSpeed();
                String sendTime2 = messages.get(position).getSpeed();
                if (!StringUtils.isEmpty(sendTime)) {
                    if (!StringUtils.isEmpty(sendTime2)) {

                        long minu = Long.valueOf(sendTime);
                        long minu2 = Long.valueOf(sendTime2);
                        if ((minu2 - minu) > 15 * 60 * 1000) {
                            t = true;
                        }

                    }
                }

                if (t) {
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.timeText.setVisibility(View.GONE);
                }

            }
            if (t) {
                // The header text is the millisecond time formatted by getSendTimeByTimeStr.
                viewHolder.timeText.setText(getSendTimeByTimeStr(currentMessage
                        .getSpeed()));
            }

        }
        // The entry keeps the spinner of the row now showing it, so onClick can later reveal it
        // through getProgressBar; a paused entry shows the spinner.
        currentMessage.setProgressBar(viewHolder.progressBar);
        if (currentMessage.isPaused()) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        // Running entries hide the fail button and every other entry shows it, whatever the
        // transfer result set above; the txtLoadFail case marks a retried entry running before
        // refreshing.
        if (currentMessage.isRunning()) {
            viewHolder.loadFailButton.setVisibility(View.GONE);
        } else {
            viewHolder.loadFailButton.setVisibility(View.VISIBLE);
        }

        // Progress 0 rows use myAvatar and hide the real-name icon when education is "0". Other
        // rows use peerAvatar and hide it when the current user's isRealname is "0".
        if (currentMessage.getProgress() == 0) {
            loadAvatar(myAvatar, viewHolder, currentMessage);
            if ("0".equals(chatSettings.getEducation())) {
                viewHolder.realnameIcon.setVisibility(View.GONE);
            }
        } else {
            loadAvatar(peerAvatar, viewHolder, currentMessage);
            if (BaiheApplication.getCurrentUser().getIsRealname().equals("0")) {
                viewHolder.realnameIcon.setVisibility(View.GONE);
            }

        }
        /**
         * 判断已显示的是否在锁显示的条件内
         */
        int pageNumber = 0;
        // Lock inputs default to page number 0 and page size 1. Only the type 0 text path below
        // changes them, and a failed template parse resets the size to 1.
        int pageSize = 1;
        if (viewHolder.type == 0
                && ContentType.TXT.getCode().equals(currentMessage.getSavePath())) {
            // For type 0 text rows the raw payload must be valid JSON, otherwise the bind returns
            // here before any text, lock or tag is applied.
            text = currentMessage.getFileName();
            if (!StringUtils.isEmpty(text)) {
                try {
                    new JSONObject(text);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return convertView;
                }
                try {
                    MessageTemplateParser parser = new MessageTemplateParser();
                    // The parser result is used as a PageCursor whose page number and size select
                    // the lock branch below.
                    PageCursor cursor = (PageCursor) parser.parse(text);
                    pageNumber = cursor.getPageNumber();
                    pageSize = cursor.getPageSize();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    pageSize = 1;
                }
            }
        } else {
            text = "";
        }

        // Branch order sets the type 0 lock rules. birthPlace "1" with page 0 size 0 shows
        // content, while birthPlace "1" with anything but page 1 size 0 gets the pay lock. Page 1
        // size 0, or birthPlace "0" with a real-name user, shows content. age "1" with birthPlace
        // "0" and page 0 gets the real-name lock; other type 0 rows show content. E.g. page 0 size
        // 1 with birthPlace "1" is pay-locked.
        if (viewHolder.type == 0 && "1".equals(chatSettings.getBirthPlace())
                && pageNumber == 0
                && pageSize == 0) {
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentBackground.setVisibility(View.VISIBLE);
            viewHolder.wallText.setVisibility(View.GONE);
            if (viewHolder.handIcon != null)
                viewHolder.handIcon.setVisibility(View.GONE);
            // Display text is rebuilt from the parsed template by MessageHelper.describeMessage;
            // if that throws, the raw JSON string is shown instead.
            if (ContentType.TXT.getCode().equals(currentMessage.getSavePath())) {
                String temp = "";
                temp = currentMessage.getFileName();
                if (StringUtils.isBlank(temp)) {
                    return convertView;
                }
                try {
                    new JSONObject(temp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return convertView;
                }
                try {

                    if (!StringUtils.isEmpty(temp)) {
                        MessageTemplateParser parser = new MessageTemplateParser();
                        PageCursor cursor = (PageCursor) parser.parse(temp);
                        temp = MessageHelper.describeMessage(cursor);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                text = temp;

            } else if (ContentType.VOICE.getCode().equals(
                    currentMessage.getSavePath())) {
                // Voice rows show no words but a spacing string sized by duration: up to 10 gives
                // shortSpace, up to 20 midleSpace, above that longSpace, so "15" picks midleSpace.
                // A missing or non-numeric duration leaves text empty, and the bind returns below.
                String duration = "";
                try {
                    JSONObject json = new JSONObject(
                            currentMessage.getFileName());
                    duration = json.getString("duration");

                    int voice = Integer.parseInt(duration);
                    if (voice <= 10) {

                        text = context.getResources().getString(
                                R.string.shortSpace);
                    } else if (voice <= 20) {
                        text = context.getResources().getString(
                                R.string.midleSpace);
                    } else {
                        text = context.getResources().getString(
                                R.string.longSpace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // A blank result ends the bind here, before rendering and before the fail button gets
            // its final tag.
            if (StringUtils.isBlank(text)) {
                return convertView;
            }

        } else if (viewHolder.type == 0
                && "1".equals(chatSettings.getBirthPlace())
                && !(pageNumber == 1 && pageSize == 0)) {
            // Pay lock: the hand icon shows, and the message views are hidden in favour of the
            // wall text.
            if (viewHolder.type == 0) {
                viewHolder.handIcon.setVisibility(View.VISIBLE);
                if (ContentType.TXT.getCode().equals(
                        currentMessage.getSavePath())) {
                    viewHolder.contentView.setVisibility(View.GONE);
                    viewHolder.contentBackground.setVisibility(View.GONE);
                    viewHolder.wallText.setVisibility(View.VISIBLE);
                    Drawable rightlock = context.getResources().getDrawable(
                            R.drawable.chat_message_lock_message);
                    rightlock.setBounds(0, 0, rightlock.getIntrinsicWidth(),
                            rightlock.getIntrinsicHeight());
                    viewHolder.wallText
                            .setCompoundDrawables(rightlock, null, null, null);
                    // Lock wording comes from photoUrl when present, else from im_msg_tishi1; the
                    // activity's heads-up text likewise uses gender or im_msg_tishi2.
                    if (StringUtils.isEmpty(chatSettings.getPhotoUrl())) {
                        viewHolder.wallText.setText(context.getResources()
                                .getString(R.string.im_msg_tishi1));
                    } else {
                        viewHolder.wallText.setText(chatSettings.getPhotoUrl());
                    }
                    if (StringUtils.isEmpty(chatSettings.getGender())) {
                        ((MsgIMActivity) context).headsUpText.setText(context
                                .getResources().getString(R.string.im_msg_tishi2));
                    } else {
                        ((MsgIMActivity) context).headsUpText.setText(chatSettings
                                .getGender());
                    }
                    // listener is read when the tap happens, so setListener only has to run before
                    // a locked row is tapped, not before binding.
                    viewHolder.wallText
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    a_2.b(context, "IM_PayLock");
                                    listener.onAction();
                                }

                            });
                } else if (ContentType.VOICE.getCode().equals(
                        currentMessage.getSavePath())) {
                    // 语音消息锁住
                    String duration = "";
                    // A locked voice row always shows the shortSpace width, whatever its real
                    // duration, and hides the duration label.
                    duration = context.getResources().getString(
                            R.string.shortSpace);

                    viewHolder.contentView.setVisibility(View.GONE);
                    viewHolder.contentBackground.setVisibility(View.GONE);
                    viewHolder.durationText.setVisibility(View.GONE);
                    viewHolder.wallText.setVisibility(View.VISIBLE);
                    viewHolder.wallText.setText(duration);
                    Drawable rightlock = context.getResources().getDrawable(
                            R.drawable.chat_message_lock);
                    // The lock is drawn 20 px to the right of its usual place, and the voice icon
                    // spans -30 to 10 horizontally instead of its intrinsic width.
                    rightlock.setBounds(20 + 0, 0,
                            rightlock.getIntrinsicWidth() + 20,
                            rightlock.getIntrinsicHeight());
                    Drawable rightVoiceIcon = context.getResources()
                            .getDrawable(R.drawable.voice_blue);
                    rightVoiceIcon.setBounds(-30, 0, 10,
                            rightVoiceIcon.getIntrinsicHeight());

                    viewHolder.wallText
                            .setCompoundDrawables(rightlock, null,
                                                  rightVoiceIcon, null);
                    viewHolder.wallText
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    listener.onAction();
                                }

                            });
                }
            }
        } else if (viewHolder.type == 0
                && "0".equals(chatSettings.getBirthPlace())
                && BaiheApplication.getCurrentUser().getIsRealname().equals("1")
                || (pageNumber == 1 && pageSize == 0)) {
            // Java's && binds tighter than ||, so page 1 with size 0 alone selects this unlocked
            // branch. Only type 0 text rows parse a cursor, so in practice that case still applies
            // only to them.
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentBackground.setVisibility(View.VISIBLE);
            viewHolder.wallText.setVisibility(View.GONE);
            if (viewHolder.handIcon != null)
                viewHolder.handIcon.setVisibility(View.GONE);
            if (ContentType.TXT.getCode().equals(currentMessage.getSavePath())) {
                String temp = "";
                temp = currentMessage.getFileName();
                if (StringUtils.isBlank(temp)) {
                    return convertView;
                }
                try {
                    new JSONObject(temp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return convertView;
                }
                try {

                    if (!StringUtils.isEmpty(temp)) {
                        MessageTemplateParser parser = new MessageTemplateParser();
                        PageCursor cursor = (PageCursor) parser.parse(temp);
                        temp = MessageHelper.describeMessage(cursor);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                text = temp;

            } else if (ContentType.VOICE.getCode().equals(
                    currentMessage.getSavePath())) {
                String duration = "";
                try {
                    JSONObject json = new JSONObject(
                            currentMessage.getFileName());
                    duration = json.getString("duration");

                    int voice = Integer.parseInt(duration);
                    if (voice <= 10) {
                        text = context.getResources().getString(
                                R.string.shortSpace);
                    } else if (voice <= 20) {
                        text = context.getResources().getString(
                                R.string.midleSpace);
                    } else {
                        text = context.getResources().getString(
                                R.string.longSpace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (StringUtils.isBlank(text)) {
                return convertView;
            }

        } else if (viewHolder.type == 0 && chatSettings.getAge().equals("1")
                && "0".equals(chatSettings.getBirthPlace())
                && (pageNumber == 0)) {
            // Real-name lock: laid out like the pay lock, but worded from location or
            // im_msg_tishi3; a tap opens the real-name dialog through
            // MsgIMActivity.showRealnameDialog.
            if (viewHolder.type == 0) {
                viewHolder.handIcon.setVisibility(View.VISIBLE);
                if (ContentType.TXT.getCode().equals(
                        currentMessage.getSavePath())) {
                    viewHolder.contentView.setVisibility(View.GONE);
                    viewHolder.contentBackground.setVisibility(View.GONE);
                    viewHolder.wallText.setVisibility(View.VISIBLE);
                    Drawable rightlock = context.getResources().getDrawable(
                            R.drawable.chat_message_lock);
                    rightlock.setBounds(0, 0, rightlock.getIntrinsicWidth(),
                            rightlock.getIntrinsicHeight());
                    viewHolder.wallText
                            .setCompoundDrawables(rightlock, null, null, null);
                    if (StringUtils.isEmpty(chatSettings.getLocation())) {
                        viewHolder.wallText.setText(context.getResources()
                                .getString(R.string.im_msg_tishi3));
                    } else {
                        viewHolder.wallText.setText(chatSettings
                                .getLocation());
                    }
                    viewHolder.wallText
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    a_2.b(context, "IM_RealNameLock");
                                    MsgIMActivity msgActivity = (MsgIMActivity) context;
                                    ((MsgIMActivity) context).getString(R.string.msg_send_rezheng);
                                    msgActivity.showRealnameDialog("现在认证");
                                }

                            });
                } else if (ContentType.VOICE.getCode().equals(
                        currentMessage.getSavePath())) {

                    viewHolder.contentView.setVisibility(View.GONE);
                    viewHolder.contentBackground.setVisibility(View.GONE);
                    viewHolder.durationText.setVisibility(View.GONE);
                    viewHolder.wallText.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(chatSettings.getLocation())) {
                        viewHolder.wallText.setText(context.getResources()
                                .getString(R.string.im_msg_tishi3));
                    } else {
                        viewHolder.wallText.setText(chatSettings
                                .getLocation());
                    }
                    Drawable rightlock = context.getResources().getDrawable(
                            R.drawable.chat_message_lock);
                    rightlock.setBounds(0, 0, rightlock.getIntrinsicWidth(),
                            rightlock.getIntrinsicHeight());
                    Drawable rightVoiceIcon = context.getResources()
                            .getDrawable(R.drawable.voice_blue);
                    // Here the voice icon spans -30 to 0, unlike the pay-locked voice row's -30 to
                    // 10, and the lock keeps its intrinsic bounds.
                    rightVoiceIcon.setBounds(-30, 0, 0,
                            rightVoiceIcon.getIntrinsicHeight());

                    viewHolder.wallText
                            .setCompoundDrawables(rightlock, null,
                                                  rightVoiceIcon, null);
                    viewHolder.wallText
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    MsgIMActivity msgActivity = (MsgIMActivity) context;
                                    ((MsgIMActivity) context).getString(R.string.msg_send_rezheng);
                                    msgActivity.showRealnameDialog("现在认证");
                                }

                            });
                }
            }
        } else if (viewHolder.type == 0) {
            // Type 0 rows matched by none of the branches above are shown unlocked with the same
            // text derivation.
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentBackground.setVisibility(View.VISIBLE);
            viewHolder.wallText.setVisibility(View.GONE);
            if (viewHolder.handIcon != null)
                viewHolder.handIcon.setVisibility(View.GONE);

            if (ContentType.TXT.getCode().equals(currentMessage.getSavePath())) {
                String temp = "";
                temp = currentMessage.getFileName();
                if (StringUtils.isBlank(temp)) {
                    return convertView;
                }
                try {
                    new JSONObject(temp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return convertView;
                }
                try {

                    if (!StringUtils.isEmpty(temp)) {
                        MessageTemplateParser parser = new MessageTemplateParser();
                        PageCursor cursor = (PageCursor) parser.parse(temp);
                        temp = MessageHelper.describeMessage(cursor);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                text = temp;

            } else if (ContentType.VOICE.getCode().equals(
                    currentMessage.getSavePath())) {
                String duration = "";
                try {
                    JSONObject json = new JSONObject(
                            currentMessage.getFileName());
                    duration = json.getString("duration");

                    int voice = Integer.parseInt(duration);
                    if (voice <= 10) {
                        text = context.getResources().getString(
                                R.string.shortSpace);
                    } else if (voice <= 20) {
                        text = context.getResources().getString(
                                R.string.midleSpace);
                    } else {
                        text = context.getResources().getString(
                                R.string.longSpace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (StringUtils.isBlank(text)) {
                return convertView;
            }
        }
        // Type 1 rows are never locked; they always go through the text or spacing derivation and
        // the blank-text early return.
        if (viewHolder.type == 1) {
            if (ContentType.TXT.getCode().equals(currentMessage.getSavePath())) {
                String temp = "";
                temp = currentMessage.getFileName();
                if (StringUtils.isBlank(temp)) {
                    return convertView;
                }
                try {
                    new JSONObject(temp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return convertView;
                }
                try {

                    if (!StringUtils.isEmpty(temp)) {
                        MessageTemplateParser parser = new MessageTemplateParser();
                        PageCursor cursor = (PageCursor) parser.parse(temp);
                        temp = MessageHelper.describeMessage(cursor);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                text = temp;

            } else if (ContentType.VOICE.getCode().equals(
                    currentMessage.getSavePath())) {
                String duration = "";
                try {
                    JSONObject json = new JSONObject(
                            currentMessage.getFileName());
                    duration = json.getString("duration");

                    int voice = Integer.parseInt(duration);
                    if (voice <= 10) {
                        text = context.getResources().getString(
                                R.string.shortSpace);
                    } else if (voice <= 20) {
                        text = context.getResources().getString(
                                R.string.midleSpace);
                    } else {
                        text = context.getResources().getString(
                                R.string.longSpace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (StringUtils.isBlank(text)) {
                return convertView;
            }
        }
        String newStr = new String(text);
        if (newStr.contains("<table")) {

            // If "</style>" is absent, split returns a single element and the whole text is used.
            String[] styleParts = newStr.split("</style>", -1);
            // E.g. "<style>p{}</style><table>x</table>" shows "<table>x</table>"; with two
            // "</style>" markers only the part between the first and second is kept.
            String style = styleParts.length > 1 ? styleParts[1] : newStr;
            viewHolder.contentView.setText(Html.fromHtml(style));

        } else if (newStr.contains("<br/>")) {
            // Every segment is shown, with each "<br/>" rendered as a line break.
            viewHolder.contentView.setText(Html.fromHtml(text));

        } else if (newStr.contains("http") || newStr.contains("www.")) {
            // Linkify.ALL detects web URLs, email addresses, phone numbers and map addresses in
            // the text.
            viewHolder.contentView.setAutoLinkMask(Linkify.ALL);
            viewHolder.contentView.setText(Html.fromHtml(newStr));
        } else {
            CommonUtils.setEmotionText(viewHolder.contentView, text,
                                       textFormatter);
        }

        // The fail button's tag becomes a two-element array of the shown text and the position as
        // a string. The txtLoadFail case acts only on Integer tags, so rows whose bind reaches
        // this point skip the retry.
        String[] extendViewTag = new String[2];
        extendViewTag[0] = viewHolder.contentView.getText().toString();
        extendViewTag[1] = String.valueOf(position);
        viewHolder.loadFailButton.setTag(extendViewTag);
        return convertView;
    }

    /**
     * Shows the avatar through the shared ImageLoader with a default head image and tags the view
     * with the URL. A tap opens OtherProfileActivity with myId for progress 0 rows and peerId
     * otherwise. The empty-URL check has no body, so an empty URL is passed on to the loader
     * unchanged.
     */
    private void loadAvatar(String avatarUrl, MailViewHolder holder,
            TransferTask msg) {
        if (StringUtils.isEmpty(avatarUrl)) {

        }
        holder.avatar.setTag(avatarUrl);

        imageLoader.display(avatarUrl, holder.avatar, R.drawable.simple_head_default);
        final String uid = (msg.getProgress() == 0) ? myId : peerId;
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, OtherProfileActivity.class);
                i.putExtra("uid", uid);
                context.startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // item内容
            case R.id.chatting_content_itv :
                // Playback flow: a tap on a new row first stops everything. A repeat tap on the
                // same row toggles between stop and play. A first tap plays a local file or, when
                // online, downloads it. Text rows are ignored.
                Object obj = v.getTag();
                if (obj != null) {
                    // The tag is the row position set in getView, so the entry is whatever sits at
                    // that index when the tap happens.
                    int position = Integer.parseInt(obj.toString());
                    TransferTask tempTask = messages.get(position);
                    if (tempTask != null
                            && !ContentType.TXT.getCode().equals(
                                    tempTask.getSavePath())) {
                        String s_voiceid = null;
                        try {
                            JSONObject json = new JSONObject(
                                    tempTask.getFileName());
                            s_voiceid = json.getString("voiceid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (s_voiceid != null && !isInVoiceFolder(s_voiceid)) {
                            s_voiceid = null;
                        }
                        // Switching rows resets every entry to STOP with its spinner flag cleared
                        // and stops the old view, so only the tapped entry can be set playing by
                        // this tap.
                        if (playingPosition != position) {
                            for (TransferTask m : messages) {
                                m.setState(PlayState.STOP);
                                m.setPaused(false);
                            }
                            if (playingView != null && playingView.isPlaying()) {
                                playingView.stopPlaying();
                            }
                            playingView = null;
                        }
                        playingPosition = position;
                        // playingView is non-null here only when the same row was tapped before,
                        // because a change of row cleared it above.
                        if (playingView != null) {
                            // 是否正在播放
                            if (playingView.isPlaying()) {
                                playingView.stopPlaying();
                                tempTask.setState(PlayState.STOP);
                            } else {
                                // File lookup: a usable voice id maps to
                                // <root>/<myId>/<voiceid>.spx, creating the folder on external
                                // storage; without a usable id the path kept in errorText is
                                // tried.
                                File file = null;
                                if (s_voiceid != null
                                        && !"null".equals(s_voiceid)
                                        && !"voice_record_success"
                                                .equals(s_voiceid)) {
                                    if (VoiceStorage.isSdCardAvailable()) {
                                        // sd卡存在就使用外存,sd卡不存在就使用内存
                                        StringBuilder baseUrlSb = new StringBuilder();
                                        baseUrlSb.append(VoiceStorage.getStorageRoot())
                                                .append("/").append(myId);
                                        File baseUrl = new File(
                                                baseUrlSb.toString());
                                        if (!baseUrl.exists()) {
                                            baseUrl.mkdirs();
                                        }
                                        file = new File(baseUrl, s_voiceid
                                                + ".spx");
                                    } else {
                                        StringBuilder baseUrlSb = new StringBuilder();
                                        baseUrlSb.append(
                                                context.getFilesDir())
                                                .append("/").append(myId);
                                        file = new File(baseUrlSb.toString()
                                                + "/" + s_voiceid + ".spx");
                                    }
                                } else if (tempTask.getErrorText() != null) {
                                    // errorText serves as the local path of the voice file; the
                                    // retry upload sends the same field as its "voice" extra.
                                    file = new File(
                                            tempTask.getErrorText());
                                }
                                // In this branch a missing file only triggers an offline toast; no
                                // download is started here.
                                if (file != null && file.exists()) {
                                    playingView
                                            .startPlaying(file.getAbsolutePath());
                                    tempTask.setState(PlayState.PLAYING);
                                } else {
                                    // 网络正常再执行播放语音
                                    if (!CommonUtils.refreshNetworkStatus(context)) {
                                        CommonUtils
                                                .showLongToastRes(context,
                                                                  R.string.common_net_error);
                                    }
                                }
                            }
                        } else {
                            // First tap on this row: the tapped view becomes the playback view
                            // even if its file turns out to be missing.
                            playingView = (TextViewWithVedio) v;
                            File file = null;
                            if (s_voiceid != null
                                    && !"null".equals(s_voiceid)
                                    && !"voice_record_success"
                                            .equals(s_voiceid)) {
                                if (VoiceStorage.isSdCardAvailable()) {
                                    // sd卡存在就使用外存,sd卡不存在就使用内存
                                    StringBuilder baseUrlSb = new StringBuilder();
                                    baseUrlSb.append(VoiceStorage.getStorageRoot())
                                            .append("/").append(myId);
                                    File baseUrl = new File(
                                            baseUrlSb.toString());
                                    if (!baseUrl.exists()) {
                                        baseUrl.mkdirs();
                                    }
                                    file = new File(baseUrl, s_voiceid
                                            + ".spx");
                                } else {
                                    StringBuilder baseUrlSb = new StringBuilder();
                                    baseUrlSb.append(
                                            context.getFilesDir()).append("/")
                                            .append(myId);
                                    file = new File(baseUrlSb.toString()
                                            + "/" + s_voiceid + ".spx");
                                }
                            } else if (tempTask.getErrorText() != null) {
                                file = new File(
                                        tempTask.getErrorText());
                            }
                            if (file != null && file.exists()) {
                                playingView.startPlaying(file.getAbsolutePath());
                                tempTask.setState(PlayState.PLAYING);
                            } else {
                                // A false result from refreshNetworkStatus is treated as offline:
                                // the network error toast shows and nothing is fetched.
                                if (!CommonUtils.refreshNetworkStatus(context)) {
                                    CommonUtils
                                            .showLongToastRes(context,
                                                              R.string.common_net_error);
                                } else {
                                    // Only a real voice id can be downloaded; a row playable only
                                    // through errorText ends here silently when that file is gone.
                                    if (s_voiceid != null
                                            && !"null".equals(s_voiceid)
                                            && !"voice_record_success"
                                                    .equals(s_voiceid)) {
                                        String baseUrl;
                                        if (VoiceStorage.isSdCardAvailable()) {
                                            // sd卡存在就使用外存,sd卡不存在就使用内存
                                            StringBuilder baseUrlSb = new StringBuilder();
                                            baseUrlSb.append(
                                                    VoiceStorage.getStorageRoot())
                                                    .append("/").append(myId);
                                            baseUrl = baseUrlSb.toString();
                                        } else {
                                            StringBuilder baseUrlSb = new StringBuilder();

                                            baseUrlSb.append(
                                                    context.getFilesDir())
                                                    .append("/").append(myId);
                                            baseUrl = baseUrlSb.toString();
                                        }
                                        // 准启开始下载语音
                                        Intent intent = new Intent(
                                                "com.eltanix.intent.DOWNLOAD_VOICE");
                                        // The service receives the voice id, the target folder
                                        // (not a file path) and the IM_VOICE task type as a
                                        // string.
                                        intent.putExtra("voiceid", s_voiceid);
                                        intent.putExtra("saveFilePath", baseUrl);
                                        intent.putExtra("targetType",
                                                TaskType.IM_VOICE.toString());

                                        intent.setClass(
                                                BaiheApplication.appContext,
                                                DownloadVoiceService.class);
                                        BaiheApplication.appContext.startService(intent);
                                        // READEY with paused true makes later getView calls show
                                        // the spinner and, once the .spx file exists, start
                                        // playback automatically.
                                        tempTask.setState(PlayState.READEY);
                                        tempTask.setPaused(true);
                                        // Only one download spinner is tracked: the previous
                                        // entry's bar is hidden before this entry's bar is shown.
                                        if (tempTask.getProgressBar() != null) {
                                            if (this.downloadProgress != null) {
                                                this.downloadProgress
                                                        .setVisibility(View.GONE);
                                            }
                                            this.downloadProgress = tempTask.getProgressBar();
                                            tempTask.getProgressBar()
                                                    .setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // A voice whose upload failed is uploaded again from its kept file, as the recording
            // was, and sent by the chat screen as its voiceMsg.
            case R.id.txtLoadFail :
                // Retry applies only to upload failures, so a download failure reaching this
                // button does nothing.
                if (v.getTag() instanceof Integer
                        && messages.get((Integer) v.getTag()).getResult() == TransferResult.UPLOADFAIL) {
                    // The chat screen takes the failed entry as its pending voice message and
                    // disables input. Marking it paused and running, then refreshing, shows its
                    // spinner and hides its fail button.
                    MsgIMActivity chat = (MsgIMActivity) context;
                    TransferTask failed = messages.get((Integer) v.getTag());
                    chat.voiceMsg = failed;
                    chat.voiceInProgress = true;
                    chat.unusedText = ContentType.VOICE_SEND.getCode();
                    chat.setInputEnabled(false);
                    failed.setPaused(true);
                    failed.setRunning(true);
                    notifyDataSetChanged();
                    // Upload extras mix chat.voiceConfig fields with the entry's own local file
                    // path from errorText and its duration from statusText.
                    Intent upload = new Intent("com.eltanix.intent.UPLOAD_VOICE");
                    upload.putExtra("uid", chat.voiceConfig.getSavePath());
                    upload.putExtra("touid", chat.voiceConfig.getUid());
                    upload.putExtra("key", chat.voiceConfig.getUrl());
                    upload.putExtra("voice", failed.getErrorText());
                    upload.putExtra("t", chat.voiceConfig.getFileName());
                    upload.putExtra("targetType", chat.voiceConfig.getType() + "");
                    upload.putExtra("duration", failed.getStatusText());
                    upload.setClass(BaiheApplication.appContext, UploadVoiceService.class);
                    BaiheApplication.appContext.startService(upload);
                }
                break;
        }
    }

    /**
     * Spinner of the entry whose download was started last, hidden when another download begins.
     */
    private ProgressBar downloadProgress = null;

    /**
     * Resolves the user's voice folder and <voiceId>.spx inside it to canonical paths. The id is
     * accepted only if the file path lies under the folder followed by a separator. E.g. "ab"
     * resolves to <folder>/ab.spx and passes, while "../x" resolves beside the folder and fails.
     * An IOException also yields false.
     */
    private boolean isInVoiceFolder(String voiceId) {
        String folder = VoiceStorage.isSdCardAvailable()
                ? VoiceStorage.getStorageRoot() + "/" + myId
                : context.getFilesDir() + "/" + myId;
        try {
            String base = new File(folder).getCanonicalPath();
            String path = new File(folder, voiceId + ".spx").getCanonicalPath();
            // Adding the separator stops a sibling folder whose name merely starts with the same
            // text, such as <root>/7x for folder <root>/7, from passing.
            return path.startsWith(base.endsWith(File.separator)
                    ? base
                    : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 计算发送的时间
     * 
     * @param t
     */
    String getSendTimeByTimeStr(String t) {
        // Converts a millisecond epoch string to "yyyy-MM-dd HH:mm:ss" in the device's default
        // time zone, and empty input gives "". E.g. "0" in a UTC zone gives 1970-01-01 00:00:00.
        String result = "";
        if (StringUtils.isEmpty(t))
            return result;
        Date d = new Date(Long.valueOf(t));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result = sdf.format(d);

        return result;

    }

    public boolean enabled = false;

}
