/*
 * Starts the background requests behind the chat and profile screens. Most public methods first
 * check connectivity with CommonUtils.refreshNetworkStatus. When online, they build a new task and
 * pass this object as its owner, so the task can post its result to the handler field. When
 * offline, they show a long toast with the common network-error text instead. The methods return
 * nothing; the screen receives results only as Handler messages whose what codes are set by the
 * task classes.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.ModifyActivity;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.util.CommonUtils;

public final class ActivityRequests {
    /**
     * Package-private so the tasks can read owner.handler; only the two-argument constructor sets
     * it.
     */
    Handler  handler;
    private Context context;
    private SharedPreferences prefs;
    
    /**
     * Leaves context and handler null; only the preferences are loaded.
     */
    public ActivityRequests() {
        prefs = AppConfig.getPreferences();
    }
    
    public ActivityRequests(Context context, Handler Handler) {
        this.context = context;
        this.handler = Handler;
        prefs = AppConfig.getPreferences();
    }
    
	/**
	 * Example: a user with profile percent 25 and gender 1 is sent to ModifyActivity with extra
	 * flag=flag, and nothing is fetched. The same user with gender 0, or any user at 30 or above,
	 * gets the same ItemFetchTask that loadSingle starts.
	 */
	public final void loadWithProfileCheck(Activity activity, String param){
		if(BaiheApplication.getCurrentUser().getProfilePercent()<30&&1==BaiheApplication.getCurrentUser().getGender()){// profile incomplete: open the edit page
			Intent intent=new Intent(activity,ModifyActivity.class);
			intent.putExtra("flag", "flag");
			activity.startActivity(intent);
		}else{
			
			if(CommonUtils.refreshNetworkStatus(context)){
				String msg = "请稍等";
				new ItemFetchTask(this,activity,msg).execute(param);
			}else{
				CommonUtils.showLongToastRes(context, R.string.common_net_error);
			}
		
		}	 
	}
	
	/**
	 * 加载聊天记录
	 */
	public final void loadChatRecords(Activity activity, String uid,String id,String msiteid){
		
		if(CommonUtils.refreshNetworkStatus(context)){
			String msg = "正在获取聊天记录";
			new ChatRecordTask(this,activity,msg).execute(uid,id,msiteid);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
	
	/**
	 * The reply arrives as what 1 with the count.
	 */
	public final void loadInfo(Activity activity, String[] param){
		if(CommonUtils.refreshNetworkStatus(context)){
			new NumberFetchTask(this,activity).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}

	}
	
	/**
	 * Unlike the other loaders, this starts the task without a connectivity check, and replies go
	 * to the handler argument rather than the owner's. param[0] also sets the task's progress
	 * mode, so the array needs at least one element.
	 */
	public final void loadWithHandler(Activity activity, String[] param, Handler handler) {
		 
		    new MessageListTask(this,activity,handler, param[0]).execute(param);
	 }
	
	public final void loadWithCallback(Activity activity, String[] param, ChatMessage callback){

		if(CommonUtils.refreshNetworkStatus(context)){
			new InfoFetchTask(this,activity,callback).execute(param);	
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}		 
	}
	
	/**
	 * The reply arrives as what 0; its obj may be a map, null, or the Integer 100 after a failure.
	 */
	public final void loadFlagged(Activity activity, String[] param,boolean ispUpLoadingPrompt){

		if(CommonUtils.refreshNetworkStatus(context)){
			new MapFetchTask(this,activity,ispUpLoadingPrompt).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}

	}
	
	/**
	 * type is passed through as the what code of the reply message, so the caller picks the code
	 * its handler matches.
	 */
	public final void loadWithCode(Activity activity, String[] param, boolean ispUpLoadingPrompt, int type){
        
		if(CommonUtils.refreshNetworkStatus(context)){
			new CountTask(this,activity,ispUpLoadingPrompt,type).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}

	}
	
	/**
	 * Same request as the online branch of loadWithProfileCheck, without the profile check; the
	 * reply is 1909 with the record, or 1910 when none came back.
	 */
	public final void loadSingle(Activity activity, String param){

		if(CommonUtils.refreshNetworkStatus(context)){
			String msg = "请稍等";
			new ItemFetchTask(this,activity,msg).execute(param);
		} else {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}

	/**
	 * The reply arrives as what 12 with the count.
	 */
	public final void loadSummary(Activity activity, String[] param){

		if(CommonUtils.refreshNetworkStatus(context)){
			new TotalCountTask(this,activity).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
	
	/**
	 * The reply carries callback next to the result, so the handler can match the answer to this
	 * request.
	 */
	public final void loadDetail(Activity activity, String[] param, ChatMessage callback){

		if(CommonUtils.refreshNetworkStatus(context)){
			new ProfileDetailTask(this,activity,callback).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}	
	}
	
	public final void loadMessages(Activity activity, String[] param,boolean ispUpLoadingPrompt){

		if(CommonUtils.refreshNetworkStatus(context)){
			new GroupRequestTask(this,activity,ispUpLoadingPrompt).execute(param);	
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
	
	/**
	 * Fetches the same record as loadSingle, but ItemStatusTask replies with 1920/1921, which lets
	 * a handler tell the two requests apart.
	 */
	public final void loadRecord(Activity activity, String param){
		if(CommonUtils.refreshNetworkStatus(context)){
			String msg = "请稍等";
			new ItemStatusTask(this,activity,msg).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	
	}
	
	/**
	 * loadHistory and loadNewest start the same task type and differ only in its boolean argument:
	 * false here, true in loadNewest.
	 */
	public final void loadHistory(Activity activity, String[] param){

		if(CommonUtils.refreshNetworkStatus(context)){
			new ObjectRequestTask(this,activity,false).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
	
	public final void loadNewest(Activity activity, String[] param){

		if(CommonUtils.refreshNetworkStatus(context)){
			new ObjectRequestTask(this,activity,true).execute(param);	
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
	
	public final void loadStatus(Activity activity, String[] param){

		if(CommonUtils.refreshNetworkStatus(context)){
			new IntRequestTask(this,activity).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}	
	}
	
	public final void loadNotice(Activity activity, String[] param){

		if(CommonUtils.refreshNetworkStatus(context)){
			new ObjectQueryTask(this,activity).execute(param);
		}else{
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
		}
	}
}
