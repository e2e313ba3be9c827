/*
 * Shows a banner dialog in the advertdialog style from the dialog_bander_for_2g layout. The title,
 * content, buy text and buy listener are stored by the setters and only applied in onCreate, so
 * the setters must run before the dialog is first shown. Tapping the close image clears
 * RecommendFragment's static twoGDialog and is2gShowing before the dialog goes away.
 */
package com.eltanix.data;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.fragment.RecommendFragment;

public final class AdBannerDialog extends Dialog implements View.OnClickListener {
	private String title = null;
	private String content = null;
	private View.OnClickListener buyListener = null;
	private String buyText = null;

	public AdBannerDialog(Context context) {
		super(context, R.style.advertdialog);
	}

	public final void setBuyListener(View.OnClickListener listener) {
		this.buyListener = listener;
	}

	public final void setBuyText(String text) {
		this.buyText = text;
	}

	public final void setTitle(String text) {
		this.title = text;
	}

	public final void setContent(String text) {
		this.content = text;
	}

	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
			case R.id.iv_bander_2g_close: {
				// Resets RecommendFragment's shared state so it no longer sees this banner as
				// open.
				if(RecommendFragment.twoGDialog != null) {
					RecommendFragment.twoGDialog = null;
				}

				RecommendFragment.is2gShowing = false;
				this.dismiss();
				this.cancel();
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_bander_for_2g);
		((ImageView)this.findViewById(R.id.iv_bander_2g_close)).setOnClickListener(this);
		((TextView)this.findViewById(R.id.tv_bander_2g_title)).setText(this.title);
		((TextView)this.findViewById(R.id.tv_bander_2g_content)).setText(this.content);
		Button buyButton = (Button)this.findViewById(R.id.btn_bander_2g_buy);
		buyButton.setText(this.buyText);
		// A null buyListener leaves the buy button with no click handler.
		buyButton.setOnClickListener(this.buyListener);
	}
}
