/*
 * Shows a purchase prompt from msg_buy_redbean_dialog with the caller's avatar and a fixed HTML
 * title. Both buttons call a_2.b with a key and close the dialog. The buy button then asks an
 * ApiRequester, built in onCreate around this dialog's handler, for a quantity fixed at 3. The
 * handler opens BuyServiceActivity on message code 65560 and shows a failure toast on 65561.
 */
package com.eltanix.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.R;
import com.eltanix.activity.BuyServiceActivity;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.image.ImageLoader;
import com.eltanix.task.ApiRequester;
import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

import java.util.List;

public final class RedBeanDialog extends Dialog {
	private TextView titleView;
	private String avatarUrl;
	private Button buyButton;
	
	ApiRequester buyHelper;
	Handler handler;
	
	Activity activity;
	private Button cancelButton;
	private String content;
	private static int theme;
	int quantity;
	private RoundedCornerImageView avatarView;

	static {
		RedBeanDialog.theme = R.style.MyDialog;
	}

	public RedBeanDialog(Activity activity, String avatarUrl, String content) {
		super(activity, RedBeanDialog.theme);
		// Handler() binds to the looper of the constructing thread, so the dialog must be built on
		// a thread with a looper, normally the main thread.
		this.handler = new Handler() {
			public final void handleMessage(Message message) {
				switch(message.what) {
					case 65560: {
						// The first result's getBandName value is passed as the url extra, so the
						// list must hold at least one Skp_Bander_Result.
						List results = (List)message.obj;
						String url = ((Skp_Bander_Result)results.get(0)).getBandName();
						Intent intent = new Intent(RedBeanDialog.this.activity, BuyServiceActivity.class);
						intent.putExtra("url", url);
						RedBeanDialog.this.activity.startActivity(intent);
						break;
					}
					case 65561: {
						CommonUtils.showLongToast((Context)RedBeanDialog.this.activity, "数据加载失败，未能跳转");
						break;
					}
					default: {
						break;
					}
				}
			}
		};
		this.activity = activity;
		this.avatarUrl = avatarUrl;
		this.content = content;
		// Sent as the string "3", together with "android", when the buy button is tapped.
		this.quantity = 3;
	}

	/**
	 * Checks the activity and the showing state first, so a tap while the activity is finishing
	 * skips the dismiss.
	 */
	public final void close() {
		if((this.activity != null) && (!this.activity.isFinishing()) && (this.isShowing())) {
			this.dismiss();
		}
	}

	public final void cancel() {
		super.cancel();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.msg_buy_redbean_dialog);
		this.buyHelper = new ApiRequester(this.activity, AppConfig.getHttpWorkFactory(), this.handler);
		this.titleView = (TextView)this.findViewById(R.id.common_dialog_title);
		this.titleView.setText(Html.fromHtml("每条信息背后总有一个喜欢你的人,不要错过寻爱机会,购买爱情红豆,交流<font color=\"#ff0000\">永久免费</font>.别让对方久等哦!"));
		this.buyButton = (Button)this.findViewById(R.id.msg_buy_btn);
		this.avatarView = (RoundedCornerImageView)this.findViewById(R.id.msg_buy_touxiang);
		ImageLoader.getInstance(this.activity).displayImage(this.avatarUrl, this.avatarView, 0);
		this.cancelButton = (Button)this.findViewById(R.id.msg_buy_cancel_btn);
		this.buyButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				a_2.b(activity, "M1_BuyPop");
				// Closing first means the dialog is already gone when the handler later receives a
				// message.
				close();
				buyHelper.loadPageList("" + quantity, "android");
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				a_2.b(activity, "M1_BuyClose");
				close();
			}
		});
	}
}
