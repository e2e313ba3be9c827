package mm.purchasesdk;

/**
 * One row of ResultCode's table: the text shown to the user for a result code, and the longer
 * text kept for the log.
 */
final class ResponseEntry {
	final String message;
	final String detail;

	ResponseEntry(String message, String detail) {
		this.message = message;
		this.detail = detail;
	}
}
