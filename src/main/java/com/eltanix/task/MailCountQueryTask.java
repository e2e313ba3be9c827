package com.eltanix.task;

import android.content.SharedPreferences;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.AllChatMailDao;
import com.eltanix.util.CommonUtils;

/**
 * @abstract Fetch data from: network | preferences
 *
 */
final class MailCountQueryTask extends LoadingAsyncTask {
	final MailCountLoader owner;
	public MailCountQueryTask(MailCountLoader mailCountLoader, String message){
		// The false third argument to LoadingAsyncTask differs from the page tasks, which pass
		// true.
		super(null,message,false);
		owner = mailCountLoader;
	}

	/**
	 * Online, parses the server count. Offline, rebuilds the counts from preferences with "0"
	 * defaults and notifies no network. Returns null only when offline with no preferences or
	 * after an exception.
	 */
	private AllChatMailDao queryMailCount() {
		AllChatMailDao mailCountEntity = null;
		try {
			String respJsonData = "";
			
			if(CommonUtils.refreshNetworkStatus(owner.context)){
				
				respJsonData = HttpWorkFactory.getInstance().getUnreadMsgCount();
				String string = "获取邮件个数：" + respJsonData;
				CommonUtils.placeholderA();
				 if (respJsonData != null) {
					 MailCountParseTask searchHomeParser = new MailCountParseTask(owner);
					 mailCountEntity = (AllChatMailDao) searchHomeParser.parseResponse(respJsonData);
				 }
				 if(owner.prefs != null){
					 SharedPreferences.Editor editor = owner.prefs.edit();
					 // Post-increment: with counter at 0, noReadCount stores "0", totalCount
					 // stores "1", and counter ends at 2.
					 editor.putString("noReadCount", ""+ owner.counter++);
					 editor.putString("totalCount", ""+ owner.counter++);
				     editor.commit();
				 }
				 
			}else if(owner.prefs != null){
				mailCountEntity = new AllChatMailDao();
				 mailCountEntity.noReadCount = owner.prefs.getString("noReadCount", "0");
				 mailCountEntity.totalCount = owner.prefs.getString("totalCount", "0");
				 // The cached counts are still returned, so the handler gets both the no-network
				 // notice and a what 100 message.
				 CommonUtils.sendRefreshMessage(owner.handler);
			}else{
				return null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return  mailCountEntity;
	}

	/**
	 * UI interface switch threads, the specific operating and update
	 */

	@Override
	protected final void onPostExecute(Object result) {
		AllChatMailDao allChatMailDao = (AllChatMailDao) result;
		super.onPostExecute(allChatMailDao);
		 // Non-null goes out as what 100; null goes through sendFailedMessage as 101.
		 if (allChatMailDao != null) {  
				Message msg = new Message();
				 msg.obj = allChatMailDao;
				 msg.what = 100;				 
				 owner.handler.sendMessage(msg);		
		 } else { 
				MailCountLoader.sendFailedMessage(owner);
		 }
	}

	@Override
	protected final void onPreExecute() {
		 super.onPreExecute();
	}

	/**
	 * Data query interface to switch threads
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return queryMailCount();
	}
}
