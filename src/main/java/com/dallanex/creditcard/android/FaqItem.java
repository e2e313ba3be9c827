/*
 * Plain mutable holder for a label, a value, an array of item strings and an int type code; the
 * items array is stored and handed back as the same reference, without copying.
 */
package com.dallanex.creditcard.android;

public final class FaqItem {

	/** the field's type */
	private int type;

	private String label;

	private String value;

	private String[] items;

	public final String getLabel() {
		return label;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setItems(String items[]) {
		this.items = items;
	}

	public final String getValue() {

		return value;
	}
	
	public final void setValue(String value) {
		
		this.value=value;
	}

	public final String[] getItems() {
		return items;
	}
}
