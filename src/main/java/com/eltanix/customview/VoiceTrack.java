/*
 * Draws a recording pop-up in one of two states. One is a microphone icon with a volume bitmap
 * chosen from the current value of a SyncCounter. The other, after setTooShort(true), is a warning
 * bitmap with text. Each constructor loads all paints and bitmaps once through init. While a
 * source is set and the flag is off, each draw schedules another 70 ms later, so the picture
 * follows the counter until the source becomes null or the flag is turned on.
 */
package com.eltanix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltanix.R;
import com.eltanix.transfer.SyncCounter;

// 录音进度条
public class VoiceTrack extends View {

    private String tag = "VoiceTrack";
    private SyncCounter volumeSource = null;
    private boolean tooShort = false;
    /**
     * Size in pixels; onDraw also uses it to estimate the warning text's width.
     */
    private int textSize = 25;

    private Paint textPaint;
    private Paint dimPaint;
    private Bitmap iconBitmap;
    private Bitmap[] progressBitmaps;
    private Bitmap shortBitmap;

    public VoiceTrack(Context context) {
        super(context);
        this.init(context);
    }

    public VoiceTrack(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public VoiceTrack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        // 设置背景
        setBackgroundResource(R.drawable.voice_pop_layer_bg);
        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(this.textSize);
        
        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setColor(Color.argb(60, 0, 0, 0));
        
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_icon);
        shortBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_too_short);
        // 加载音量进度图标（下标从1开始）
        progressBitmaps = new Bitmap[11];
        progressBitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress1);
        progressBitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress2);
        progressBitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress3);
        progressBitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress4);
        progressBitmaps[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress5);
        progressBitmaps[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress6);
        progressBitmaps[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress7);
        progressBitmaps[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress8);
        progressBitmaps[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress9);
        progressBitmaps[10] = BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_pop_layer_progress10);
    }

    /**
     * 设置音量来源
     * 
     * @param source
     */
    public final void setVolumeSource(SyncCounter source) {
        // A non-null source starts the 70 ms redraw loop through this invalidate; null ends it
        // after the next draw, which shows the lowest level.
        this.volumeSource = source;
        this.invalidate();
    }
    
    /**
     * 设置录音太短
     * 
     * @param tooShort
     */
    public final void setTooShort(boolean tooShort) {
        // The too-short branch of onDraw never schedules another draw, so turning this on also
        // stops volume polling.
        this.tooShort = tooShort;
        this.invalidate();
    }
    
    /**
     * 是否录音太短
     * 
     * @return
     */
    public final boolean isTooShort() {
        return this.tooShort;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int w = getWidth();
        int h = getHeight();

        if (tooShort) {
            int bw = shortBitmap.getWidth();
            int bh = shortBitmap.getHeight();
            // 第一个小话筒
            canvas.drawBitmap(shortBitmap, w / 2 - bw / 2, h / 2 - bh / 2 - 20, textPaint);
            // 录音时间太短
            int textLen = textSize * 6;
            // Width is estimated as six glyphs of textSize each, the length of the message: 6 × 25
            // = 150 pixels, so the text starts 75 pixels left of centre.
            canvas.drawText("录音时间太短", w / 2 - textLen / 2, h / 2 + bh / 2 + 25, textPaint);
        } else {
            int bw = iconBitmap.getWidth();
            int bh = iconBitmap.getHeight();
            // 第一个小话筒
            canvas.drawBitmap(iconBitmap, w / 2 - bw / 2, h / 2 - bh / 2 - 20, textPaint);
         // 根据音量
            int prog = volumeSource != null ? volumeSource.getValue() : 0;
            // The volume falls into ten bands 1500 wide. Anything below 1500, negatives included,
            // gives 1, and 13500 or more gives 10. For example, 5000 lies in 4500..5999 and picks
            // 4.
            int track = 1;
            if (prog < 1500) {
                track = 1;
            } else if (prog < 3000) {
                track = 2;
            } else if (prog < 4500) {
                track = 3;
            } else if (prog < 6000) {
                track = 4;
            } else if (prog < 7500) {
                track = 5;
            } else if (prog < 9000) {
                track = 6;
            } else if (prog < 10500) {
                track = 7;
            } else if (prog < 12000) {
                track = 8;
            } else if (prog < 13500) {
                track = 9;
            } else {
                track = 10;
            }
            // 第二个动画的话筒
            int pw = progressBitmaps[track].getWidth();
            int ph = progressBitmaps[track].getHeight();
            canvas.drawBitmap(progressBitmaps[track], w / 2 - pw / 2, h / 2 + bw / 2 + ph / 2 + 5, textPaint);
            
            if (volumeSource != null) {
                // Nothing else redraws as the volume changes, so this delayed redraw is what keeps
                // polling the counter.
                postInvalidateDelayed(70);
            }
        }
        
    }
}
