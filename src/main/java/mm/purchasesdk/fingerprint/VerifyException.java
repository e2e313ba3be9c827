package mm.purchasesdk.fingerprint;

/**
 * A signature could not be checked at all: the certificate or the signature is unreadable.
 */
public class VerifyException extends Exception {
	private static final long serialVersionUID = 1L;

	public VerifyException(String message) {
		super(message);
	}
}
