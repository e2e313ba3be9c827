/*
 * Loads one page of top users and keeps a local copy. Online, it fetches the page through
 * getTopUsers, parses it with SearchHomeParser and stores each entry in the SearchUserEntity
 * table. Offline, it reads back the stored rows whose currentpage column equals the requested
 * page. The result goes to the owner's handler as 0x701 with the list, or 0x007F02 when no list
 * was obtained, and owner.loading is true from onPreExecute until then.
 */
package com.eltanix.task;

import android.os.Message;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.parser2.SearchHomeParser;
import com.eltanix.util.CommonUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * @abstract Fetch data from: network | local db
 *
 */
final class PageQueryTask extends LoadingAsyncTask {
	final PageLoader owner;
	public PageQueryTask(PageLoader hostobj,String message){
		super(null,message,true);
		owner = hostobj;
	}

	private List<SearchUserEntity> queryPages(Object... param) {
		Dao<SearchUserEntity, Integer> entitydoa;		//Dao handlers
		java.util.List<SearchUserEntity> items = null;
		
		try {
			entitydoa = owner.settings.getSearchUserDao();
			String respJsonData = "";
			
			if(CommonUtils.refreshNetworkStatus(owner.context)){
				respJsonData = (String) HttpWorkFactory.getInstance().getTopUsers((String) param[0]);
				 if (respJsonData != null) {
						 SearchHomeParser searchHomeParser = new SearchHomeParser();
						 items = (List<SearchUserEntity>) searchHomeParser.parseResponse(respJsonData);
				 }
				 // Page "1" wipes the whole table, not just page 1, before storing. Example:
				 // loading pages 1, 2, 3 and then 1 again leaves only the new page 1 rows.
				 if("1".equals(param[0])){		// The first page of data
					 DeleteBuilder<SearchUserEntity, Integer> deleteBuilder = entitydoa.deleteBuilder();
					 deleteBuilder.delete();
				 }
				 // If a create fails, the exception is caught below, but items already holds the
				 // parsed list, so the page is still reported as 0x701.
				 for(SearchUserEntity item:items){
					 entitydoa.create(item);

				 } 
			}else{
				
				QueryBuilder<SearchUserEntity, Integer> queryBuilder = entitydoa.queryBuilder();			  
			    // Get the WHERE object to build our query
			    Where<SearchUserEntity, Integer> where = queryBuilder.where(); 
			    where.eq("currentpage", param[0]); 		     	    			    
			    items = where.query();   
		
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return items;
	}

	/**
	 * UI interface switch threads, the specific operating and update
	 */

	@Override
	protected final void onPostExecute(Object result) {
		List<SearchUserEntity> searchUserEntity = (List<SearchUserEntity>) result;
		super.onPostExecute(searchUserEntity);
		// Cleared before the message goes out, so the handler can already start another load.
		owner.loading = false;
		 if (searchUserEntity != null) {  
			long count = searchUserEntity.size();
			if (count >= 0 ) {	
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
		return queryPages(params);
	}
}
