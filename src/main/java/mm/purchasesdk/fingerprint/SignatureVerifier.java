package mm.purchasesdk.fingerprint;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Checks an RSA/SHA-1 signature over content with the public key of an X.509 certificate; the
 * copyright declaration and the licences are signed this way.
 */
public final class SignatureVerifier {

	private SignatureVerifier() {
	}

	/**
	 * @param certificate the certificate, Base64 text of its DER form
	 * @param signature the signature, Base64 text
	 * @return 0 when the signature verifies, 1 when it does not
	 * @throws VerifyException when the certificate or the signature cannot be read
	 */
	public static int verifyWithCert(byte[] certificate, byte[] content, byte[] signature)
			throws VerifyException {
		try {
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(Base64.decode(certificate,
							Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(cert.getPublicKey());
			verifier.update(content);
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? 0 : 1;
		} catch (Exception e) {
			throw new VerifyException("cannot check signature: " + e);
		}
	}
}
