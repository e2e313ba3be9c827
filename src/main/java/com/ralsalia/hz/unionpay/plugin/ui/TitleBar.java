/*
 * Builds a title bar: a horizontal root with a nine-patch background, filled by a relative layout
 * that holds a logo and the title text. The title sits against the right edge, centred vertically,
 * with a right margin. The class also serves as a touch listener that swaps a view's background on
 * two action codes. It is not attached to anything here, so callers register it on the views they
 * choose.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

public final class TitleBar implements View.OnTouchListener
{
    private Context mContext;
	private TextView titleView;
    private RelativeLayout titleLayout;
    private String title;

    public TitleBar(Context context, String title)
    {
        this.mContext = context;
        this.title = title;
    }

    /**
     * Creates titleView, so getTitleView returns null until this has run. Each call builds a new
     * set of views and replaces titleView and titleLayout.
     */
    public final LinearLayout buildTitleBar()
    {
        LinearLayout root = new LinearLayout(this.mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundDrawable(UserInfoView.loadNinePatch(this.mContext, "tiitle_bg.9.png"));
        // Filling the root lets the right-alignment rule on the title place it at the bar's right
        // edge.
        titleLayout = new RelativeLayout(this.mContext);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        
        root.addView(titleLayout, titleLayoutParams);
        
        ImageView logoImage = new ImageView(this.mContext);
        logoImage.setBackgroundDrawable(UserInfoView.loadDrawable(this.mContext, "titile_logo.png"));
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // With no rules, the logo sits in the relative layout's top-left corner.
        titleLayout.addView(logoImage, logoLayoutParams);
        this.titleView = ViewFactory.createTextView(this.mContext, this.title, 18F, Color.BLACK, null);
        this.titleView.setGravity(17);
        // This white colour replaces the black that was passed to the factory.
        titleView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams logoTitleParams = new RelativeLayout.LayoutParams(-2, -2);
        // The two rules pin the title to the right edge and centre it on the vertical axis,
        // independent of the logo.
        logoTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoTitleParams.rightMargin = (int)(10F * UiConstants.scale);
        titleLayout.addView(titleView, logoTitleParams);
        return root;
    }

    public final TextView getTitleView()
    {
        return this.titleView;
    }
  
    @Override
	public final boolean onTouch(View view, MotionEvent event)
    {
        // Action code 0 switches to one background and code 1 to the other. Any other code leaves
        // the background unchanged.
        if(event.getAction() == 0)
        	view.setBackgroundDrawable(UserInfoView.loadDrawable(this.mContext, "top_title_press.png"));
        if(event.getAction() == 1)
        	view.setBackgroundDrawable(UserInfoView.loadDrawable(this.mContext, "top_title_normal.png"));
        // Returning true consumes every event, so the view's own touch handling, including click
        // dispatch, does not run.
        return true;
    }
}
