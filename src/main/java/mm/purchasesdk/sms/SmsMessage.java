package mm.purchasesdk.sms;

// message bean
public final class SmsMessage {

	private String address;
	private String body;
	private String date;
	private String person;
	private String type;

	public final void setBody(String body) {
		this.body = body;
	}

	public final String getBody() {
		return body;
	}

	// set sender
	public final void setAddress(String address) {
		this.address = address;
	}

	// set date
	public final void setDate(String date) {
		this.date = date;
	}

	public final void setPerson(String person) {
		this.person = person;
	}

	// set message type
	public final void setType(String type) {
		this.type = type;
	}
}
