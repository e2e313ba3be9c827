package mm.purchasesdk.ui;

/**
 * One line of the purchase dialog's product box: a label and its value, with their colours.
 */
public final class ProductInfo {
	public final String name;
	public final String value;
	public int nameColor = -8289919;
	public int valueColor = -16777216;

	public ProductInfo(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
