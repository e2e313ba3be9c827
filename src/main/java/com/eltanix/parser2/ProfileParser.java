/*
 * Turns one member-profile JSON object into a UserProfile by filling six sub-objects from the
 * advinfo, baseinfo, lifestyle, loveplan, personal and want sections, plus values from top-level
 * keys. The allowUnfilled flag picks the fallback text handed to every StringUtils.getJsonString
 * call inside the main branch: 未填写 or 保密. The constructor that built the parser fixes that flag.
 * After the branch, a few top-level values with fixed fallbacks are copied, then the optional
 * pics, stamp, pics64 and photo_audio entries. Input that is null, or that CommonUtils.getJsonType
 * does not report as type 1, is returned unchanged.
 */
package com.eltanix.parser2;

import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.entitypojo.UserDetail;
import com.eltanix.entitypojo.UserFilter;
import com.eltanix.entitypojo.UserNotice;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.entitypojo.Photo;
import com.eltanix.entitypojo.UserRecommend;
import com.eltanix.entitypojo.UserWant;
import com.eltanix.parser.BaseParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析会员资料
 * 
 */
public final class ProfileParser extends BaseParser
{

	/**
	 * Chooses the fallback text used by the branch in parse. It is false unless the byte
	 * constructor ran, and nothing changes it after construction.
	 */
	private boolean allowUnfilled = false;

	/**
	 * With this constructor allowUnfilled stays false, so parse passes 保密 as the fallback
	 * throughout its branch.
	 */
	public ProfileParser()
	{
		super();
	}

	/**
	 * Any byte value turns on the 未填写 fallbacks, because the flag argument is never read. Passing
	 * 0 still sets allowUnfilled to true.
	 */
	public ProfileParser(byte flag)
	{
		super();
		allowUnfilled = true;
	}

