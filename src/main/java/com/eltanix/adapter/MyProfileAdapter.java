/*
 * Binds a two-row list that shows the signed-in user's own profile. Row 0 is a full-height header
 * with the avatar, the first photo, the real-name and sign-in buttons and a menu. Row 1 stacks the
 * profile sections, and each section shows a completion hint when any checked field is empty or
 * holds a placeholder word. Clicks on the adapter's own views open edit or detail screens, and two
 * of those screens are started through the fragment for a result. On each scroll, the bottom of
 * row 0 is compared with the height of its menu to decide whether the fragment's fake menu is
 * shown.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.activity.MeritTagActivity;
import com.eltanix.activity.ModifyLifeStyleActivity;
import com.eltanix.activity.ModifyLovePlanActivity;
import com.eltanix.activity.ModifyPersonalLifeActivity;
import com.eltanix.activity.MyAuthActivity;
import com.eltanix.activity.ProfileLoveTestActivity;
import com.eltanix.activity.ProfileModifyAdvanceinfoActivity;
import com.eltanix.activity.ProfileModifyBaseinfoActivity;
import com.eltanix.activity.ProfileModifyDescActivity;
import com.eltanix.activity.ProfileModifyMarriageActivity;
import com.eltanix.activity.ProfileMyphotoActivity;
import com.eltanix.activity.RealNameActivity;
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.entitypojo.UserDetail;
import com.eltanix.entitypojo.UserFilter;
import com.eltanix.entitypojo.UserNotice;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.entitypojo.UserRecommend;
import com.eltanix.entitypojo.UserWant;
import com.eltanix.fragment.MyProfileFragment;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.LoginResult;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.LoadingDrawable;
import com.eltanix.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * One instance acts as the list's adapter, as the click listener for most row views and as the
 * scroll listener; onScroll depends on firstMenuView, which is captured while row 0 binds.
 */
public final class MyProfileAdapter extends BaseAdapter implements View.OnClickListener, AbsListView.OnScrollListener {

    private static final String TAG = "MyProfileAdapter";
    private LayoutInflater inflater;
	private Context context;
	private MyProfileFragment fragment;
	private ImageLoader imageLoader;
	/**
	 * A locally supplied avatar. When non-null it replaces the network avatar in row 0, and this
	 * adapter recycles it when a new one is set.
	 */
	private Bitmap headerBitmap;
	/**
	 * Null until it is assigned from outside or pulled from the application's profile cache while
	 * row 1 binds. getCount and most bindings branch on it.
	 */
	public UserProfile profile;
	/**
	 * These three views are set only while row 1 binds, and setIntroduce writes to them, so a
	 * row-1 binding must happen before that method is called.
	 */
	private View introPercentView;
	TextView introView;
	private TextView introMoreView;
	/**
	 * The menu inside row 0 and its last measured height, both read by onScroll to decide when the
	 * fake menu takes over.
	 */
	private View firstMenuView;
	private int menuHeight;

