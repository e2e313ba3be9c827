/*
 * Shows the activity's currentItems as quick-chat rows, each with a checkbox whose state is kept
 * per position in activity.checkedStates. At most one row is left checked. Rows are recycled
 * through a ChatItemHolder stored as the view tag.
 */
package com.eltanix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eltanix.R;

/**设置快速聊天界面的adapter
 *继承子baseAdapter
 */
final class QuickChatAdapter extends BaseAdapter {
	final QuickChatActivity activity;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it refers only to the row being bound at that moment.
	 */
	private ChatItemHolder holder;
	QuickChatAdapter(QuickChatActivity activity){
		this.activity=activity;
	}
	public int getCount() {
		return activity.currentItems.size();
	}

	public Object getItem(int position) {
		return activity.currentItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,ViewGroup parent) {
		if(convertView==null){
			holder=new ChatItemHolder();
			inflater=LayoutInflater.from(activity);
			convertView=inflater.inflate(R.layout.quick_chat_item, null);
			holder.itemText=(TextView)convertView.findViewById(R.id.quick_chat_item);
			holder.deleteCheckBox=(CheckBox)convertView.findViewById(R.id.all_chat_delete_checkbox);
			convertView.setTag(holder);
		}else{
			holder=(ChatItemHolder)convertView.getTag();
		}
		//setting list item text
		holder.itemText.setText(activity.currentItems.get(position));
		//setting the checkbox checked state
		holder.deleteCheckBox.setOnCheckedChangeListener(null);
		// Setting the state while the listener is detached keeps a recycled row's old listener,
		// bound to another position, from writing into checkedStates.
		holder.deleteCheckBox.setChecked(activity.checkedStates.get(position));
		//设置checkbox observer
		holder.deleteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Checking a row clears every other index from 0 to size()-1. For example, with
				// three rows, checking row 1 leaves false, true, false. Unchecking clears only
				// this row.
				if(isChecked){
					activity.checkedStates.put(position, true);
					for(int i=0;i<activity.checkedStates.size();i++){
						if(position!=i){
							activity.checkedStates.put(i, false);
							notifyDataSetChanged();
						}
					}
				}else{
					activity.checkedStates.put(position, false);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

}
