package mm.purchasesdk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The framed light background of the dialogs' notice boxes; a new one for each box, since a
 * drawable keeps the bounds of the view it is drawn in.
 */
public final class DialogBackgrounds {

	private DialogBackgrounds() {
	}

	public static Drawable getBackground() {
		GradientDrawable box = new GradientDrawable();
		box.setColor(0xFFF4F4F4);
		box.setStroke(1, 0xFFC8C8C8);
		box.setCornerRadius(6);
		return box;
	}
}
