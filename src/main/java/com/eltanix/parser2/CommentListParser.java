/*
 * Parses a JSON object response into a list of CommentEntity, one per element of its "result"
 * array, and copies the page number and the root's profile fields into every entry. Any response
 * that getJsonType does not report as 1 is rejected with NetWorkException before anything is read.
 * The fields comments, comment and rootJson are reset on every call, so they hold only the latest
 * parse.
 */
package com.eltanix.parser2;

import com.eltanix.exception.NetWorkException;
import com.eltanix.model.CommentEntity;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器返回的json字符中解析出评论数据和用户资料
 */
public final class CommentListParser extends BaseParser {
	
	private List<CommentEntity> comments;
	
	private CommentEntity comment;
	
	private JSONObject rootJson;
	
	@Override
	protected final Object parse(Object response) throws NetWorkException, JSONException {
		final int type = CommonUtils.getJsonType(response);
		if(type != 1){
			throw new NetWorkException("返回值格式有误");
		}
		comments = new ArrayList<CommentEntity>();
		
		rootJson                       = (JSONObject) response;
		// currentpage, result and profile are required: a missing key throws JSONException before
		// any comment is built, and the same profile values are repeated on every entry.
		String currentpage             = rootJson.getString("currentpage");   //当前页码
		JSONArray result               = rootJson.getJSONArray("result");     //评论列表
		JSONObject profile             = rootJson.getJSONObject("profile");   //用户个人资料
		
		final String selfage           = profile.getString("age");            //本人年龄
		final String selfgender        = profile.getString("gender");         //本人性别
		final String selfcitycode      = profile.getString("city_code");      //本人城市代码
		final String selfnicename      = profile.getString("nickname");       //本人呢称
		final String selfheadpic       = profile.getString("avatar");         //本人头像
		final String selfuserid        = profile.getString("user_id");        //本人ID
		final String selfrealname      = profile.getString("real_name");      //本人实名状态
		
		if(result != null ){
			JSONObject jsonObject = null ;
			for(int j=0; j< result.length();j++){
				comment = new CommentEntity();
				// Each element is cast to JSONObject, so a non-object entry throws
				// ClassCastException.
				jsonObject = (JSONObject) result.get(j);
				
				// user_id is read twice, as uid with "未知" as the fallback and as code with "0", so
				// an entry without user_id gets different values in the two fields.
				comment.setUid(StringUtils.getJsonString(jsonObject ,"user_id" ,"未知" ));
				comment.setCurrentPage(currentpage);
				comment.setSelfNickname(selfnicename);
				comment.setSelfHeadPic(selfheadpic);
				comment.setAge(selfage);
				comment.setSelfIsRealname(selfrealname);
				comment.setSelfUid(selfuserid);
				comment.setGender(selfgender);
				comment.setCitycode(selfcitycode);
				comment.setCode(StringUtils.getJsonString(jsonObject, "user_id" ,"0"));
				comment.setHeadPic(StringUtils.getJsonString(jsonObject ,"avatar" ,"未知" ));
				comment.setNickname(StringUtils.getJsonString(jsonObject ,"nickname" ,"未知" ));
				comment.setType(StringUtils.getJsonString(jsonObject ,"type" ,"0" ));
				comment.setComment(StringUtils.getJsonString(jsonObject ,"comment" ,"未知" ));
				comment.setDatetime(StringUtils.getJsonString(jsonObject ,"datetime" ,"未知" ));
				comment.setConentID(StringUtils.getJsonString(jsonObject ,"content_id" ,"未知" ));
				comment.setPicUrl(StringUtils.getJsonString(jsonObject ,"picUrl" ,"未知" ));
				comment.setContent(StringUtils.getJsonString(jsonObject ,"content" ,"未知" ));
				comment.setApproval(StringUtils.getJsonString(jsonObject ,"approval" ,"未知" ));
				comment.setComment_Count(StringUtils.getJsonString(jsonObject ,"comment_count" ,"未知" ));
				comment.setLatitude(StringUtils.getJsonString(jsonObject ,"latitude" ,"未知" ));
				comment.setLongitude(StringUtils.getJsonString(jsonObject ,"longitude" ,"未知" ));

				comment.setLocation(StringUtils.getJsonString(jsonObject, "location", "未知"));
				// real_name falls back to "0", while most other per-comment keys fall back to
				// "未知".
				comment.setIsRealname(StringUtils.getJsonString(jsonObject, "real_name", "0"));
				
				comments.add(comment);
			}
			// An empty result array yields an empty list, not null.
			return comments;
		}else{
			return comments;
		}
	}
	
}
