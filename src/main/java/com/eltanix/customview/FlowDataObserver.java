/*
 * Keeps a ViewFlow's adapter position in step when its adapter reports a change. onChanged
 * searches the adapter for the first item equal to the child at currentBufferIndex, stores that
 * index in currentAdapterIndex, then calls resetFocus. If the child is missing or nothing matches,
 * the index is left as it was.
 */
package com.eltanix.customview;

import android.database.DataSetObserver;
import android.view.View;

final class FlowDataObserver extends DataSetObserver {
    final ViewFlow flow;
    FlowDataObserver(ViewFlow viewFlow)
    {
        super();
        this.flow = viewFlow;
    }

    public final void onChanged() {
        final View currentView = this.flow.getChildAt(this.flow.currentBufferIndex);
        if (currentView != null) {
            for (int i = 0; i < this.flow.adapter.getCount(); i++) {
                if (currentView.equals(this.flow.adapter.getItem(i))) {
                	this.flow.currentAdapterIndex = i;
                    break;
                }
            }
        }
        this.flow.resetFocus();
    }

    public final void onInvalidated() {
    }
}
