/*
 * Collects what a purchase dialog needs: a result code, a message, a phone number, named product
 * panels and notes. The panel map and the note list are created on the first valid add, so
 * getPanels and getNotes return null until then.
 */
package mm.purchasesdk.billing;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.ui.ProductInfo;

public final class BillingSession {
	private HashMap panels;
	private int resultCode;
	private String message;
	private ArrayList notes;
	private String phoneNumber;

	/** The buyer's phone number, shown in the purchase dialog. */
	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final String getMessage() {
		return message;
	}

	public final void setResultCode(int code) {
		resultCode = code;
	}

	public final void setMessage(String msg) {
		message = msg;
	}

	/**
	 * Null content and null or blank names are ignored; adding a second panel with the same name
	 * replaces the first.
	 */
	public final void addPanel(String panelName, ProductInfo content) {
		if (panelName == null || content == null || panelName.trim().length() == 0) {
			return;
		}

		if (panels == null) {
			panels = new HashMap();
		}
		panels.put(panelName, content);
	}

	public final HashMap getPanels() {
		return panels;
	}

	/**
	 * Null or empty notes are skipped, and duplicates are kept in the order they were added.
	 */
	public final void addNote(String note) {
		if (note == null || note.length() == 0) {
			return;
		}
		if (notes == null) {
			notes = new ArrayList();
		}
		notes.add(note);
	}

	public final ArrayList getNotes() {
		return notes;
	}
}
