/*
 * Declares callbacks for page selection and for being attached to a ViewFlow.
 */
package com.eltanix.customview;

public abstract interface FlowListener extends FlowMarker {
    public abstract void onPageSelected(int position);

    public abstract void onFlowAttached(ViewFlow flow);
}
