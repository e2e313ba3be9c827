/*
 * Scrollable picker wheel that draws the adapter's items around currentItem as one multi-line text
 * layout shifted by scrollOffset, with an optional label, a center band and edge gradients.
 * Touches reach a GestureDetector whose WheelGestureListener calls startScrolling and scrollBy,
 * while fling and settle animations run on the shared Scroller, stepped by WheelHandler messages
 * that end in finishScrolling or stopScrolling. resetLayouts clears the layouts and the offset on
 * each item, adapter or cyclic change, and measureWidth and buildLayouts rebuild them lazily, with
 * onDraw calling them itself when needed.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PanelCell extends View {
	/**
	 * 滚动监听器列表
	 */
	List<ScrollingListener> scrollingListeners;

	private List<ItemChangedListener> changeListeners;

	/**
	 * Message codes for scrollHandler: WheelHandler ends a run of code 0, posted after a fling,
	 * with finishScrolling, and a run of code 1, posted by finishScrolling, with stopScrolling.
	 */
	private final int MSG_SNAP = 0;

	private final int MSG_SCROLL = 1;

	Scroller scroller;

	Handler scrollHandler;

	/**
	 * Pixel shift of the text from the rest position of currentItem; positive values move the text
	 * down, toward earlier items, and resetLayouts sets it back to 0.
	 */
	int scrollOffset;

	int currentItem;

	/**
	 * Last absolute Scroller Y seen; WheelHandler scrolls by the difference from it each step, and
	 * finishScrolling zeroes it because its settle animation starts at Y 0.
	 */
	int flingStartY;

	private int itemHeight = 0;

	private int itemWidth = 0;

	private int labelWidth = 0;

	private TextPaint itemPaint;

	private TextPaint labelPaint;

	private String label;

	private StaticLayout itemsLayout;

	private StaticLayout labelLayout;

	private StaticLayout selectedLayout;

	private Drawable centerDrawable;

	private GradientDrawable topShadow;

	private GradientDrawable bottomShadow;

	private int visibleItems;

	private Context context;

	boolean cyclic;

	private static final int[] shadowColors = { -15658735, 11184810, 11184810 };

	/**
	 * Set by startScrolling and cleared by stopScrolling; while set, the current value is drawn
	 * inside itemsLayout instead of selectedLayout, and a non-cyclic scrollBy clamps count at the
	 * ends.
	 */
	boolean scrolling;

	private GestureDetector gestureDetector;

	private GestureDetector.SimpleOnGestureListener gestureListener;

	CombotAdapter adapter = null;

	public PanelCell(Context context) {
		super(context);
		currentItem = 0;
		itemWidth = 0;
		labelWidth = 0;
		visibleItems = 5;
		itemHeight = 0;
		cyclic = false;
		changeListeners = new LinkedList();
		scrollingListeners = new LinkedList();
		gestureListener = new WheelGestureListener(this);

		scrollHandler = new WheelHandler(this);

		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.context = context;
	}

	/**
	 * Returns the view width for the spec mode, setting itemWidth and labelWidth along the way and
	 * building layouts when items get a positive width; e.g. 4-character items with a 14-pixel
	 * digit and a 30-pixel label give itemWidth 66 and a natural width of 66 + 30 + 20 + 8 = 124.
	 */
	private int measureWidth(int widthSize, int mode) {
		if (itemPaint == null) {
			itemPaint = new TextPaint(33);
			itemPaint.setTextSize(24F);
		}
		if (labelPaint == null) {
			labelPaint = new TextPaint(37);
			labelPaint.setTextSize(24F);
			labelPaint.setShadowLayer(0.1F, 0.0F, 0.1F, 0xffc0c0c0); // #C0C0C0
		}

		if (centerDrawable == null) {
			centerDrawable = new CheckUserTask(context).createDrawable();
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					shadowColors);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					shadowColors);
		}

		setBackgroundDrawable(new ConfirmClickListener(context).createDrawable());

		int width = widthSize;
		int maxLength = getMaxTextLength();
		if (maxLength > 0) {
			float textLength = FloatMath.ceil(Layout.getDesiredWidth("0",
					itemPaint));
			itemWidth = (int) (maxLength * textLength);
		} else {
			itemWidth = 0;
		}
		itemWidth += 10;

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label,
					labelPaint));
		}

		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			width = itemWidth + labelWidth + 2 * 10;
			if (labelWidth > 0) {
				width += 8;
			}

			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			int pureWidth = width - 8 - 2 * 10;
			if (pureWidth <= 0) {
				itemWidth = labelWidth = 0;
			}
			if (labelWidth > 0) {
				// Splits the available width in proportion to the natural widths, e.g. AT_MOST 100
				// with 66 and 30 gives pureWidth 72, itemWidth 49 and labelWidth 23.
				double newWidthItems = (double) itemWidth * pureWidth
						/ (itemWidth + labelWidth);
				itemWidth = (int) newWidthItems;
				labelWidth = pureWidth - itemWidth;
			} else {
				// Without a label the 8-pixel gap taken out of pureWidth goes to the items, e.g.
				// an exact width of 200 gives itemWidth 180.
				itemWidth = pureWidth + 8;
			}
		}

		if (itemWidth > 0) {
			buildLayouts(itemWidth, labelWidth);
		}

		return width;
	}

	/**
	 * Adds a pixel delta and turns each whole item height in scrollOffset into one item step
	 * against its sign; e.g. height 40, currentItem 5 and offset 95 give count 2, item 3 and a
	 * remaining offset of 15.
	 */
	final void scrollBy(int delta) {
		scrollOffset += delta;

		int count = scrollOffset / getItemHeight();
		int itemIndex = currentItem - count;
		int itemCount = adapter.getItemCount();

		// 滚动后索引
		if (cyclic && adapter.getItemCount() > 0) {
			while (itemIndex < 0) {
				itemIndex += itemCount;
			}
			itemIndex %= itemCount;
		} else if (scrolling) {
			// While dragging a non-cyclic wheel the index stops at the first or last item and
			// count shrinks to the steps actually taken, leaving the rest in scrollOffset; e.g.
			// currentItem 1 and count 3 give item 0 and count 1.
			if (itemIndex < 0) {
				count = currentItem;
				itemIndex = 0;
			} else if (itemIndex >= itemCount) {
				count = currentItem - itemCount + 1;
				itemIndex = itemCount - 1;
			}
		} else {
			itemIndex = Math.min(Math.max(itemIndex, 0), itemCount - 1);
		}

		// The offset is saved because updateCurrentItem zeroes it through resetLayouts; the
		// remainder below is computed from this saved value.
		int offset = scrollOffset;
		if (itemIndex != currentItem) {
			updateCurrentItem(itemIndex);
		} else {
			invalidate();
		}

		scrollOffset = offset - count * getItemHeight();

		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	/**
	 * 构建滚动文字
	 */
	private String buildItemsText(boolean useCurrentValue) {
		// Builds newline-separated text for visibleItems / 2 + 1 items on each side of the current
		// one, e.g. seven lines for indices current-3 to current+3 with 5 visible; missing items
		// and, unless useCurrentValue, the current item give empty lines so every item keeps its
		// line.
		StringBuilder itemsText = new StringBuilder();
		int item = visibleItems / 2 + 1;

		for (int i = currentItem - item; i <= currentItem + item; i++) {
			if (useCurrentValue || i != currentItem) {
				String text = getItemText(i);
				if (text != null) {
					itemsText.append(text);
				}
			}

			if (i < currentItem + item) {
				itemsText.append("\n");
			}
		}
		return itemsText.toString();
	}

	/**
	 * Does nothing without items; an out-of-range index wraps when cyclic and is ignored
	 * otherwise, and a real change clears the layouts and scrollOffset and schedules a redraw.
	 */
	private void updateCurrentItem(int newItem) {
		if (adapter != null && adapter.getItemCount() != 0) {
			int itemCount = adapter.getItemCount();
			if (newItem < 0 || newItem >= itemCount) {
				if (cyclic) {
					while (newItem < 0) {
						newItem += itemCount;
					}
					newItem %= itemCount;
				} else {
					return;
				}
			}

			if (newItem != currentItem) {
				resetLayouts();
				int oldItem = currentItem;
				currentItem = newItem;
				for (Iterator<ItemChangedListener> it = changeListeners.iterator(); it
						.hasNext(); it.next()) {
					;
				}
				invalidate();
			}
		}
	}

	private void buildLayouts(int widthItems, int widthLabel) {
		// An existing layout is kept and widened when it is no wider than needed and rebuilt when
		// a narrower width is asked for; items align to the opposite edge beside a label and
		// centered without one.
		if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
			itemsLayout = new StaticLayout(buildItemsText(scrolling),
					itemPaint, widthItems,
					widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
							: Layout.Alignment.ALIGN_CENTER, 1, 15F, false);
		} else {
			itemsLayout.increaseWidthTo(widthItems);
		}

		// 滚动时，界面文字隐藏，防止显示混乱
		if (!scrolling
				&& (selectedLayout == null || selectedLayout.getWidth() > widthItems)) {
			String text = adapter != null ? adapter.getItem(currentItem) : null;
			text = text == null ? "" : text;

			selectedLayout = new StaticLayout(text, labelPaint, widthItems,
					widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
							: Layout.Alignment.ALIGN_CENTER, 1, 15F, false);
		} else if (scrolling) {
			selectedLayout = null;
		} else {
			selectedLayout.increaseWidthTo(widthItems);
		}

		if (widthLabel > 0) {
			if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
				labelLayout = new StaticLayout(label, labelPaint, widthLabel,
						Layout.Alignment.ALIGN_NORMAL, 1, 15F, false);
			} else {
				labelLayout.increaseWidthTo(widthLabel);
			}
		}
	}

	/**
	 * Returns null with no items or a non-cyclic index out of range; a cyclic index wraps, e.g.
	 * with 4 items -5 becomes 3 and 9 becomes 1.
	 */
	private String getItemText(int index) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return null;
		}
		int count = adapter.getItemCount();
		if ((index < 0 || index >= count)) {
			if (cyclic) {
				while (index < 0) {
					index += count;
				}
			} else {
				return null;
			}
		}
		index %= count;
		return adapter.getItem(index);
	}

	private void resetLayouts() {
		itemsLayout = null;
		selectedLayout = null;
		scrollOffset = 0;
	}

	/**
	 * 获取最长文本长度
	 * 
	 * @return 最长文本长度
	 */
	private int getMaxTextLength() {
		// The adapter's own positive getMaxLength wins; otherwise the longest character count
		// among items currentItem - visibleItems / 2 through currentItem + visibleItems - 1,
		// clamped to the list, e.g. 8 to 14 for item 10 with 5 visible.
		CombotAdapter adapter = this.adapter;
		if (adapter == null) {
			return 0;
		}
		int adapterLength = adapter.getMaxLength();
		if (adapterLength > 0) {
			return adapterLength;
		}

		String maxText = null;
		int addItems = visibleItems / 2;
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(
				currentItem + visibleItems, adapter.getItemCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		return maxText != null ? maxText.length() : 0;
	}

	final void sendScrollMessage(int msgId) {
		cancelScrollMessages();
		scrollHandler.sendEmptyMessage(msgId);
	}

	final void startScrolling() {
		if (!scrolling) {
			scrolling = true;

			for (Iterator<ScrollingListener> it = scrollingListeners.iterator(); it.hasNext(); it
					.next())
				;
		}
	}

	/**
	 * 获取字的高度
	 * 
	 * @return the item height
	 */
	final int getItemHeight() {
		// Measured as the distance between line tops 1 and 2, so the 15-pixel extra spacing is
		// included; before such a layout exists it returns height / visibleItems without caching.
		if (itemHeight != 0) {
			return itemHeight;
		}

		if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
			itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
			return itemHeight;
		}

		return getHeight() / visibleItems;
	}

	final void cancelScrollMessages() {
		scrollHandler.removeMessages(MSG_SNAP);
		scrollHandler.removeMessages(MSG_SCROLL);
	}

	/**
	 * 滑滚到指定位置
	 */
	final void finishScrolling() {
		// Settles on an item by animating the remaining scrollOffset away over 400 ms, ending in
		// stopScrolling; an offset of at most one pixel stops at once.
		if (adapter == null) {
			return;
		}
		flingStartY = 0;
		int oldValue = scrollOffset;
		int count = getItemHeight();

		boolean needRecalcText = false;
		if (oldValue > 0) {
			needRecalcText = currentItem < adapter.getItemCount();
		} else {
			needRecalcText = currentItem > 0;
		}

		// Past half an item the target moves one pixel beyond the neighbour so scrollBy crosses
		// into it: with height 40 an offset of 25 becomes -16, the animation adds 16, giving 41,
		// one item back and offset 1.
		if ((cyclic || needRecalcText) && Math.abs((float) oldValue) > (count / 2F)) {
			if (oldValue < 0) {
				oldValue += count + 1;
			} else {
				oldValue -= count + 1;
			}
		}
		if (Math.abs(oldValue) > 1) {
			scroller.startScroll(0, 0, 0, oldValue, 400);
			sendScrollMessage(MSG_SCROLL);
		} else {
			stopScrolling();
		}
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	public final void setCurrentItem(int index) {
		updateCurrentItem(index);
	}

	/**
	 * 添加滚动监听器
	 */
	public final void addScrollingListener(ScrollingListener scrollingListener) {
		scrollingListeners.add(scrollingListener);
	}

	public final void setAdapter(CombotAdapter adapter) {
		this.adapter = adapter;
		resetLayouts();
		invalidate();
	}

	public final void setLabel(String label) {
		if (this.label == null || !this.label.equals(label)) {
			this.label = label;
			labelLayout = null;
			invalidate();
		}
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
		resetLayouts();
	}

	/**
	 * 完全停止滚轮滚动
	 */
	final void stopScrolling() {
		// Listeners get onScrollingFinished only if a scroll was active, but layouts and offset
		// are reset either way so the current item returns to its idle drawing.
		if (scrolling) {
			for (Iterator<ScrollingListener> it = scrollingListeners.iterator(); it
					.hasNext();) {
				it.next().onScrollingFinished();
			}
			scrolling = false;
		}

		resetLayouts();
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (itemsLayout == null) {
			if (itemWidth == 0) {
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				buildLayouts(itemWidth, labelWidth);
			}
		}

		if (itemWidth > 0) {
			canvas.save();
			canvas.translate(10F, -4F);
			canvas.save();
			// Moves the text up one line so the extra item above the visible ones sits off the
			// top, then by scrollOffset.
			canvas.translate(0F, -itemsLayout.getLineTop(1) + scrollOffset);
			itemPaint.setColor(Color.BLACK); //textColor
			itemPaint.drawableState = getDrawableState();
			itemsLayout.draw(canvas);
			canvas.restore();

			labelPaint.setColor(0xf0000000);
			labelPaint.drawableState = getDrawableState();

			Rect bounds = new Rect();
			itemsLayout.getLineBounds(visibleItems / 2, bounds);

			if (labelLayout != null) {
				canvas.save();
				canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
				labelLayout.draw(canvas);
				canvas.restore();
			}

			if (selectedLayout != null) {
				canvas.save();
				canvas.translate(0F, bounds.top + scrollOffset);
				selectedLayout.draw(canvas);
				canvas.restore();
			}

			canvas.restore();
		}

		int top = getHeight() / 2;
		int halfItemHeight = getItemHeight() / 2;
		centerDrawable.setBounds(0, top - halfItemHeight, getWidth(), top
				+ halfItemHeight);
		centerDrawable.draw(canvas);

		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems,
				getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Natural height is visibleItems item heights minus 23 pixels, e.g. 45-pixel items
			// give 202, or 0 before any layout exists.
			height = itemsLayout == null ? 0 : Math.max(getItemHeight()
					* visibleItems - 8 - 15, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Every event is reported as handled; finishScrolling runs only for an ACTION_UP the
		// gesture detector did not consume, and nothing reaches the detector while there is no
		// adapter.
		if (adapter == null
				|| gestureDetector.onTouchEvent(event)
				|| event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		finishScrolling();
		return true;
	}
}
