/*
 * Shows a cancelable template-message dialog from the dialog_message_template layout. The setters
 * store an icon URL, body text and action listener. onCreate then loads the icon through
 * ImageLoader, colours the keyword in the text and wires both buttons, so the setters must be
 * called before the dialog is first shown.
 */
package com.eltanix.data;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.image.ImageLoader;

public final class MessageTemplateDialog extends Dialog implements View.OnClickListener {
	private ImageView iconView;
	private String text;
	private String iconUrl;
	private Context context;
	private View.OnClickListener actionListener;

	public MessageTemplateDialog(Context context) {
		super(context, R.style.advertdialog);
		this.iconUrl = null;
		this.context = context;
	}

	public final void setActionListener(View.OnClickListener listener) {
		this.actionListener = listener;
	}

	public final void setIconUrl(String url) {
		this.iconUrl = url;
	}

	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * Only the close button uses this handler; the action button calls actionListener directly and
	 * does not dismiss the dialog.
	 */
	public final void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_message_template_close: {
				this.dismiss();
				this.cancel();
				break;
			}
			default: {
				break;
			}
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_message_template);
		// The back key can cancel this dialog as well as the close button.
		this.setCancelable(true);
		((Button)this.findViewById(R.id.btn_message_template_close)).setOnClickListener(this);
		this.iconView = (ImageView)this.findViewById(R.id.iv_message_template_icon);
		ImageLoader.getInstance(this.context).displayImage(this.iconUrl, this.iconView, 0);
		TextView textView = (TextView)this.findViewById(R.id.tv_message_template_text);
		// Highlight the two-character keyword in the template text
		if(this.text.contains("回复")) {
			// indexOf finds only the first occurrence, so later repeats stay uncoloured. For
			// example, a keyword starting at index 4 colours indexes 4 and 5, since end 6 is
			// exclusive.
			int start = this.text.indexOf("回复");
			SpannableString highlighted = new SpannableString(this.text);
			highlighted.setSpan(new ForegroundColorSpan(Color.rgb(234, 84, 4)), start, start + 2, 33);
			textView.setText(highlighted);
		} else {
			textView.setText(this.text);
		}

		((TextView)this.findViewById(R.id.btn_message_template_do)).setOnClickListener(this.actionListener);
	}
}
