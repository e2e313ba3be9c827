package com.eltanix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eltanix.entitypojo.NoteInfo;
import com.eltanix.util.CommonUtils;

/**
 * Inserts the clicked emotion's title into the text field; position indexes emotionList and must
 * match the grid's item order.
 */
final class ChatEmotionClickListener implements AdapterView.OnItemClickListener {

    final MsgIMActivity activity;

    ChatEmotionClickListener(MsgIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonUtils.insertEmotionText(((NoteInfo) this.activity.emotionList.get(position)).getTitle(), this.activity.inputEdit, this.activity.emotionHelper);
        this.activity.emotionPanel.setVisibility(8);
    }
}
