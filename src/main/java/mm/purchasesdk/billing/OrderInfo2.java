package mm.purchasesdk.billing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;

import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.ui.ProductInfo;
import mm.purchasesdk.util.SdkConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The billing server's reply to the authorisation check, which is what the purchase dialog
 * shows and sends back: session and captcha ids, the captcha image (CheckCode, Base64 PNG),
 * whether a password or captcha answer is needed, the products ({@code <Item name="...">value})
 * and the buyer's phone number (in the pay info), and the redirect link.
 */
public final class OrderInfo2 extends BaseResponse {
	private String sessionId;
	private String checkId;
	private String checkCode;
	private boolean needPassword;
	private boolean needInput;
	private boolean multiSubs;
	private String redirectUrl;
	private String cachedToken;
	private final BillingSession payInfo = new BillingSession();

	@Override
	protected final void readElement(String name, XmlPullParser parser) throws IOException,
			XmlPullParserException {
		if ("SessionID".equals(name)) {
			sessionId = parser.nextText();
		} else if ("CheckID".equals(name)) {
			checkId = parser.nextText();
		} else if ("CheckCode".equals(name)) {
			checkCode = parser.nextText();
		} else if ("NeedPasswd".equals(name)) {
			needPassword = "1".equals(parser.nextText());
		} else if ("NeedInput".equals(name)) {
			needInput = "1".equals(parser.nextText());
		} else if ("MultiSubs".equals(name)) {
			multiSubs = "1".equals(parser.nextText());
		} else if ("RedirectUrl".equals(name)) {
			redirectUrl = parser.nextText();
		} else if ("CachedToken".equals(name)) {
			cachedToken = parser.nextText();
		} else if ("Phone".equals(name)) {
			payInfo.setPhoneNumber(parser.nextText());
		} else if ("Item".equals(name)) {
			String label = parser.getAttributeValue(null, "name");
			payInfo.addPanel(label, new ProductInfo(label, parser.nextText()));
			payInfo.addNote(label);
		}
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final String getCheckId() {
		return checkId;
	}

	/** The captcha image, or null when the reply has none or it does not decode. */
	public final Bitmap getCaptchaBitmap() {
		if (checkCode == null || checkCode.length() == 0) {
			return null;
		}
		byte[] png = Base64.decode(checkCode, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	public final boolean isNeedPassword() {
		return needPassword;
	}

	/** Whether the buyer must answer a captcha. */
	public final boolean isNeedInput() {
		return needInput;
	}

	public final boolean isMultiSubs() {
		return multiSubs;
	}

	/** The number of items bought, as the app asked for it in pay. */
	public final int getOrderCount() {
		return SdkConfig.getSdkType();
	}

	public final BillingSession getPayInfo() {
		return payInfo;
	}

	public final String getRedirectUrl() {
		return redirectUrl;
	}

	public final String getCachedToken() {
		return cachedToken;
	}
}