	/**
	 * Builds a new UserProfile on each call, so the only state carried between calls is
	 * allowUnfilled. Only input of type 1 is cast to JSONObject, so that type must hold a
	 * JSONObject for the cast to succeed.
	 */
	@Override
	protected final Object parse(Object obj) throws JSONException
	{

		if (obj != null && CommonUtils.getJsonType(obj) == 1)
		{
			UserProfile user = new UserProfile();

			JSONObject profile = ((JSONObject) obj);
			// org.json's getJSONObject throws JSONException when a key is absent or its value is
			// not an object. All six sections are therefore required, and if any one is missing
			// the whole parse fails before anything is set.
			JSONObject advinfo = profile.getJSONObject("advinfo");
			JSONObject baseinfo = profile.getJSONObject("baseinfo");
			JSONObject lifestyle = profile.getJSONObject("lifestyle");
			JSONObject loveplan = profile.getJSONObject("loveplan");
			JSONObject personal = profile.getJSONObject("personal");
			JSONObject want = profile.getJSONObject("want");

			// Each sub-object is filled field by field below and attached to user only once the
			// chosen branch has finished filling it.
			UserDetail mDetail = new UserDetail();
			UserBaseInfo mBaseInfo = new UserBaseInfo();
			UserNotice mLifeStyle = new UserNotice();
			UserFilter mLovePlan = new UserFilter();
			UserRecommend mPersonal = new UserRecommend();
			UserWant mWant = new UserWant();

			// advinfo
			mDetail.setEducation(StringUtils.getJsonString(advinfo, "appearance"));
			// These two reads run before the branch. The branch then sets Nickname from bloodtype
			// and Education from bodytype in both modes, so the values read here never survive.
			mDetail.setNickname(StringUtils.getJsonString(advinfo, "weight"));

			// baseinfo
			mBaseInfo.setBirthday(StringUtils.getJsonString(baseinfo, "educationID"));
			// Of these eight baseinfo reads, the branch later rewrites Birthday, Apartment,
			// Animal, Age and Province in both modes. Only Stamp, MobileAuth and MarriageZhCn keep
			// the values read here, taken from incomeID, lovetypeID and maritalID.
			mBaseInfo.setApartment(StringUtils.getJsonString(baseinfo, "groupid"));
			mBaseInfo.setAnimal(StringUtils.getJsonString(baseinfo, "havechildID"));
			mBaseInfo.setAge(StringUtils.getJsonString(baseinfo, "houseID"));
			mBaseInfo.setStamp(StringUtils.getJsonString(baseinfo, "incomeID"));
			mBaseInfo.setMobileAuth(StringUtils.getJsonString(baseinfo, "lovetypeID"));
			mBaseInfo.setMarriageZhCn(StringUtils.getJsonString(baseinfo, "maritalID"));
			mBaseInfo.setProvince(StringUtils.getJsonString(baseinfo, "onlychild"));

			// 缺省值：allowUnfilled 时为“未填写”，否则为“保密”
			if (allowUnfilled)
			{
				// advinfo
				mDetail.setNickname(StringUtils.getJsonString(advinfo, "bloodtype", "未填写"));
				mDetail.setEducation(StringUtils.getJsonString(advinfo, "bodytype", "未填写"));
				mDetail.setOccupation(StringUtils.getJsonString(advinfo, "drink", "未填写"));
				mDetail.setIncome(StringUtils.getJsonString(advinfo, "hometown", "未填写"));
				mDetail.setHouse(StringUtils.getJsonString(advinfo, "job", "未填写"));
				mDetail.setCar(StringUtils.getJsonString(advinfo, "nation", "未填写"));
				mDetail.setHobby(StringUtils.getJsonString(advinfo, "newcar", "未填写"));
				mDetail.setMarriage(StringUtils.getJsonString(advinfo, "newlanguage", "未填写"));
				mDetail.setChildren(StringUtils.getJsonString(advinfo, "newnature", "未填写"));
				mDetail.setLanguage(StringUtils.getJsonString(advinfo, "newprofessional", "未填写"));
				mDetail.setHometown(StringUtils.getJsonString(advinfo, "newworkstatus", "未填写"));
				mDetail.setEthnicity(StringUtils.getJsonString(advinfo, "religion", "未填写"));
				mDetail.setReligion(StringUtils.getJsonString(advinfo, "school", "未填写"));
				mDetail.setSmoking(StringUtils.getJsonString(advinfo, "smoke", "未填写"));
				mDetail.setDrinking(StringUtils.getJsonString(advinfo, "trade", "未填写"));

				// baseinfo
				mBaseInfo.setAge(StringUtils.getJsonString(baseinfo, "age", "未填写"));
				mBaseInfo.setAnimal(StringUtils.getJsonString(baseinfo, "animal", "未填写"));
				mBaseInfo.setApartment(StringUtils.getJsonString(baseinfo, "apartment", "未填写"));
				mBaseInfo.setBirthday(StringUtils.getJsonString(baseinfo, "birthday", "未填写"));
				mBaseInfo.setConstellation(StringUtils.getJsonString(baseinfo, "constellation", "未填写"));
				mBaseInfo.setEducation(StringUtils.getJsonString(baseinfo, "education", "未填写"));
				mBaseInfo.setHasChild(StringUtils.getJsonString(baseinfo, "havechild", "未填写"));
				mBaseInfo.setHeight(StringUtils.getJsonString(baseinfo, "height", "未填写"));
				mBaseInfo.setHouse(StringUtils.getJsonString(baseinfo, "house", "未填写"));
				mBaseInfo.setIncome(StringUtils.getJsonString(baseinfo, "income", "未填写"));
				mBaseInfo.setIsRealname(StringUtils.getJsonString(baseinfo, "is_realname", "未填写"));
				mBaseInfo.setLoveType(StringUtils.getJsonString(baseinfo, "lovetype", "未填写"));
				mBaseInfo.setMarital(StringUtils.getJsonString(baseinfo, "marital", "未填写"));
				mBaseInfo.setNickname(StringUtils.getJsonString(baseinfo, "nickname", "未填写"));
				// In this mode NewOccupation comes from the newOccupation key, while the 保密 branch
				// reads profession instead. Apart from the fallback text, this is the only key
				// that differs between the two branches, so a change to one branch must be copied
				// to the other by hand.
				mBaseInfo.setNewOccupation(StringUtils.getJsonString(baseinfo, "newOccupation", "未填写"));
				mBaseInfo.setProvince(StringUtils.getJsonString(baseinfo, "province", "未填写"));
				mBaseInfo.setSex(StringUtils.getJsonString(baseinfo, "sex", "未填写"));
				mBaseInfo.setStar(StringUtils.getJsonString(baseinfo, "star", "未填写"));
				mBaseInfo.setTribeChn(StringUtils.getJsonString(baseinfo, "tribeChn", "未填写"));
				mBaseInfo.setUid(StringUtils.getJsonString(baseinfo, "uid", "未填写"));
				mBaseInfo.setUserLevel(StringUtils.getJsonString(baseinfo, "userLevel", "未填写"));
				mBaseInfo.setWantChild(StringUtils.getJsonString(baseinfo, "wantchild", "未填写"));

				// lifestyle
				mLifeStyle.setTitle(StringUtils.getJsonString(lifestyle, "dietary", "未填写"));
				mLifeStyle.setDescription(StringUtils.getJsonString(lifestyle, "interest", "未填写"));
				mLifeStyle.setImageUrl(StringUtils.getJsonString(lifestyle, "movie", "未填写"));
				mLifeStyle.setDateTime(StringUtils.getJsonString(lifestyle, "music", "未填写"));
				mLifeStyle.setStatus(StringUtils.getJsonString(lifestyle, "sports", "未填写"));

				// loveplan
				mLovePlan.setKeyword(StringUtils.getJsonString(loveplan, "datingmethodsChn", "未填写"));
				mLovePlan.setRegion(StringUtils.getJsonString(loveplan, "focusChn", "未填写"));
				mLovePlan.setMinAge(StringUtils.getJsonString(loveplan, "marriedChn", "未填写"));
				mLovePlan.setMaxAge(StringUtils.getJsonString(loveplan, "newwantchildrenChn", "未填写"));
				mLovePlan.setGender(StringUtils.getJsonString(loveplan, "parentsliveChn", "未填写"));
				mLovePlan.setSortOrder(StringUtils.getJsonString(loveplan, "weddingChn", "未填写"));

				// personal
				mPersonal.setUserId(StringUtils.getJsonString(personal, "cuisineChn", "未填写"));
				mPersonal.setNickname(StringUtils.getJsonString(personal, "houseworkChn", "未填写"));
				mPersonal.setAvatar(StringUtils.getJsonString(personal, "lifestyleChn", "未填写"));
				mPersonal.setCity(StringUtils.getJsonString(personal, "newdrinkingChn", "未填写"));
				mPersonal.setAge(StringUtils.getJsonString(personal, "newsmokingChn", "未填写"));
				mPersonal.setHeight(StringUtils.getJsonString(personal, "parentssituationuChn", "未填写"));
				mPersonal.setOccupation(StringUtils.getJsonString(personal, "tophomeChn", "未填写"));

				// want
				mWant.setChildren(StringUtils.getJsonString(want, "children", "未填写"));
				mWant.setChildrenId(StringUtils.getJsonString(want, "childrenID", "未填写"));
				mWant.setEducation(StringUtils.getJsonString(want, "education", "未填写"));
				mWant.setEducationId(StringUtils.getJsonString(want, "educationID", "未填写"));
				mWant.setHouse(StringUtils.getJsonString(want, "house", "未填写"));
				mWant.setHouseId(StringUtils.getJsonString(want, "houseID", "未填写"));
				mWant.setIncome(StringUtils.getJsonString(want, "income", "未填写"));
				mWant.setIncomeId(StringUtils.getJsonString(want, "incomeID", "未填写"));
				mWant.setMarriage(StringUtils.getJsonString(want, "marriage", "未填写"));
				mWant.setMarriageId(StringUtils.getJsonString(want, "marriageID", "未填写"));
				mWant.setMaxAge(StringUtils.getJsonString(want, "maxage", "未填写"));
				mWant.setMaxHeight(StringUtils.getJsonString(want, "maxheight", "未填写"));
				mWant.setMinAge(StringUtils.getJsonString(want, "minage", "未填写"));
				mWant.setMinHeight(StringUtils.getJsonString(want, "minheight", "未填写"));
				mWant.setRegion(StringUtils.getJsonString(want, "region", "未填写"));
				mWant.setRegionId(StringUtils.getJsonString(want, "regionID", "未填写"));

				// All six sub-objects are fully filled before they are attached. This order holds
				// whether or not the setters keep the reference or copy it.
				user.setDetail(mDetail);
				user.setBase(mBaseInfo);
				user.setNotice(mLifeStyle);
				user.setFilter(mLovePlan);
				user.setRecommend(mPersonal);
				user.setWant(mWant);

				// Top-level keys are read from profile itself rather than from a section, with the
				// same 未填写 fallback as the sections above.
				user.setPhotoUrl(StringUtils.getJsonString(profile, "favorite", "未填写"));
				user.setLoginTime(StringUtils.getJsonString(profile, "iconurl", "未填写"));
				user.setUserId(StringUtils.getJsonString(profile, "talk_count", "未填写"));
				user.setLastLogin(StringUtils.getJsonString(profile, "intro", "未填写"));
				user.setSignature(StringUtils.getJsonString(profile, "modifyBirth", "未填写"));
				user.setRegTime(StringUtils.getJsonString(profile, "isBlack", "未填写"));
				user.setSource(StringUtils.getJsonString(profile, "latitude", "未填写"));
				user.setChannel(StringUtils.getJsonString(profile, "longitude", "未填写"));
				user.setDevice(StringUtils.getJsonString(profile, "online", "未填写"));
				user.setVersion(StringUtils.getJsonString(profile, "online_status", "未填写"));
				user.setIntro(StringUtils.getJsonString(profile, "qd", "未填写"));
				user.setEmail(StringUtils.getJsonString(profile, "showSayhi", "未填写"));
			}
			else
			{
				// advinfo
				mDetail.setNickname(StringUtils.getJsonString(advinfo, "bloodtype", "保密"));
				mDetail.setEducation(StringUtils.getJsonString(advinfo, "bodytype", "保密"));
				mDetail.setOccupation(StringUtils.getJsonString(advinfo, "drink", "保密"));
				mDetail.setIncome(StringUtils.getJsonString(advinfo, "hometown", "保密"));
				mDetail.setHouse(StringUtils.getJsonString(advinfo, "job", "保密"));
				mDetail.setCar(StringUtils.getJsonString(advinfo, "nation", "保密"));
				mDetail.setHobby(StringUtils.getJsonString(advinfo, "newcar", "保密"));
				mDetail.setMarriage(StringUtils.getJsonString(advinfo, "newlanguage", "保密"));
				mDetail.setChildren(StringUtils.getJsonString(advinfo, "newnature", "保密"));
				mDetail.setLanguage(StringUtils.getJsonString(advinfo, "newprofessional", "保密"));
				mDetail.setHometown(StringUtils.getJsonString(advinfo, "newworkstatus", "保密"));
				mDetail.setEthnicity(StringUtils.getJsonString(advinfo, "religion", "保密"));
				mDetail.setReligion(StringUtils.getJsonString(advinfo, "school", "保密"));
				mDetail.setSmoking(StringUtils.getJsonString(advinfo, "smoke", "保密"));
				mDetail.setDrinking(StringUtils.getJsonString(advinfo, "trade", "保密"));

				// baseinfo
				mBaseInfo.setAge(StringUtils.getJsonString(baseinfo, "age", "保密"));
				mBaseInfo.setAnimal(StringUtils.getJsonString(baseinfo, "animal", "保密"));
				mBaseInfo.setApartment(StringUtils.getJsonString(baseinfo, "apartment", "保密"));
				mBaseInfo.setBirthday(StringUtils.getJsonString(baseinfo, "birthday", "保密"));
				mBaseInfo.setConstellation(StringUtils.getJsonString(baseinfo, "constellation", "保密"));
				mBaseInfo.setEducation(StringUtils.getJsonString(baseinfo, "education", "保密"));
				mBaseInfo.setHasChild(StringUtils.getJsonString(baseinfo, "havechild", "保密"));
				mBaseInfo.setHeight(StringUtils.getJsonString(baseinfo, "height", "保密"));
				mBaseInfo.setHouse(StringUtils.getJsonString(baseinfo, "house", "保密"));
				mBaseInfo.setIncome(StringUtils.getJsonString(baseinfo, "income", "保密"));
				mBaseInfo.setIsRealname(StringUtils.getJsonString(baseinfo, "is_realname", "保密"));
				mBaseInfo.setLoveType(StringUtils.getJsonString(baseinfo, "lovetype", "保密"));
				mBaseInfo.setMarital(StringUtils.getJsonString(baseinfo, "marital", "保密"));
				mBaseInfo.setNickname(StringUtils.getJsonString(baseinfo, "nickname", "保密"));
				// In the 保密 mode NewOccupation is read from profession. The 未填写 branch reads
				// newOccupation for the same field.
				mBaseInfo.setNewOccupation(StringUtils.getJsonString(baseinfo, "profession", "保密"));
				mBaseInfo.setProvince(StringUtils.getJsonString(baseinfo, "province", "保密"));
				mBaseInfo.setSex(StringUtils.getJsonString(baseinfo, "sex", "保密"));
				mBaseInfo.setStar(StringUtils.getJsonString(baseinfo, "star", "保密"));
				mBaseInfo.setTribeChn(StringUtils.getJsonString(baseinfo, "tribeChn", "保密"));
				mBaseInfo.setUid(StringUtils.getJsonString(baseinfo, "uid", "保密"));
				mBaseInfo.setUserLevel(StringUtils.getJsonString(baseinfo, "userLevel", "保密"));
				mBaseInfo.setWantChild(StringUtils.getJsonString(baseinfo, "wantchild", "保密"));

				// lifestyle
				mLifeStyle.setTitle(StringUtils.getJsonString(lifestyle, "dietary", "保密"));
				mLifeStyle.setDescription(StringUtils.getJsonString(lifestyle, "interest", "保密"));
				mLifeStyle.setImageUrl(StringUtils.getJsonString(lifestyle, "movie", "保密"));
				mLifeStyle.setDateTime(StringUtils.getJsonString(lifestyle, "music", "保密"));
				mLifeStyle.setStatus(StringUtils.getJsonString(lifestyle, "sports", "保密"));

				// loveplan
				mLovePlan.setKeyword(StringUtils.getJsonString(loveplan, "datingmethodsChn", "保密"));
				mLovePlan.setRegion(StringUtils.getJsonString(loveplan, "focusChn", "保密"));
				mLovePlan.setMinAge(StringUtils.getJsonString(loveplan, "marriedChn", "保密"));
				mLovePlan.setMaxAge(StringUtils.getJsonString(loveplan, "newwantchildrenChn", "保密"));
				mLovePlan.setGender(StringUtils.getJsonString(loveplan, "parentsliveChn", "保密"));
				mLovePlan.setSortOrder(StringUtils.getJsonString(loveplan, "weddingChn", "保密"));

				// personal
				mPersonal.setUserId(StringUtils.getJsonString(personal, "cuisineChn", "保密"));
				mPersonal.setNickname(StringUtils.getJsonString(personal, "houseworkChn", "保密"));
				mPersonal.setAvatar(StringUtils.getJsonString(personal, "lifestyleChn", "保密"));
				mPersonal.setCity(StringUtils.getJsonString(personal, "newdrinkingChn", "保密"));
				mPersonal.setAge(StringUtils.getJsonString(personal, "newsmokingChn", "保密"));
				mPersonal.setHeight(StringUtils.getJsonString(personal, "parentssituationuChn", "保密"));
				mPersonal.setOccupation(StringUtils.getJsonString(personal, "tophomeChn", "保密"));

				// want
				mWant.setChildren(StringUtils.getJsonString(want, "children", "保密"));
				mWant.setChildrenId(StringUtils.getJsonString(want, "childrenID", "保密"));
				mWant.setEducation(StringUtils.getJsonString(want, "education", "保密"));
				mWant.setEducationId(StringUtils.getJsonString(want, "educationID", "保密"));
				mWant.setHouse(StringUtils.getJsonString(want, "house", "保密"));
				mWant.setHouseId(StringUtils.getJsonString(want, "houseID", "保密"));
				mWant.setIncome(StringUtils.getJsonString(want, "income", "保密"));
				mWant.setIncomeId(StringUtils.getJsonString(want, "incomeID", "保密"));
				mWant.setMarriage(StringUtils.getJsonString(want, "marriage", "保密"));
				mWant.setMarriageId(StringUtils.getJsonString(want, "marriageID", "保密"));
				mWant.setMaxAge(StringUtils.getJsonString(want, "maxage", "保密"));
				mWant.setMaxHeight(StringUtils.getJsonString(want, "maxheight", "保密"));
				mWant.setMinAge(StringUtils.getJsonString(want, "minage", "保密"));
				mWant.setMinHeight(StringUtils.getJsonString(want, "minheight", "保密"));
				mWant.setRegion(StringUtils.getJsonString(want, "region", "保密"));
				mWant.setRegionId(StringUtils.getJsonString(want, "regionID", "保密"));

				// Attaching here, after filling, matches the order in the 未填写 branch.
				user.setDetail(mDetail);
				user.setBase(mBaseInfo);
				user.setNotice(mLifeStyle);
				user.setFilter(mLovePlan);
				user.setRecommend(mPersonal);
				user.setWant(mWant);

				// The twelve top-level reads mirror the 未填写 branch key for key, differing only in
				// the 保密 fallback.
				user.setPhotoUrl(StringUtils.getJsonString(profile, "favorite", "保密"));
				user.setLoginTime(StringUtils.getJsonString(profile, "iconurl", "保密"));
				user.setUserId(StringUtils.getJsonString(profile, "talk_count", "保密"));
				user.setLastLogin(StringUtils.getJsonString(profile, "intro", "保密"));
				user.setSignature(StringUtils.getJsonString(profile, "modifyBirth", "保密"));
				user.setRegTime(StringUtils.getJsonString(profile, "isBlack", "保密"));
				user.setSource(StringUtils.getJsonString(profile, "latitude", "保密"));
				user.setChannel(StringUtils.getJsonString(profile, "longitude", "保密"));
				user.setDevice(StringUtils.getJsonString(profile, "online", "保密"));
				user.setVersion(StringUtils.getJsonString(profile, "online_status", "保密"));
				user.setIntro(StringUtils.getJsonString(profile, "qd", "保密"));
				user.setEmail(StringUtils.getJsonString(profile, "showSayhi", "保密"));
			}

			// These four reads sit outside the branch, so both modes use the fixed fallbacks "0"
			// and "" here rather than 未填写 or 保密.
			user.setAvatar(StringUtils.getJsonString(profile, "is_greet", "0"));
			user.setNickname(StringUtils.getJsonString(profile, "mobile_auth"));

			// This call overwrites the nickname set from mobile_auth on the line above, so the
			// value read from profile_percent is the one that remains.
			user.setNickname(StringUtils.getJsonString(profile, "profile_percent", ""));
			user.setPhone(StringUtils.getJsonString(profile, "on_line_alert", "0"));

			// 头像列表，字符型
			if (!profile.isNull("pics"))
			{
				// isNull is true both when pics is absent and when it holds JSON null, and in
				// either case setPhotoUrls is not called. Any other non-array value makes
				// getJSONArray throw JSONException.
				JSONArray pics = profile.getJSONArray("pics");
				String[] photos = new String[pics.length()];
				for (int i = 0; i < pics.length(); i++)
				{
					// Every element must be a JSON string, since a number or an object fails the
					// cast with ClassCastException. An empty array yields a zero-length String[].
					photos[i] = (String) pics.get(i);
				}
				user.setPhotoUrls(photos);
			}

			// stamp 信息：id 及四张图片
			if (!profile.isNull("stamp") && !profile.getJSONObject("stamp").isNull("id"))
			{
				// The guard above already required stamp to be an object with a non-null id. The
				// four image keys are not checked, so if image_1 is missing, getString throws
				// JSONException right after the token is set, and the whole parse fails.
				JSONObject stampObject = profile.getJSONObject("stamp");
				user.setToken(stampObject.getString("id"));
				user.setSessionId(stampObject.getString("image_1"));
				user.setLocale(stampObject.getString("image_2"));
				user.setTimezone(stampObject.getString("image_3"));
				user.setCountry(stampObject.getString("image_4"));
			}

			// pics64 列表，字符型
			if (!profile.isNull("pics64"))
			{
				// Follows the same pattern as pics, with the same null handling and string-only
				// elements, but the result goes to setTags.
				JSONArray pics = profile.getJSONArray("pics64");
				String[] keywords = new String[pics.length()];
				for (int i = 0; i < pics.length(); i++)
				{
					keywords[i] = (String) pics.get(i);
				}
				user.setTags(keywords);

			}

			// 带语音的照片列表，每项为对象
			if (!profile.isNull("photo_audio"))
			{
				// Unlike pics and pics64, each entry here is an object carrying a photo URL, audio
				// fields and a thumbnail URL.
				JSONArray array = profile.getJSONArray("photo_audio");

				List<Photo> photos = new ArrayList<Photo>();
				List<String> keywords = new ArrayList<String>();
				// photos and keywords grow in step, so index i of both lists comes from the same
				// array element. For three entries, keywords.get(1) is the thumbnail of the photo
				// at photos.get(1).
				for (int i = 0; i < array.length(); i++)
				{
					// Each photo keeps a link to the user it belongs to.
					Photo photo = new Photo(user);
					// Each element must be a JSONObject, or the cast throws ClassCastException.
					// get throws JSONException when any of the four keys is missing, and each
					// value must be a JSON string: an audio_time sent as the number 12 fails the
					// cast.
					JSONObject object = (JSONObject) array.get(i);
					photo.url = (String) object.get("photo_url");
					photo.thumbnail = (String) object.get("audio_id");
					photo.description = (String) object.get("audio_time");
					// The thumbnail URL is not stored on the Photo. It goes into the separate
					// keywords list at the same index.
					keywords.add((String) object.get("photo_thumbnail_url"));
					photos.add(photo);
				}
				// Both lists are assigned straight to public fields, and only when photo_audio is
				// present and not null. An empty array leaves user with two empty lists rather
				// than none.
				user.photos = photos;
				user.keywords = keywords;

			}
			// The returned profile holds sections that are always filled and optional parts that
			// are set only when their keys were present.
			return user;
		}
		// Input that is not a type-1 JSON value passes through untouched, so callers may receive
		// something other than a UserProfile.
		return obj;
	}

}
