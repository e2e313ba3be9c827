package mm.purchasesdk;

/**
 * A licence source failed: carries the SDK result code (ResultCode) that the failure maps to.
 * Unchecked, since some callers catch it around calls that only may throw it.
 */
public class CopyrightException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public final int errorCode;

	public CopyrightException(int errorCode) {
		super("result code " + errorCode);
		this.errorCode = errorCode;
	}
}
