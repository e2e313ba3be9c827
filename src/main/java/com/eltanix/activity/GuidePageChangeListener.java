/*
 * Keeps the guide's page indicators in step with the selected page, and once index 2 is selected,
 * makes touching that page leave the guide. In introduction mode the touch just closes the
 * activity. Otherwise, while lastPageReached is false, it finishes the guide and routes by the
 * saved login: logged in with a stored LoginResult row opens the home screen, and any other case
 * opens the index screen. Pages and indicators are read from the activity, so both must be filled
 * with matching positions before paging starts.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginResult;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;
	
	GuidePageChangeListener(GuideActivity activity)
	{
		super();
		this.activity = activity;
	}
    @Override
    public final void onPageScrollStateChanged(int arg0) {}

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public final void onPageSelected(int arg0) {       
        // Each pass re-marks the selected indicator and resets the others, so after the loop only
        // position arg0 shows as focused.
        for (int i = 0; i < activity.indicators.length; i++) {
        	activity.indicators[arg0]
                                   .setBackgroundResource(R.drawable.page_indicator_focused);
            if (arg0 != i) {
            	activity.indicators[i]
                                       .setBackgroundResource(R.drawable.page_indicator);
            }
            // This test does not depend on i, so the listener is set once per indicator, each
            // replacing the one before.
            if (arg0 == 2) {
            	activity.pages.get(arg0)
                 .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View v, MotionEvent event) {
                       if (activity.isIntroduction) {
                    	   activity.finish();                           
                       } else if (!activity.lastPageReached) {
                    	   activity.finishGuide();

                    	   BaiheApplication.getInstance();
                    	   DatabaseHelper helper = BaiheApplication.databaseHelper;
                    	   if (DatabaseHelper.isLoggedIn()) {
                    	       try {
                    	           BaiheApplication.getInstance();
                    	           Dao<LoginResult, Integer> dao = BaiheApplication.databaseHelper.getLoginResultDao();
                    	           // Only the first stored row is used; e.g. with one saved login,
                    	           // countOf() is 1 and that row becomes the current login result.
                    	           if (dao.countOf() > 0) {
                    	               BaiheApplication.setLoginResult(dao.queryForAll().get(0));
                    	               Intent intent = new Intent(activity,
                    	                       HomeActivity.class);
                    	               activity.startActivity(intent);
                    	               activity.finish();
                    	           } else {
                    	        	   Intent intent = new Intent(activity,
                    	                       IndexActivity.class);
                    	        	   activity.startActivity(intent);
                    	        	   activity.finish();
                    	           }
                    	       } catch (SQLException e) {
                    	           e.printStackTrace();
                    	       }
                    	   } else {
                    		   Intent intent = new Intent(activity,
                                       IndexActivity.class);
                    		   activity.startActivity(intent);
                    		   activity.finish();
                    	   }
                       }
                       // Returning true consumes each touch event on the page.
                       return true;
                    }
                 });
            }
        }
    }
}
