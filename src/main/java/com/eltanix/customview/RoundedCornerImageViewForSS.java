/*
 * Draws its image clipped to a rounded rectangle with a fixed 8 dp radius, using SRC_IN in an
 * offscreen layer. After setVerified(true) it adds a verified badge at the top-right corner. The
 * badge bitmap is static, decoded once and shared by all instances.
 */
package com.eltanix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltanix.R;

public class RoundedCornerImageViewForSS extends ImageView {
	private static Bitmap verifiedIcon;
	
	private boolean verified = false;
	
	public RoundedCornerImageViewForSS(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (verifiedIcon == null) {
			verifiedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_v);
		}
	}
	
	
	public final void setVerified(boolean verified) {
		this.verified = verified;
	}
	
    @Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// e.g. 8 dp at density 1.5 gives 12 px; only BitmapDrawable content is clipped, and
		// anything else goes through the plain branch.
		float cornerRadius = 8 * getContext().getResources().getDisplayMetrics().density;
		if (drawable instanceof BitmapDrawable && cornerRadius > 0) {
			BitmapDrawable b = (BitmapDrawable) drawable;
	
			Paint p = b.getPaint();

			Rect imageBounds = new Rect(0, 0, getWidth(), getHeight());
			final RectF roundRect = new RectF(imageBounds);
			int saveCount = canvas.saveLayer(roundRect, null, Canvas.MATRIX_SAVE_FLAG |
        			Canvas.CLIP_SAVE_FLAG |
        			Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
        			Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
        			Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			p.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			p.setColor(0xff000000);
			canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, p);
			
			Xfermode xfermode  = p.getXfermode();
			// Swapped on the drawable's paint only for the super.onDraw call and then restored,
			// since that paint belongs to the drawable.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			super.onDraw(canvas);
			p.setXfermode(xfermode);
			canvas.restoreToCount(saveCount);
		} else {		
			super.onDraw(canvas);
		}
        
		if (verified && verifiedIcon != null) {
			canvas.drawBitmap(verifiedIcon, getWidth() - verifiedIcon.getWidth(), 0, null);
		}

	}
}
