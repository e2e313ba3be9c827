/*
 * Loads contacts off the UI thread, then hides the progress view and sets up the list. A null
 * result or an empty list shows a no-contacts toast; fewer than three contacts warns only in
 * invite mode; three or more calls init3Nums. Any non-null result gets a fresh ContactListAdapter
 * and the activity as click listener.
 */
package com.eltanix.activity;

import android.os.AsyncTask;
import android.view.View;

import com.eltanix.R;
import com.eltanix.entitypojo.NameValue;
import com.eltanix.util.CommonUtils;

import java.util.List;

final class LoadContactsTask extends AsyncTask<Void, Void, Object> {
    final ShowAddressBookActivity activity;

    @Override
    protected final Object doInBackground(Void... arg0) {
        // The list is stored on the activity from the worker thread, and ContactListAdapter later
        // reads it from there.
        activity.contacts = activity.loadContacts();
        
        return activity.contacts;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.progressLayout.setVisibility(View.GONE);
        
        if (result == null) {
            CommonUtils.showLongToastRes(activity, R.string.share_noLinkman);
        } else {
            activity.selectedContacts = ((List<NameValue>) result);
            if (activity.selectedContacts.size() == 0) {
            	CommonUtils.showLongToastRes(activity, R.string.share_noLinkman);
            } else if(activity.selectedContacts.size() < 3) {
            	if(activity.isInviteMode) {
            		CommonUtils.showResToast(R.string.contact_not_enough, activity);
            	}
            } else {
                activity.init3Nums();
            }
            activity.getListView().setAdapter(new ContactListAdapter(activity, activity));
            activity.getListView().setOnItemClickListener(activity);
        }
    }

	LoadContactsTask(ShowAddressBookActivity activity) {
		super();
		this.activity = activity;
	}
}
