package mm.purchasesdk.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * A product value that scrolls (marquee) when it is too long: a marquee only runs in a focused
 * view, so this one counts as focused always.
 */
public final class ProductItemView extends TextView {

	public ProductItemView(Context context) {
		super(context);
	}

	@Override
	public final boolean isFocused() {
		return true;
	}
}
