/*
 * Builds a share text, shows it in a confirm dialog, and on confirm posts it from a background
 * thread to the "sina" or "qq" platform named by the caller. The text comes from string resources,
 * personalised with nickname and userId when sourceActivity is ProfileLoveTestActivity. Outcomes
 * return through handler as message 0 for a success toast or 1 for a failure toast, so the toasts
 * appear on the handler's thread rather than the worker's.
 */
package com.eltanix.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.d.a.b;
import com.d.a.k;
import com.d.a.o;
import com.d.a.p;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.tencent.weibo.a.c;

/**
 * 分享行为辅助类
 */
public final class ShareHelper {

	/**
	 * 新浪分享接口
	 */
	k apiClient = k.a();

	/**
	 * 分享内容
	 */
	String shareContent;
	private int gender;
	Context context;;
	private String sourceActivity;
	private String nickname;
	private String userId;

	/**
	 * 分享图片路径
	 */
	String picPath;

	/**
	 * 腾讯微博客户端
	 */
	c weiboClient;
	/**
	 * Set only by the six-argument constructor; with the other constructor the qq branch passes
	 * null here.
	 */
	com.tencent.weibo.f.a accessToken;
	String shareResponse;

	public ShareHelper(Context context, String sourceActivity, String userId,
			String nickname, String picPath) {
		this.context = context;
		this.sourceActivity = sourceActivity;
		this.nickname = nickname;
		this.userId = userId;
		this.picPath = picPath;
	}

	public ShareHelper(Context context, String sourceActivity, String userId,
			String nickname, com.tencent.weibo.f.a accessToken, String picPath) {
		this.context = context;
		this.sourceActivity = sourceActivity;
		this.nickname = nickname;
		this.userId = userId;
		this.accessToken = accessToken;
		this.picPath = picPath;
	}



	/**
	 * 
	 * 初始化分享内容，1、用户报告，2、其他内容 并且显示分享提示框
	 * 
	 * @param platform
	 *            分享平台：sina/qq
	 * 
	 */
	public final void showShareDialog(final String platform) {
		if (BaiheApplication.getCurrentUser() != null) {
			// Read from the current user when there is one; otherwise the previous value stays.
			gender = BaiheApplication.getCurrentUser().getGender();
		}

		/**
		 * 初始化分享内容
		 */
		if (sourceActivity.equals("ProfileLoveTestActivity")) {
			// The report text is start string + nickname + end string + URL string + userId + "/";
			// for nickname "Ann" and userId "123" it ends with the URL followed by "123/".
			shareContent = context.getResources().getString(
					R.string.share_baogao_start);
			shareContent += nickname;
			shareContent += context.getResources().getString(
					R.string.share_baogao_end);
			shareContent += context.getResources().getString(
					R.string.share_baogao_url);
			shareContent += userId + "/";
		} else {
			shareContent = context.getResources().getString(R.string.share_kehuduan);
		}

		// The title is the QQ one only for "qq" and the Sina one for anything else, though
		// confirming sends nothing unless platform is "sina" or "qq".
		new AlertDialog.Builder(context)
				.setTitle(
						"qq".equals(platform) ? context.getResources()
								.getString(R.string.share_qq_title) : context
								.getResources().getString(
										R.string.share_sina_title))
				.setMessage(shareContent)
				// 设置内容
				.setPositiveButton("确定发送", new DialogInterface.OnClickListener() {
					// 设置肯定键及事件
					public void onClick(DialogInterface dialog, int which) {
						// 点击确认按钮以后
						if ("sina".equals(platform)) {
							// The request runs on a new thread so the dialog click returns at
							// once; in this branch only a thrown o reports back, as message 1.
							new Thread() {
								@Override
								public void run() {
									super.run();
									try {
										// A blank picPath posts to statuses/update.json with "0.0"
										// as lon and lat; otherwise statuses/upload.json is used
										// with picPath as pic.
										if (StringUtils.isBlank(picPath)) {
											p params = new p();
											String source = k.c();
											params.a("source", source);
											params.a("status", shareContent);
											if (!TextUtils.isEmpty(String
													.valueOf("0.0"))) {
												params.a("lon", String
														.valueOf("0.0"));
											}
											if (!TextUtils.isEmpty(String
													.valueOf("0.0"))) {
												params.a("lat", String
														.valueOf("0.0"));
											}
											String url = k.a
													+ "statuses/update.json";

											apiClient.b();
											apiClient.a(context, url,
													params, "POST");
										} else {
											p params = new p();
											String source = k.c();

											params.a("source", source);
											params.a("pic", picPath);
											params.a("status", shareContent);

											if (!TextUtils.isEmpty(String
													.valueOf(""))) {
												params.a("lon", String
														.valueOf(""));
											}
											if (!TextUtils.isEmpty(String
													.valueOf(""))) {
												params.a("lat", String
														.valueOf(""));
											}
											String url = k.a
													+ "statuses/upload.json";
											b task = new b(
													apiClient);

											// context is cast to com.d.a.c, so the caller must
											// pass a Context that implements it.
											task.a(context, url, params,
													"POST",
													(com.d.a.c) context);
										}
									} catch (o e) {
										handler.sendEmptyMessage(1);
										e.printStackTrace();
									}

								}
							}.start();

						} else if ("qq".equals(platform)) {
							// Stored in a field so the thread below can use it after this click
							// handler returns.
							weiboClient = new c("2.a");

							try {
								new Thread() {
									@Override
									public void run() {
										super.run();

										try {
											if (StringUtils.isBlank(picPath)) {
												shareResponse = weiboClient
														.a(
																accessToken,
																"json",
																shareContent,
																"127.0.0.1");
											} else {
												shareResponse = weiboClient
														.a(
																accessToken,
																"json",
																shareContent,
																"127.0.0.1",
																picPath);
											}
											// Message 0 is sent once the post returns without
											// throwing; weiboClient.a() runs after either outcome.
											handler.sendEmptyMessage(0);
											weiboClient.a();
										} catch (Exception e) {
											handler.sendEmptyMessage(1);
											weiboClient.a();
											e.printStackTrace();
										}
									}
								}.start();

							} catch (Exception e) {
								handler.sendEmptyMessage(1);
								weiboClient.a();
								e.printStackTrace();
							}
						}
					}
				})
				.setNegativeButton("取消发送", new DialogInterface.OnClickListener() {
					// 设置否定按钮及事件
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show(); // 显示对话框

	}

	/**
	 * Created on the thread that constructs this object, so handleMessage runs on that thread;
	 * what values other than 0 and 1 are ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				CommonUtils.showLongToastRes(context, R.string.share_success);
				break;
			case 1:
				CommonUtils.showLongToastRes(context, R.string.share_fail);
				break;
			default:
				break;
			}
		}
	};
}
