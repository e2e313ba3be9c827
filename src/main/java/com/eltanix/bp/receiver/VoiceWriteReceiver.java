/*
 * Moves handling of each received broadcast onto a worker thread through TaskExecutor. There the
 * VOICE_WRITE action is matched, but its branch has no statements, so receiving it changes
 * nothing.
 */
package com.eltanix.bp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltanix.bp.network.TaskExecutor;

public class VoiceWriteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        // 将操作放到worker线程中处理
        TaskExecutor.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                if ("com.eltanix.intent.VOICE_WRITE".equals(intent.getAction())){
                    // 目前不做处理
                }
            }
        });
    }
}