	public MyProfileAdapter(Context context, MyProfileFragment fragment) {
		this.context = context;
		this.fragment=fragment;
		this.inflater = LayoutInflater.from(context);
		imageLoader=ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		if (profile==null) {
			return 1;
		}
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		switch (position) {
		case 0:
			// The tag holds the row index set just below. A missing or different tag means the
			// recycled view belongs to the other row, so a fresh layout is inflated; reusing it
			// would leave lookups below without their views.
			if (convertView==null||convertView.getTag()==null||!(Integer.parseInt(convertView.getTag().toString())==0)) {
				convertView=inflater.inflate(R.layout.myprofile_0, null);
			}

			convertView.setTag(0);
			// Sizes the header to the screen height minus the status bar and top bar, plus 3; e.g.
			// with a 1920 screen, a 75 status bar and a 144 top bar, the height is 1920-75-144+3 =
			// 1704.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight((Activity) context)-AppConfig.getStatusBarHeight()-AppConfig.getTopbarHeight()+3));

			// Stored for onScroll, which measures this menu to decide when the fragment's fake
			// menu appears.
			firstMenuView=convertView.findViewById(R.id.firstMenu);

			// These five images and the sign button below go to the fragment's click handler; the
			// avatar, photo and real-name button go to this adapter's onClick.
			convertView.findViewById(R.id.imgMyDetail).setOnClickListener(fragment);
			convertView.findViewById(R.id.imgMySaySay).setOnClickListener(fragment);
			convertView.findViewById(R.id.imgMyAttention).setOnClickListener(fragment);
			convertView.findViewById(R.id.imgWhoSeeme).setOnClickListener(fragment);
			convertView.findViewById(R.id.imgNotice).setOnClickListener(fragment);

			Button btnRealName= (Button) convertView.findViewById(R.id.btnRealName);
			btnRealName.setOnClickListener(this);
			Button btnSign=(Button) convertView.findViewById(R.id.btnSign);
			btnSign.setOnClickListener(fragment);
			ImageView imgHeader=(ImageView) convertView.findViewById(R.id.imgHeader);
			ImageView imgPhoto=(ImageView) convertView.findViewById(R.id.imgPhoto);
			imgHeader.setOnClickListener(this);
			imgPhoto.setOnClickListener(this);



			TextView tvPercent=(TextView) convertView.findViewById(R.id.tvPercent);
			TextView tvMessageTitle =(TextView) convertView.findViewById(R.id.tvMessageTitle);

			final LoginResult loginResult= BaiheApplication.getCurrentUser();
			if (profile==null||profile.getNickname().contains("100")) {
				tvMessageTitle.setVisibility(View.GONE);
			}else {
				tvMessageTitle.setVisibility(View.VISIBLE);
			}

			String imgUrl=loginResult.getUrl();
			// Adds 10 for a default avatar image and 10 for having no profile photo. E.g. a URL
			// containing nopic_female.gif plus an empty photo list gives 20, and the hint reads
			// 上传后+20%.
			int percent = 0;
			
			
			if (imgUrl.contains("nopic_male.gif")||imgUrl.contains("havepic_male.gif")||imgUrl.contains("nopic_female.gif")
					||imgUrl.contains("havepic_female.gif")) {
				percent+=10;
			}
			// Both gender branches do the same work apart from the flag passed to loadAvatar. The
			// header prefers the locally set bitmap and otherwise loads the login URL.
			if (loginResult.getGender()==1) {
				if (headerBitmap==null) {
					imageLoader.displayImage(loginResult.getUrl(), imgHeader,R.drawable.simple_head_default);
				}else {
					imgHeader.setImageBitmap(headerBitmap);
				}
				// Only the first profile photo is shown. With no photos, or no profile yet, the
				// default image is set and 10 more points are counted.
				if (profile!=null&&profile.photos!=null&&profile.photos.size()>0) {
					loadAvatar(context,profile.photos.get(0).url, imgPhoto, "1");
				}else {
					percent+=10;
					imgPhoto.setImageResource(R.drawable.my_profile_img_deault);
				}

			}else {
				if (headerBitmap==null) {
					imageLoader.displayImage(loginResult.getUrl(), imgHeader,R.drawable.simple_head_default);
				}else {
					imgHeader.setImageBitmap(headerBitmap);
				}
				if (profile!=null&&profile.photos!=null&&profile.photos.size()>0) {
					loadAvatar(context,profile.photos.get(0).url, imgPhoto, "0");
				}else {
					percent+=10;
					imgPhoto.setImageResource(R.drawable.my_profile_img_deault);
				}
			}
			// The hint needs a profile as well as a positive percent, so it stays hidden until the
			// profile has loaded.
			if (profile!=null&&percent>0) {
				tvPercent.setText("上传后+" +percent + "%");
				tvPercent.setVisibility(View.VISIBLE);
			}else {
				tvPercent.setVisibility(View.GONE);
			}
			// A real-name value of "1" shows the verified text and disables the button. Any other
			// value, including null, keeps the button active.
			if ("1".equals(loginResult.getIsRealname())) {
				btnRealName.setText("已实名认证");
				btnRealName.setEnabled(false);
			}else {
				btnRealName.setText("实名认证");
				btnRealName.setEnabled(true);
			}

			// The sign-in button is disabled when the profile's intro value is "1". With no
			// profile it stays enabled.
			if (profile!=null&&"1".equals(profile.getIntro())) {
				btnSign.setText("已签到");
				btnSign.setEnabled(false);
			}else {
				btnSign.setText("签到");
				btnSign.setEnabled(true);
			}

			break;
		case 1:
			if (profile==null) {
				// Falls back to the application's profile cache when no profile was assigned, so
				// this row can bind from cached data.
				profile=BaiheApplication.profileCache.getProfile();
			}
			if (convertView==null||convertView.getTag()==null||!(Integer.parseInt(convertView.getTag().toString())==1)) {
				convertView=inflater.inflate(R.layout.myprofile_1, null);
			}

			convertView.setTag(1);
			View my_profile_myauth=convertView.findViewById(R.id.my_profile_myauth);
			my_profile_myauth.setOnClickListener(this);
			if (profile!=null) {
				ImageView imgRrealName=(ImageView) my_profile_myauth.findViewById(R.id.imgRrealName);
				ImageView imgPhone=(ImageView) my_profile_myauth.findViewById(R.id.imgPhone);


				if ("1".equals(profile.getBase().getIsRealname())) {
					imgRrealName.setImageResource(R.drawable.realname_large);
				}else {
					imgRrealName.setImageResource(R.drawable.realname_large_gray);
				}
				if (profile.getLevel()==1) {
					imgPhone.setImageResource(R.drawable.phone_large);
				}else {
					imgPhone.setImageResource(R.drawable.phone_large_gray);
				}
			}
			View my_profile_advance=convertView.findViewById(R.id.my_profile_advance);
			my_profile_advance.setOnClickListener(this);
			ImageView imgAdvance=(ImageView) my_profile_advance.findViewById(R.id.imgAdvance);
			// The background always shows an add-placeholder drawable. When a country value
			// exists, it is loaded as an image URL into this view, with a loading drawable shown
			// in the meantime.
			imgAdvance.setBackgroundDrawable(new LoadingDrawable("点击添加", 0xff666666, 24, 0xffeeeeee));
			if (profile!=null&&profile.getCountry()!=null) {
				imageLoader.displayWithPlaceholder(profile.getCountry(), imgAdvance,  new LoadingDrawable("加载中...", 0xff666666, 24, 0xffeeeeee));
			}


			View my_profile_introduce=convertView.findViewById(R.id.my_profile_introduce);
			my_profile_introduce.setOnClickListener(this);
			// Hidden by default. setIntroduce shows it only for a non-null intro that is blank
			// after trimming.
			introPercentView=my_profile_introduce.findViewById(R.id.tvPercent);
			introPercentView.setVisibility(View.GONE);
			TextView introHeader=(TextView) my_profile_introduce.findViewById(R.id.other_profile_header_textview);
			introHeader.setText("自我介绍");
			introHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_profile_item_edit, 0);
			introHeader.setPadding(0, 0, 5, 0);
			introView=(TextView) my_profile_introduce.findViewById(R.id.tv_selfintroduce);
			introMoreView=(TextView) my_profile_introduce.findViewById(R.id.other_profile_intrduce_show_more);
			// The self-introduction text comes from the profile's last-login field, and
			// setIntroduce truncates it.
			setIntroduce(profile.getLastLogin());

			//基本信息
			View my_profile_base=convertView.findViewById(R.id.my_profile_base);
			my_profile_base.setOnClickListener(this);
			final View tvPercentBase=my_profile_base.findViewById(R.id.tvPercent);
			tvPercentBase.setVisibility(View.GONE);
			TextView tvDetaildataUserId = (TextView) my_profile_base.findViewById(R.id.tv_user_id);
			TextView tvDetaildataNickName = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_nickName);
			TextView tvDetaildataHeight = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_height);
			TextView tvDetaildataBirthday = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_birthday);
			TextView tvDetaildataHavehouse = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_havehouse);
			TextView tvDetaildataMarried = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_married);
			TextView tvDetaildataIncome = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_income);
			TextView tvDetaildataCity = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_city);
			TextView tvDetaildataChildren = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_children);
			TextView tvDetaildataXueli = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_xueli);
			TextView tvDetaildataGender = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_gender);
			TextView tvDetaildataConstellation = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_constellation);
			TextView tvDetaildataAnimal = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_animal);
			TextView tvDetaildataOccupation = (TextView) my_profile_base.findViewById(R.id.tv_detaildata_occupation);
			UserBaseInfo base=profile.getBase();
			
			tvDetaildataUserId.setText(base.getUid());
			tvDetaildataNickName.setText(base.getNickname());
			tvDetaildataHeight.setText(base.getHeight());
			tvDetaildataBirthday.setText(base.getBirthday());
			tvDetaildataHavehouse.setText(base.getHouse());
			tvDetaildataMarried.setText(base.getMarital());
			tvDetaildataIncome.setText(base.getIncome());
			tvDetaildataCity.setText(base.getApartment());
			tvDetaildataXueli.setText(base.getEducation());
			tvDetaildataChildren.setText(base.getHasChild());
			// Sex "0" and "1" map to the two gender labels. Anything else, including null, shows
			// the not-filled placeholder.
			tvDetaildataGender.setText("0".equals(base.getSex())?"女":("1".equals(base.getSex())?"男":"未填写"));
			tvDetaildataConstellation.setText(StringUtils.isEmpty(base.getConstellation())?"未填写":base.getConstellation());
			tvDetaildataAnimal.setText(StringUtils.isEmpty(base.getAnimal())?"未填写":base.getAnimal());
			tvDetaildataOccupation.setText(StringUtils.isEmpty(base.getNewOccupation())?"未填写":base.getNewOccupation());

			// Shows the base section's hint if any of these nine fields is unfilled. User id,
			// nickname, house, city and occupation are not checked.
			if (isUnfilled(base.getHeight())||isUnfilled(base.getBirthday())||isUnfilled(base.getMarital())||isUnfilled(base.getIncome())||isUnfilled(base.getEducation())
					||isUnfilled(base.getHasChild())||isUnfilled(base.getSex())||isUnfilled(base.getConstellation())||isUnfilled(base.getAnimal())) {
				tvPercentBase.setVisibility(View.VISIBLE);
			}


			//详细资料
			View my_profile_details=convertView.findViewById(R.id.my_profile_details);
			my_profile_details.setOnClickListener(this);
			final View tvPercentDeatils =my_profile_details.findViewById(R.id.tvPercent);
			tvPercentDeatils.setVisibility(View.GONE);
			TextView tvDetaildataHometown = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_hometown);
			TextView tvDetaildataSchool = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_school);
			TextView tvDetaildataProfesional = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_profesional);
			TextView tvDetaildataBodytype = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_bodytype);
			TextView tvDetaildataLanguage = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_language);
			TextView tvDetaildataWeight = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_weight);

			TextView tvDetaildataBlood = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_blood);
			TextView tvDetaildataCompany = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_company);
			TextView tvDetaildataHangye = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_hangye);
			TextView tvDetaildataMinzu = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_minzu);
			TextView tvDetaildataFacelevelself = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_facelevelself);
			TextView tvDetaildataGongzuozhuangtai = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_gongzuozhuangtai);
			TextView tvDetaildataZongjiao = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_zongjiao);
			TextView tvDetaildataGoucheqingkuang = (TextView) my_profile_details.findViewById(R.id.tv_detaildata_goucheqingkuang);

			UserDetail detail=profile.getDetail();
			tvDetaildataHometown.setText(detail.getIncome());
			tvDetaildataSchool.setText(detail.getReligion());
			tvDetaildataProfesional.setText(profile.getDetail().getLanguage());
			tvDetaildataBodytype.setText(detail.getEducation());
			tvDetaildataLanguage.setText(detail.getMarriage());
			// A numeric value of 0 counts as unfilled. It shows the placeholder and sets isEmpty,
			// so the hint below appears even though isUnfilled never sees it.
			boolean isEmpty=false;
			if (detail.getMaxAge()==0) {
				tvDetaildataWeight.setText("未填写");
				isEmpty=true;
			}else{
				tvDetaildataWeight.setText(detail.getMaxAge()+"");
			}
			tvDetaildataBlood.setText(detail.getNickname());
			tvDetaildataCompany.setText(detail.getChildren());
			tvDetaildataHangye.setText(detail.getDrinking());
			tvDetaildataMinzu.setText(detail.getCar());
			if (detail.getMinAge()==0) {
				tvDetaildataFacelevelself.setText("未填写");
				isEmpty=true;
			}else{
				tvDetaildataFacelevelself.setText(detail.getMinAge()+"");
			}
			tvDetaildataGongzuozhuangtai.setText(detail.getHometown());
			tvDetaildataZongjiao.setText(detail.getEthnicity());
			tvDetaildataGoucheqingkuang.setText(detail.getHobby());
			// The hint shows if either number was 0 or if any of nine text fields is unfilled.
			// Hometown, ethnicity and hobby are displayed but not checked.
			if (isEmpty||isUnfilled(detail.getIncome())||isUnfilled(detail.getReligion())||isUnfilled(profile.getDetail().getLanguage())||
					isUnfilled(detail.getEducation())||isUnfilled(detail.getMarriage())||isUnfilled(detail.getNickname())||
					isUnfilled(detail.getChildren())||isUnfilled(detail.getDrinking())||isUnfilled(detail.getCar())) {
				tvPercentDeatils.setVisibility(View.VISIBLE);
			}




			//择偶条件
			View  my_profile_mating=convertView.findViewById(R.id.my_profile_mating);
			my_profile_mating.setOnClickListener(this);

			// Unlike the other sections, this one has no completion hint to reset or show.
			TextView title=(TextView) my_profile_mating.findViewById(R.id.other_profile_header_textview);
			title.setText("择偶条件");
			title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_profile_item_edit, 0);
			title.setPadding(0, 0, 5, 0);

			TextView tvFindPartnerAge = (TextView) my_profile_mating.findViewById(R.id.tv_find_partner_age);
			TextView tvFindPartnerHeight = (TextView) my_profile_mating.findViewById(R.id.tv_find_partner_height);
			TextView tvFindPartnerDegree = (TextView) my_profile_mating.findViewById(R.id.tv_find_partner_degree);
			TextView tvFindPartnerIncome = (TextView) my_profile_mating.findViewById(R.id.tv_find_partner_income);
			TextView tvFindPartnerMerraied = (TextView) my_profile_mating.findViewById(R.id.tv_find_partner_merraied);
			TextView tvFindPartnerHavachild = (TextView) my_profile_mating.findViewById(R.id.tv_find_partner_havachild);;
			TextView tvFindPartnerHavehouse = (TextView) my_profile_mating.findViewById(R.id.tv_find_partner_havehouse);;

			UserWant want=profile.getWant();
			if (want!=null) {
				// Ranges are joined with a hyphen; e.g. minimum age 25 and maximum 32 display as
				// 25-32.
				tvFindPartnerAge.setText(want.getMinAge()+"-"+want.getMaxAge());
				tvFindPartnerHeight.setText(want.getMinHeight()+"-"+want.getMaxHeight());
				tvFindPartnerDegree.setText(want.getEducation());
				tvFindPartnerIncome.setText(want.getIncome());
				tvFindPartnerMerraied.setText(want.getMarriage());
				tvFindPartnerHavachild.setText(want.getChildren());
				tvFindPartnerHavehouse.setText(want.getHouse());
			}


			//个人生活
			View my_profile_personal_life=convertView.findViewById(R.id.my_profile_personal_life);
			my_profile_personal_life.setOnClickListener(this);
			final View tvPercentLife=my_profile_personal_life.findViewById(R.id.tvPercent);
			tvPercentLife.setVisibility(View.GONE);
			TextView title2=(TextView) my_profile_personal_life.findViewById(R.id.other_profile_header_textview);
			title2.setText("个人生活");
			title2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_profile_item_edit, 0);
			title2.setPadding(0, 0, 5, 0);


			TextView tvSelflifeChildsno = 	 (TextView) my_profile_personal_life.findViewById(R.id.tv_selflife_childsno);
			TextView tvSelflifeChuyi = 		 (TextView) my_profile_personal_life.findViewById(R.id.tv_selflife_chuyi);
			TextView tvSelflifeDrink = 		 (TextView) my_profile_personal_life.findViewById(R.id.tv_selflife_drink);
			TextView tvSelflifeHomework = 	 (TextView) my_profile_personal_life.findViewById(R.id.tv_selflife_homework);
			TextView tvSelflifeLifeinfo = 	 (TextView) my_profile_personal_life.findViewById(R.id.tv_selflife_lifeinfo);
			TextView tvSelflifeParentcase = (TextView) my_profile_personal_life.findViewById(R.id.tv_selflife_parentcase);
			TextView tvSelflifeSmoke = 		 (TextView) my_profile_personal_life.findViewById(R.id.tv_selflife_smoke);

			UserRecommend recommend=profile.getRecommend();
			// A null recommend leaves the hint hidden. Otherwise any of the seven values being
			// unfilled shows it.
			if (recommend!=null) {
				tvSelflifeParentcase.setText(recommend.getHeight());
				tvSelflifeChildsno.setText(recommend.getOccupation());
				tvSelflifeHomework.setText(recommend.getNickname());
				tvSelflifeChuyi.setText(recommend.getUserId());
				tvSelflifeLifeinfo.setText(recommend.getAvatar());
				tvSelflifeSmoke.setText(recommend.getAge());
				tvSelflifeDrink.setText(recommend.getCity());
				if (isUnfilled(recommend.getHeight())||isUnfilled(recommend.getOccupation())||isUnfilled(recommend.getNickname())||
						isUnfilled(recommend.getUserId())||isUnfilled(recommend.getAvatar())||isUnfilled(recommend.getAge())||
						isUnfilled(recommend.getCity())) {
					tvPercentLife.setVisibility(View.VISIBLE);
				}
			}



			// 爱情规划
			View my_profile_love_planning=convertView.findViewById(R.id.my_profile_love_planning);
			my_profile_love_planning.setOnClickListener(this);
			final View tvPercentLovePlan = my_profile_love_planning.findViewById(R.id.tvPercent);
			tvPercentLovePlan.setVisibility(View.GONE);
			TextView title3=(TextView) my_profile_love_planning.findViewById(R.id.other_profile_header_textview);
			title3.setText("爱情规划");
			title3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_profile_item_edit, 0);
			title3.setPadding(0, 0, 5, 0);

			TextView tvLoveplanWhenTimeMarry = (TextView) my_profile_love_planning.findViewById(R.id.tv_loveplan_whentimemarry);
			TextView tvLoveplanDatetype = (TextView) my_profile_love_planning.findViewById(R.id.tv_loveplan_datetype);
			TextView tvLoveplanWantchild = (TextView) my_profile_love_planning.findViewById(R.id.tv_loveplan_wantchild);
			TextView tvLoveplanPartnerFocus = (TextView) my_profile_love_planning.findViewById(R.id.tv_loveplan_partnerfocus);
			TextView tvLoveplanLiveWithParents = (TextView) my_profile_love_planning.findViewById(R.id.tv_loveplan_livewithparents);
			TextView tvLoveplanWeddingtype = (TextView) my_profile_love_planning.findViewById(R.id.tv_loveplan_weddingtype);

			UserFilter filter=profile.getFilter();
			// A null filter leaves the hint hidden. Otherwise any of the six values being unfilled
			// shows it.
			if (filter!=null) {
				tvLoveplanDatetype.setText(filter.getKeyword());
				tvLoveplanLiveWithParents.setText(filter.getGender());
				tvLoveplanPartnerFocus.setText(filter.getRegion());
				tvLoveplanWantchild.setText(filter.getMaxAge());
				tvLoveplanWeddingtype.setText(filter.getSortOrder());
				tvLoveplanWhenTimeMarry.setText(filter.getMinAge());
				if (isUnfilled(filter.getKeyword())||isUnfilled(filter.getGender())||isUnfilled(filter.getRegion())||
						isUnfilled(filter.getMaxAge())||isUnfilled(filter.getSortOrder())||isUnfilled(filter.getMinAge())) {
					tvPercentLovePlan.setVisibility(View.VISIBLE);
				}
			}





			//生活方式
			View my_profile_interests=convertView.findViewById(R.id.my_profile_interests);
			my_profile_interests.setOnClickListener(this);
			final View tvPercentInterests = my_profile_interests.findViewById(R.id.tvPercent);
			tvPercentInterests.setVisibility(View.GONE);
			TextView title4=(TextView) my_profile_interests.findViewById(R.id.other_profile_header_textview);
			title4.setText("生活方式");
			title4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_profile_item_edit, 0);
			title4.setPadding(0, 0, 5, 0);



			TextView tvinterestsDietaryhabit = 	(TextView) my_profile_interests.findViewById(R.id.tv_interests_dietaryhabit);
			TextView tvinterestsInterest = 		(TextView) my_profile_interests.findViewById(R.id.tv_interests_interest);
			TextView tvinterestsLovemusic = 	(TextView) my_profile_interests.findViewById(R.id.tv_interests_lovemusic);
			TextView tvinterestsLovesport = 	(TextView) my_profile_interests.findViewById(R.id.tv_interests_lovesport);
			TextView tvinterestsLovemovie = 	(TextView) my_profile_interests.findViewById(R.id.tv_interests_lovemovie);

			final UserNotice notice=profile.getNotice();
			// Each value passes through stripBrackets before it is shown and tested. A missing
			// notice counts as unfilled and shows the hint outright.
			if (notice!=null) {

				final CharSequence dietary=CommonUtils.stripBrackets(notice.getTitle());
				tvinterestsDietaryhabit.setText(dietary);
				final CharSequence interest=CommonUtils.stripBrackets(notice.getDescription());
				tvinterestsInterest.setText(interest);
				final CharSequence movie=CommonUtils.stripBrackets(notice.getImageUrl());
				tvinterestsLovemovie.setText(movie);
				final CharSequence music=CommonUtils.stripBrackets(notice.getDateTime());
				tvinterestsLovemusic.setText(music);
				final CharSequence sport=CommonUtils.stripBrackets(notice.getStatus());
				tvinterestsLovesport.setText(sport);


				if (isUnfilled(dietary.toString())||isUnfilled(interest.toString())||isUnfilled(movie.toString())||
						isUnfilled(music.toString())||isUnfilled(sport.toString())) {
					tvPercentInterests.setVisibility(View.VISIBLE);
				}
			}else {
				tvPercentInterests.setVisibility(View.VISIBLE);
			}






			//爱情测试
			View my_profile_lovetest=convertView.findViewById(R.id.my_profile_lovetest);
			my_profile_lovetest.setOnClickListener(this);

			String love_type = profile.getBase().getLoveType();
			final ImageView imageView=(ImageView) my_profile_lovetest.findViewById(R.id.imageIcon);
			// Null, the empty string and the two opt-out answers all count as having no test
			// result. In that case the try image and the look-for prompt are shown instead of the
			// result block.
			if (love_type!=null&&!love_type.equals("")&&!love_type.equals("保密")&&!love_type.equals("以后告诉你")) {
				TextView loveTypeTextView=(TextView)my_profile_lovetest.findViewById(R.id.loveTypeText);
				TextView tribeTextView=(TextView)my_profile_lovetest.findViewById(R.id.love_tribe_textView);
				loveTypeTextView.setText(love_type);
				String tribeTypeText;
				// Sixteen types map in groups of four to tribes. The first three groups are listed
				// here, and every other non-empty value, including the artist, adventurer,
				// performer and challenger types, falls into the fourth.
				if (love_type.equals("哲学家型")||love_type.equals("作家型")||love_type.equals("记者型")||
						love_type.equals("教师型")) {
					tribeTypeText="意义追求部落";
				}else if (love_type.equals("学者型")||love_type.equals("专家型")||love_type.equals("发明家型")||
						love_type.equals("领袖型")) {
					tribeTypeText="知识追求部落";
				}else if (love_type.equals("照顾者型")||love_type.equals("公务员型")||love_type.equals("主人型")||
						love_type.equals("将军型")) {
					tribeTypeText="安全追求部落";
				}else {
					tribeTypeText="刺激追求部落";
				}
				tribeTextView.setText(tribeTypeText);


				// Each of the sixteen types has its own icon. A value that matches none of them
				// sets no icon here.
				if ("哲学家型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_philosopher);
				}else if ("作家型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_writer);
				}else if ("记者型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_reporter);
				}else if ("教师型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_teacher);
				}else if ("学者型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_scholar);
				}else if ("专家型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_proficient);
				}else if ("发明家型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_inventor);
				}else if ("领袖型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_leader);
				}else if ("照顾者型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_minder);
				}else if ("公务员型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_office_bearer);
				}else if ("主人型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_master);
				}else if ("将军型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_admiral);
				}else if ("艺术家型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_artist);
				}else if ("冒险家型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_adventurer);
				}else if ("表演者型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_performer);
				}else if ("挑战者型".equals(love_type)) {
					imageView.setImageResource(R.drawable.love_type_challenger);
				}

				my_profile_lovetest.findViewById(R.id.llTestResult).setVisibility(View.VISIBLE);
				my_profile_lovetest.findViewById(R.id.tvLookfor).setVisibility(View.GONE);


			}else {
				my_profile_lovetest.findViewById(R.id.llTestResult).setVisibility(View.GONE);
				my_profile_lovetest.findViewById(R.id.tvLookfor).setVisibility(View.VISIBLE);

				imageView.setImageResource(R.drawable.my_profile_lovetest_try);
				// Leaves the switch at once, which has the same effect as the break after this
				// if-else.
				break;
			}


			break;

		default:
			// Positions beyond the count return null.
			convertView=null;
			break;
		}
		return convertView;
	}
	/**
	 * Returns true for the empty string and three placeholder words. Null returns false, so a null
	 * field never triggers a hint; e.g. 保密 gives true and 170cm gives false.
	 */
	private static boolean isUnfilled(String result){
		if ("".equals(result)||"未知".equals(result)||"未填写".equals(result)||"保密".equals(result)) {
			return true;
		}
		return false;

	}
	private void loadAvatar(Context context,final String path, final ImageView imageView, final String sex) {
		"1".equals(sex);

		// The default image is set first, so the view is not left blank or showing an older
		// picture while the shared loader fetches the path. On success the bitmap is shown
		// center-cropped.
		imageView.setImageResource(R.drawable.my_profile_img_deault);
		ImageLoader.getInstance(context).loadBitmap(path,imageView,
				new ImageLoadListener() {
					
					@Override
					public void onProgress(int current, int total) {
					}
					
					@Override
					public void onSuccess(Bitmap loadedImage) {
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setImageBitmap(loadedImage);
					}
					
					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * Recycles the bitmap held so far before storing the new one, so callers must stop using the
	 * old bitmap and must not pass the same instance again. notifyDataSetChanged rebinds row 0 so
	 * the header shows the new bitmap, and passing null returns the header to loading the login
	 * URL.
	 */
	public void setHeaderBitmap(Bitmap headerBitmap) {
		if (this.headerBitmap!=null) {
			this.headerBitmap.recycle();
			this.headerBitmap=null;
		}
		this.headerBitmap = headerBitmap;
		notifyDataSetChanged();
	}

	/**
	 * Above 200 characters, the first 200 plus "..." are shown and the show-more link appears, but
	 * only when a profile exists; e.g. a 250-character intro shows 200 characters and an ellipsis.
	 * A blank intro reveals the section hint, and null leaves the text untouched.
	 */
	public void setIntroduce(String introduce){
		if (introduce!=null&&introduce.length()>200) {
			String s=introduce.substring(0, 200);
			if (profile!=null) {
				introView.setText(s+"...");
				introMoreView.setVisibility(View.VISIBLE);
			}
		}else if (introduce!=null) {
			introView.setText(introduce);
			if ("".equals(introduce.trim())) {
				introPercentView.setVisibility(View.VISIBLE);
			}

		}
		// Show more re-reads the full intro from the profile's last-login field, displays it and
		// then hides the link itself.
		introMoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String introduce=profile.getLastLogin();
				if (introduce!=null) {
					introView.setText(introduce);
					v.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every click, including ids that no case handles, first closes the fragment's edit panel.
		fragment.hideEditPanel();
		switch (v.getId()) {
		case R.id.imgHeader://头像
			context.startActivity(new Intent(context, ProfileMyphotoActivity.class));
			break;
		case R.id.imgPhoto://照片
			context.startActivity(new Intent(context, ProfileMyphotoActivity.class));
			break;
		case R.id.btnRealName://实名认证
			// Opens real-name verification only after a fresh network check. When offline it shows
			// a long network-error toast instead.
			if (CommonUtils.refreshNetworkStatus(context)) {
				context.startActivity(new Intent(context, RealNameActivity.class));
			}else {
				CommonUtils.showLongToastRes(context, R.string.common_net_error);
			}
			break;
		case R.id.my_profile_myauth://我的认证
			context.startActivity(new Intent(context, MyAuthActivity.class));
			break;
		case R.id.my_profile_advance://勋章
			MobclickAgent.onEvent(context, "P_EdgeSeal"); //统计
			context.startActivity(new Intent(context, MeritTagActivity.class));
			break;
		case R.id.my_profile_introduce://个人介绍

			// Started through the fragment so that its onActivityResult receives request code 102.
			// Base info below uses 101, and the remaining screens are started without a result.
			fragment.startActivityForResult(new Intent(context, ProfileModifyDescActivity.class),102);

			break;
		case R.id.my_profile_base://基本信息
			fragment.startActivityForResult(new Intent(context, ProfileModifyBaseinfoActivity.class),101);
			break;
		case R.id.my_profile_details://详细资料
			context.startActivity(new Intent(context, ProfileModifyAdvanceinfoActivity.class));
			break;
		case R.id.my_profile_mating://择偶条件
			context.startActivity(new Intent(context, ProfileModifyMarriageActivity.class));
			break;
		case R.id.my_profile_personal_life://个人生活
			context.startActivity(new Intent(context, ModifyPersonalLifeActivity.class));
			break;
		case R.id.my_profile_love_planning://爱情规划
			context.startActivity(new Intent(context, ModifyLovePlanActivity.class));
			break;
		case R.id.my_profile_interests://生活方式
			context.startActivity(new Intent(context,  ModifyLifeStyleActivity.class));
			break;
		case R.id.my_profile_lovetest://爱情测试
			Intent intent=new Intent(context, ProfileLoveTestActivity.class);

			// The current love type is passed as the lovetype extra only when it is non-null and
			// non-empty.
			String loveType = profile.getBase().getLoveType();
			if (loveType!=null&&!loveType.equals("")) {
				intent.putExtra("lovetype", loveType);
			}

			context.startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) {
		// While row 0 is first, the fake menu appears once row 0's bottom edge sits less than the
		// menu height from the list top. E.g. with menu 120 and bottom 100, 100-120 < 0 so it
		// shows, while at bottom 300 it hides. Once past row 0 it stays visible.
		if (firstVisibleItem == 0) {
			View childAt = view.getChildAt(firstVisibleItem);
			if (firstMenuView != null) {
				// Re-read on every scroll because a view reports 0 height until it has been laid
				// out.
				menuHeight = firstMenuView.getHeight();
			}
			if (childAt != null) {
				int top = childAt.getBottom();
				if (top - menuHeight < 0||top<0) {
					if (fragment.getFakeMenu().getVisibility() == View.GONE) {
						fragment.getFakeMenu().setVisibility(View.VISIBLE);
					}
				} else{
					if (fragment.getFakeMenu().getVisibility() == View.VISIBLE) {
						fragment.getFakeMenu().setVisibility(View.GONE);
					}
				}
			}
		}else { 
			if (fragment.getFakeMenu().getVisibility() == View.GONE) {
				fragment.getFakeMenu().setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
