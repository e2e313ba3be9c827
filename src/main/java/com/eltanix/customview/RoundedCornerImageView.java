/*
 * Draws the image clipped to a rounded rectangle and can overlay up to three badges along the
 * top-right edge. The badge bitmaps are static, so the first constructor to run decodes them and
 * all instances share them. Rounding uses cornerRadiusDp, which is 3 dp unless disableRounding
 * sets it to 0, and applies only to BitmapDrawable content. The setters change flags that the next
 * onDraw reads.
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

public class RoundedCornerImageView extends ImageView {
	/**
	 * Shared across instances; null until the first constructor call decodes it.
	 */
	private static Bitmap verifiedIcon;
	private static Bitmap liveIcon;
	private static Bitmap phoneIcon;
	
	private boolean verified = false;
	private boolean live = false;
	private boolean phoneShown = false;
	
	private int cornerRadiusDp = 3;
	
	public RoundedCornerImageView(Context context) {
		super(context);
		if (verifiedIcon == null) {
			verifiedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_v);
		}
		
		if (liveIcon == null) {
			liveIcon = BitmapFactory.decodeResource(getResources(), R.drawable.kankan_large);
		}
		
		if (phoneIcon == null) {
		    phoneIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_phone);
		}
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
		if (verifiedIcon == null) {
			verifiedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_v);
		}
		
		if (liveIcon == null) {
			liveIcon = BitmapFactory.decodeResource(getResources(), R.drawable.kankan_large);
		}
		
		if (phoneIcon == null) {
            phoneIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_phone);
        }
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (verifiedIcon == null) {
			verifiedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_v);
		}
		
		if (liveIcon == null) {
			liveIcon = BitmapFactory.decodeResource(getResources(), R.drawable.kankan_large);
		}
		
		if (phoneIcon == null) {
            phoneIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_phone);
        }
	}
	
	public final void disableRounding() {
	    this.cornerRadiusDp = 0;
	}
	
	public final void setPhoneShown(boolean phoneShown) {
	    this.phoneShown = phoneShown;
	}
	
	public final void hideLive() {
	    this.live = false;
	}
	
	public final void setVerified(boolean verified) {
		this.verified = verified;
	}
	
    @Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Converts dp to pixels; e.g. 3 dp at density 2.0 gives 6 px. A radius of 0, or a drawable
		// that is not a BitmapDrawable, is drawn unclipped by the else branch.
		float cornerRadius = cornerRadiusDp * getContext().getResources().getDisplayMetrics().density;
		if (drawable instanceof BitmapDrawable && cornerRadius > 0) {
			BitmapDrawable b = (BitmapDrawable) drawable;
	
			Paint p = b.getPaint();

			Rect imageBounds = new Rect(0, 0, getWidth(), getHeight());
			final RectF roundRect = new RectF(imageBounds);
			// The offscreen layer makes SRC_IN combine only with the rounded mask drawn here, not
			// with what is already on the canvas.
			int saveCount = canvas.saveLayer(roundRect, null, Canvas.MATRIX_SAVE_FLAG |
        			Canvas.CLIP_SAVE_FLAG |
        			Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
        			Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
        			Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			p.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			p.setColor(0xff000000);
			// The opaque black rounded rectangle acts as the mask: only its coverage matters, and
			// its colour does not show.
			canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, p);
			
			Xfermode xfermode = p.getXfermode();
			// With SRC_IN on the drawable's own paint, super.onDraw keeps image pixels only where
			// the mask is. The old mode is restored afterwards because the paint belongs to the
			// drawable.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			super.onDraw(canvas);
			p.setXfermode(xfermode);
			// Composites the clipped layer back onto the view's canvas.
			canvas.restoreToCount(saveCount);
		} else {		
			super.onDraw(canvas);
		}
        
		// Badges stack from the right edge leftwards in the order verified, phone, live.
		if (verified && verifiedIcon != null) {
			canvas.drawBitmap(verifiedIcon, getWidth() - verifiedIcon.getWidth(), 0, null);
		}
  
		if (phoneShown && phoneIcon != null) {
            if (verified && verifiedIcon != null) {
                canvas.drawBitmap(phoneIcon, getWidth() - verifiedIcon.getWidth() - phoneIcon.getWidth(), 0, null);    
            }
            else {
                canvas.drawBitmap(phoneIcon, getWidth() - phoneIcon.getWidth(), 0, null);    
            }
        }
		
        // The live badge sits left of whichever other badges are set; e.g. width 100, verified 20,
        // phone 16 and live 30 give x = 34. With neither verified nor phone set, no branch draws
        // it.
        if (live && liveIcon != null) {
            if (verified && phoneShown) {
                canvas.drawBitmap(liveIcon, getWidth() - verifiedIcon.getWidth() - 
                        phoneIcon.getWidth() - liveIcon.getWidth(), 0, null);                
            }
            else if (verified){
                canvas.drawBitmap(liveIcon, getWidth()-verifiedIcon.getWidth()-liveIcon.getWidth(), 0, null);
            }
            else if (phoneShown) {
                canvas.drawBitmap(liveIcon, getWidth()- 
                        phoneIcon.getWidth() - liveIcon.getWidth(), 0, null);
            }
        }

	}
}
