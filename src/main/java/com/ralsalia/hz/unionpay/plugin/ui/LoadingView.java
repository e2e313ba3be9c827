package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

import java.util.Calendar;

/**
 * 加载
 */
public final class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        // All content is built once here in the constructor.
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        setPadding(0, 0, 0, 0);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundDrawable(UserInfoView.loadDrawable(context, "loading_bg.png"));

        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams container1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the caption 80 scaled units above the bottom of the background layer.
        container1.bottomMargin = (int) (80 * UiConstants.scale);
        container1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layout.addView(container, container1);

        ImageView topText = new ImageView(context);
        topText.setImageDrawable(UserInfoView.loadDrawable(context, "background_text.png"));
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imgParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        container.addView(topText, imgParam);

        RelativeLayout mSplash = new RelativeLayout(context);
        FrameLayout.LayoutParams splashParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        RelativeLayout splashContainer = new RelativeLayout(context);
        ImageView logo = new ImageView(context);
        logo.setBackgroundDrawable(UserInfoView.loadDrawable(context, "loading_logo.png"));
        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        logoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        splashContainer.addView(logo, logoParam);
        // The height is four twelfths, one third, of the screen height using integer division; a
        // 1920-pixel screen gives 640 pixels, with the logo pinned to the block's bottom edge.
        RelativeLayout.LayoutParams splashContainerParam = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                (context.getResources().getDisplayMetrics().heightPixels * 4) / 12);
        // Ids 10000001 to 10000003 give later siblings targets for BELOW rules: the slogan sits
        // below the logo block and the progress bar below the slogan.
        splashContainer.setId(10000001);
        mSplash.addView(splashContainer, splashContainerParam);

        LinearLayout titleText = new LinearLayout(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.BELOW, splashContainer.getId());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The gap is one fifteenth of the screen height, for example 128 pixels on a 1920-pixel
        // screen.
        titleParams.topMargin = context.getResources().getDisplayMetrics().heightPixels / 15;
        TextView firstLine = createLabel(context, "随时随地");
        TextView secondLine = createLabel(context, "随心支付");
        // Overrides the white that createLabel sets with an opaque dark blue.
        firstLine.setTextColor(Color.argb(255, 13, 61, 113));
        secondLine.setTextColor(Color.argb(255, 13, 61, 113));
        firstLine.getPaint().setFakeBoldText(true);
        secondLine.getPaint().setFakeBoldText(true);
        titleText.addView(firstLine);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The space between the two slogan words is a sixth of the screen width, for example 180
        // pixels on a 1080-pixel-wide screen.
        p1.leftMargin = context.getResources().getDisplayMetrics().widthPixels / 6;
        titleText.addView(secondLine, p1);
        titleText.setId(10000002);
        mSplash.addView(titleText, titleParams);

        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(false);
        // Adds frames loading_01.png to loading_08.png, 100 ms each. The index stays a single
        // digit, so the fixed zero prefix holds. One loop takes 800 ms and repeats because
        // one-shot is off.
        for (int imgNumber = 1; imgNumber < 9; imgNumber++) {
            drawable.addFrame(
                    UserInfoView.loadDrawable(context, "loading_0" + String.valueOf(imgNumber) + ".png"), 100);
        }
        RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(
                (int) (240 * UiConstants.scale), (int) (15 * UiConstants.scale));
        progressParam.addRule(RelativeLayout.BELOW, titleText.getId());
        progressParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressParam.topMargin = context.getResources().getDisplayMetrics().heightPixels / 15;
        ProgressBar progressBar = new ProgressBar(context);
        // The frame animation replaces the bar's default indeterminate drawable, and the bar is
        // sized 240 by 15 scaled units.
        progressBar.setIndeterminateDrawable(drawable);
        progressBar.setId(10000003);
        mSplash.addView(progressBar, progressParam);

        LinearLayout footer = new LinearLayout(context);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (int) (80 * UiConstants.scale));
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        LinearLayout copyright = new LinearLayout(context);
        copyright.setOrientation(LinearLayout.VERTICAL);
        copyright.setGravity(Gravity.CENTER);
        // The version text is read from the plugin properties under the key VERSION.
        copyright.addView(createLabel(context, "版本" + PluginProperties.getProperty("VERSION")));
        copyright.addView(createLabel(context, "示例科技版权所有"));
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Clamps the end of the range so that a device clock set earlier than the floor year still
        // prints the floor year.
        if (year <= 2012) {
            year = 2012;
        }
        copyright.addView(createLabel(context, "©2002-" + year));
        LinearLayout.LayoutParams copyrightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        copyrightParam.gravity = Gravity.CENTER_VERTICAL;
        footer.addView(copyright, copyrightParam);
        mSplash.addView(footer, footerParams);

        // The same fill-parent params object serves both layers. The background layer is added
        // first so the splash layer draws over it.
        addView(layout, splashParams);
        addView(mSplash, splashParams);
    }

    /**
     * 文本标签
     */
    private static TextView createLabel(Context context, String text) {
        // The label is created black and then switched to white, so every label is white unless
        // the caller recolors it, as the slogan does.
        TextView label = ViewFactory.createTextView(context, text, 13, Color.BLACK, null);
        label.setTextColor(Color.WHITE);
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }

}
