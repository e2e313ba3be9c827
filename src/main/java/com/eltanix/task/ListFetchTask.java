/*
 * Runs one page of a user search for ListLoader2. In the background it checks connectivity, sends
 * params[0] and the SearchCondition in params[2] to searchUsers, and parses the response with
 * SearchHomeParser into a list. On the main thread it clears the owner's loading flag and posts
 * the list as 0x701, or 0x007F02 when the list is null.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.parser2.SearchHomeParser;
import com.eltanix.util.CommonUtils;

import java.util.List;

/**
 * @abstract Fetch data from: network
 *
 */
final class ListFetchTask extends LoadingAsyncTask {
	final ListLoader2 owner;
	public ListFetchTask(ListLoader2 hostobj,String message){
		super(null,message,true);
		owner = hostobj;
	}

	private List<SearchUserEntity> fetchRemote(Object[] params) {
		java.util.List<SearchUserEntity> items = null;
		
		try {
			String respJsonData = "";
			
			// Offline, 0x007F03 is posted from the background thread and items stays null, so
			// onPostExecute later posts 0x007F02 as well; the handler receives both messages.
			if(CommonUtils.refreshNetworkStatus((Context) owner.context)){
				// When started by ListLoader2.loadPages, params[0] holds the page number as text.
				String url = (String)params[0];
				 
				respJsonData =HttpWorkFactory.getInstance().searchUsers(url,(SearchCondition) params[2]);
				 if (respJsonData != null) {
						 SearchHomeParser searchHomeParser = new SearchHomeParser();
						 items = (List<SearchUserEntity>) searchHomeParser.parseResponse(respJsonData);
				 }
			}else{
                Message msg=new Message();
                msg.what=0x007F03;// no network

                this.owner.handler.sendMessage(msg);
                
			}
		}  catch (Exception e){
		}
		
		// Any exception is swallowed; if it happens before items is assigned, the result is null
		// and is reported as 0x007F02.
		return items;
	}

	/**
	 * UI interface switch threads, the specific operating and update
	 */

	@Override
	protected final void onPostExecute(Object result) {
		List<SearchUserEntity> searchUserEntity = (List<SearchUserEntity>) result;
		super.onPostExecute(searchUserEntity);
		// owner.loading is true from onPreExecute until this point, and is cleared before the
		// message goes out.
		owner.loading = false;
		 if (searchUserEntity != null) {  
			long count = searchUserEntity.size();
			if (count >= 0) {	
				Message msg = new Message();
				 msg.obj = searchUserEntity;
				 msg.what = 0x701;				 
				 owner.handler.sendMessage(msg);		
			} else {  
				Message msg = new Message();
				msg.what = 0x7F00; 
				owner.handler.sendMessage(msg);
			}		
		 } else { 
				Message msg = new Message();
				msg.what = 0x007F02;
				owner.handler.sendMessage(msg);
		 }
	}

	@Override
	protected final void onPreExecute() {
		 super.onPreExecute();
		 owner.loading = true;

	}

	/**
	 * Data query interface to switch threads
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchRemote(params);
	}
}
