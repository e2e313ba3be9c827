package com.eltanix.activity;

import android.content.Intent;
import android.view.View;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;
import com.eltanix.data.CommonDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Routes every click in the chat screen by view id; unknown ids fall through to the default and do
 * nothing.
 */
final class ChatClickListener implements View.OnClickListener {
    final MsgIMActivity activity;

    ChatClickListener(MsgIMActivity msgIMActivity) {
        this.activity = msgIMActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbarrightBtn:
                // Only the "add" state asks for confirmation first; any other block state calls
                // the block action directly with no dialog.
                if (this.activity.blockState.equals("add")) {
                    this.activity.dialog = new CommonDialog(this.activity,
                            "tag",
                            new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // Both the cancel and confirm buttons close the dialog; only
                                    // the confirm button goes on to run the block action.
                                    ChatClickListener.this.activity.dialog.dismiss();
                                    ChatClickListener.this.activity.dialog.cancel();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    ChatClickListener.this.activity.dialog.dismiss();
                                    ChatClickListener.this.activity.dialog.cancel();
                                    MsgIMActivity.sendBlockRequest(ChatClickListener.this.activity, ChatClickListener.this.activity.blockState, ChatClickListener.this.activity.myUid, ChatClickListener.this.activity.otherUid);
                                }
                            },
                            "阻止联系人",
                            this.activity.getResources().getString(R.string.chat_wall_do),
                            "取消",
                            "确认");
                    this.activity.dialog.show();
                    return;
                }
                // With a block state other than "add" the action runs at once with the same
                // arguments the dialog's confirm button would pass.
                MsgIMActivity.sendBlockRequest(this.activity, this.activity.blockState, this.activity.myUid, this.activity.otherUid);
                return;
            case R.id.register_again:
                Intent intent = new Intent(this.activity, ModifyActivity.class);
                intent.putExtra("flag", "flag");
                this.activity.startActivity(intent);
                return;
            case R.id.msg_send_biaoqing:
                MobclickAgent.onEvent(this.activity, "IM_Expression");
                // If voice input is showing, this switches back to text input before opening the
                // emoji panel, so the panel never opens over the record button.
                if (this.activity.recordButton.getVisibility() == View.VISIBLE) {
                    this.activity.txtButton.performClick();
                    MsgIMActivity.showEmotionPanel(this.activity);
                    return;
                } else if (this.activity.emotionPanel.getVisibility() == View.VISIBLE) {
                    // Hiding the keyboard may throw; the error is swallowed so the panel still
                    // gets hidden.
                    try {
                        CommonUtils.hideKeyboard(this.activity);
                    } catch (Exception e) {
                    }
                    this.activity.emotionPanel.setVisibility(View.GONE);
                    return;
                } else {
                    // The panel is shown first and the keyboard hidden after; if hiding throws,
                    // the panel stays open anyway.
                    MsgIMActivity.showEmotionPanel(this.activity);
                    try {
                        CommonUtils.hideKeyboard(this.activity);
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
            case R.id.msg_send_edit:
                this.activity.emotionPanel.setVisibility(View.GONE);
                return;
            case R.id.msg_send_del_linear:
                // With nothing selected, only a toast is shown and no delete runs.
                if (this.activity.selectedMsgs.size() == 0) {
                    CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.msg_send_del_xuanze));
                    return;
                } else {
                    MsgIMActivity.deleteSelectedMessages(this.activity);
                    return;
                }
            case R.id.msg_send_del_btn:
                if (this.activity.selectedMsgs.size() == 0) {
                    // Same empty-selection check as the linear row, but this one shows a long
                    // toast taken from a resource id.
                    CommonUtils.showLongToastRes(this.activity, R.string.msg_send_del_xuanze);
                    return;
                } else {
                    MsgIMActivity.deleteSelectedMessages(this.activity);
                    return;
                }
            case R.id.msg_send_btn:
                MobclickAgent.onEvent(this.activity, "IM_Send");
                this.activity.sendTextMessage("", 0);
                return;
            case R.id.topbarleftBtn:
                // A keyboard failure must not stop the activity from finishing.
                try {
                    CommonUtils.hideKeyboard(this.activity);
                } catch (Exception e3) {
                }
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
