/*
 * Applies result messages to the manager's list state, switching on the message code. The two
 * page-loaded codes append the delivered StatusEntity list to the shared saySays list and advance
 * the matching static page counter in SaySayListManager. The other load codes only adjust the
 * empty view, the footer and the refresh animation. Delete results either remove the entry at the
 * manager's deletePosition or show a toast.
 */
package com.eltanix.saysay;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.model.StatusEntity;
import com.eltanix.util.CommonUtils;

import java.util.List;

/**
 * Applies load and delete results to the manager on the thread that built it. Results that arrive
 * after hide() are dropped, apart from clearing the loading flag.
 */
final class SaySayListHandler extends Handler {

	/**
	 * The manager's fields are read and written directly here and in SaySayListManager.
	 */
	final SaySayListManager outer;
	
	SaySayListHandler(final SaySayListManager manager) {
		super();
		outer = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Load codes still clear loading, so requestData is not blocked after the view comes back.
		if (!outer.viewActive) {
			if (msg.what == 294 || msg.what == 295 || msg.what == 304 || msg.what == 306) {
				outer.loading = false;
			}
			return;
		}
		switch (msg.what) {
		// 在线每页数据加载完成
		case 294:
			outer.loading = false;
			// Page 1 clears the list first, so a refresh replaces it: 10 delivered items leave 10
			// entries, and onlinePage becomes 2.
			if (SaySayListManager.onlinePage == 1) {
				if (outer.saySays != null) {
					outer.saySays.clear();
				}

				List<StatusEntity> lists = (List<StatusEntity>) msg.obj;
				outer.saySays.addAll(lists);
				// The adapter reads entities directly, so it is pointed at saySays before
				// notifying.
				outer.adapter.entities = outer.saySays;
				outer.adapter.notifyDataSetChanged();
				SaySayListManager.onlinePage = SaySayListManager.onlinePage + 1;
				// Only page 1 ends the pull animation, since onRefresh resets to page 1.
				outer.refreshList.onRefreshComplete();
			} else {
				List<StatusEntity> lists = (List<StatusEntity>) msg.obj;
				outer.saySays.addAll(lists);
				outer.adapter.entities = outer.saySays;
				outer.adapter.notifyDataSetChanged();
				SaySayListManager.onlinePage = SaySayListManager.onlinePage + 1;
			}
			if (outer.emptyView.getVisibility() == View.VISIBLE) {
				outer.emptyView.setVisibility(View.GONE);
			}
			// Removing only when both the flag and the ListView's footer count agree keeps them in
			// step.
			if (outer.footerShown && outer.listView.getFooterViewsCount() > 0) {
				outer.listView.removeFooterView(outer.footerView);
				outer.footerShown = false;
			}
			break;

		// 没有更多数据
		case 295:
			outer.loading = false;
			// With nothing loaded the empty view shows; otherwise the footer stays attached with
			// its spinner hidden and the all-loaded text.
			if (outer.saySays == null
					|| outer.saySays.size() == 0) {
				outer.adapter.entities = outer.saySays;
				outer.adapter.notifyDataSetChanged();
				outer.emptyView.setVisibility(View.VISIBLE);
			} else {
				if (outer.emptyView.getVisibility() == View.VISIBLE) {
					outer.emptyView.setVisibility(View.GONE);
				}
				if (outer.footerView.getVisibility() == View.GONE
						|| outer.footerView.getVisibility() == View.INVISIBLE) {
					outer.footerView.setVisibility(View.VISIBLE);
				}
				outer.footerView.findViewById(R.id.emptyProgress)
						.setVisibility(View.GONE);
				((TextView) outer.footerView.findViewById(R.id.emptyText))
						.setText(R.string.common_all_message);

				// The same two checks ensure the footer is added at most once.
				if (!outer.footerShown
						&& outer.listView.getFooterViewsCount() == 0) {
					outer.listView.addFooterView(outer.footerView);
					outer.footerShown = true;
				}
			}
			outer.refreshList.onRefreshComplete();
			break;

		// 加载结束，未返回数据
		case 304:
			// Nothing is appended and no counter moves, so the next requestData asks for the same
			// page again.
			outer.loading = false;
			outer.refreshList.onRefreshComplete();
			if (outer.emptyView.getVisibility() == View.VISIBLE) {
				outer.emptyView.setVisibility(View.GONE);
			}
			if (outer.footerShown && outer.listView.getFooterViewsCount() > 0) {
				outer.listView.removeFooterView(outer.footerView);
				outer.footerShown = false;
			}
			break;

		// 离线每页数据加载完成
		case 306:
			outer.loading = false;
			// Mirrors the online case against offlinePage, but every offline page ends the refresh
			// animation and page 1 also scrolls to the top.
			if (SaySayListManager.offlinePage == 1) {
				if (outer.saySays != null) {
					outer.saySays.clear();
				}
				List<StatusEntity> lists = (List<StatusEntity>) msg.obj;
				outer.saySays.addAll(lists);
				outer.adapter.entities = outer.saySays;
				outer.adapter.notifyDataSetChanged();
				SaySayListManager.offlinePage = SaySayListManager.offlinePage + 1;
				outer.refreshList.onRefreshComplete();
				outer.listView.smoothScrollToPosition(0);
			} else {
				List<StatusEntity> lists = (List<StatusEntity>) msg.obj;
				outer.saySays.addAll(lists);
				outer.adapter.entities = outer.saySays;
				outer.adapter.notifyDataSetChanged();
				SaySayListManager.offlinePage = SaySayListManager.offlinePage + 1;
				outer.refreshList.onRefreshComplete();
			}
			if (outer.emptyView.getVisibility() == View.VISIBLE) {
				outer.emptyView.setVisibility(View.GONE);
			}
			if (outer.footerShown && outer.listView.getFooterViewsCount() > 0) {
				outer.listView.removeFooterView(outer.footerView);
				outer.footerShown = false;
			}
			break;
		// 删除说说成功
		case 290:
			// Removes by index the row chosen by the last long press; on an empty list it skips
			// removal but still notifies the adapter.
			if (outer.saySays != null
					&& outer.saySays.size() > 0) {
				outer.saySays.remove(outer.deletePosition);
			}
			outer.adapter.notifyDataSetChanged();
			break;
		// 删除说说失败
		case 291:
			CommonUtils.showLongToast(outer.context, "删除说说失败");
			break;
		default:
			break;
		}
	}
}
