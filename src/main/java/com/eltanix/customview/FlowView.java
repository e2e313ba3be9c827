/*
 * An ImageView for a recommended-user tile that paints two corner images and up to three badges
 * over its picture. The badge bitmaps live in static fields, decoded by the first instance that
 * finds them missing, and every instance shares them. The three setters only flip per-view flags,
 * which onDraw reads to choose which badges to draw. Shown badges are packed against the right
 * edge in a fixed order: verified outermost, then phone, then large. The RecommendUser is only
 * stored and handed back.
 */
package com.eltanix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltanix.R;
import com.eltanix.model.RecommendUser;

public class FlowView extends ImageView {
	private RecommendUser loader;
	
	private  boolean showVerifiedBadge = false;
	private  boolean showLargeBadge = false;
	private  boolean showPhoneBadge = false;
	/**
	 * Static, so one decoded copy serves all instances. A null bitmap here means onDraw skips
	 * drawing that image.
	 */
	private static Bitmap verifiedBadge;
	private static Bitmap largeBadge;
	private static Bitmap phoneBadge;
	private static Bitmap leftCornerBitmap;
	private static Bitmap rightCornerBitmap;
	private Context context;
	
	public FlowView(Context context) {
		super(context);
		this.context = context;
		loadBadges();
	}
	
	public FlowView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		loadBadges();
	}
	
	public FlowView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.context = paramContext;
		loadBadges();
	}

	private void loadBadges() {
		// Each bitmap is decoded only while its field is null, so later views reuse the first
		// decode. The resources come from whichever view triggered that decode.
		if (leftCornerBitmap == null) {
			leftCornerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.recommend_left_conner);
		}
		if (rightCornerBitmap == null) {
			rightCornerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.recommend_right_conner);
		}
		
		if (verifiedBadge == null) {
			verifiedBadge = BitmapFactory.decodeResource(getResources(), R.drawable.common_v);
		}
		if (largeBadge == null) {
			largeBadge = BitmapFactory.decodeResource(getResources(), R.drawable.kankan_large);
		}
		if (phoneBadge == null) {
			phoneBadge = BitmapFactory.decodeResource(getResources(), R.drawable.common_phone);
		}
	}

	public final RecommendUser getLoader() {
		return this.loader;
	}

	public final void setLoader(RecommendUser loader) {
		this.loader = loader;
	}

	public final void setShowPhoneBadge(boolean showPhoneBadge) {
	    this.showPhoneBadge = showPhoneBadge;
	}

	public final void setShowLargeBadge(boolean showLargeBadge) {
	    this.showLargeBadge = showLargeBadge;
	}

	public final void setShowVerifiedBadge(boolean showVerifiedBadge) {
	    this.showVerifiedBadge = showVerifiedBadge;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Corners are drawn first so that the badges painted later sit on top of them. The right
		// corner and the verified badge both align their right edges with the view's right edge.
		if (leftCornerBitmap != null) {
			canvas.drawBitmap(leftCornerBitmap, 0, 0, null);
		}
		if (rightCornerBitmap != null) {
			canvas.drawBitmap(rightCornerBitmap, getWidth()-rightCornerBitmap.getWidth(), 0, null);
		}
		if (this.showVerifiedBadge && FlowView.verifiedBadge != null ) {
			canvas.drawBitmap(FlowView.verifiedBadge, getWidth() - FlowView.verifiedBadge.getWidth(), 0, null);
		}
		if (this.showPhoneBadge && FlowView.phoneBadge != null) {
		    // The phone badge sits directly left of the verified badge when that badge is drawn. A
		    // view width of 200 with badge widths 20 (verified) and 16 (phone) puts the phone
		    // badge at x 164, and otherwise at 184.
		    if(this.showVerifiedBadge && FlowView.verifiedBadge != null){
		    	canvas.drawBitmap(FlowView.phoneBadge, getWidth() - phoneBadge.getWidth()-FlowView.verifiedBadge.getWidth(), 0, null);
		    }else{
		    	canvas.drawBitmap(FlowView.phoneBadge, getWidth() - phoneBadge.getWidth(), 0, null);
		    }
		}
		if (this.showLargeBadge && FlowView.largeBadge != null) {
		    // Only the show flags are checked here. When neither verified nor phone is shown, the
		    // large badge is drawn flush with the right edge.
		    if (this.showVerifiedBadge && this.showPhoneBadge) {
		      // With all three shown and widths 20, 16 and 30, the large badge lands at 200 - 20 -
		      // 16 - 30 = 134, left of both other badges.
		      canvas.drawBitmap(FlowView.largeBadge, this.getWidth() - FlowView.verifiedBadge.getWidth()
		          - FlowView.phoneBadge.getWidth() - FlowView.largeBadge.getWidth() , 0, null);
		    } else if (this.showVerifiedBadge) {
		      canvas.drawBitmap(FlowView.largeBadge, this.getWidth() - FlowView.verifiedBadge.getWidth()
		          - FlowView.largeBadge.getWidth(), 0, null);

		    } else if (this.showPhoneBadge) {
		      canvas.drawBitmap(FlowView.largeBadge, this.getWidth() - FlowView.phoneBadge.getWidth()
		          - FlowView.largeBadge.getWidth(), 0, null);
		    } else {
		      canvas.drawBitmap(FlowView.largeBadge, this.getWidth() - FlowView.largeBadge.getWidth(), 0, null);
		    }
		  }
	}
}
