package app.product;

/**
 * One named value of a product catalogue, such as PRODUCT_VERSION.
 */
public class ProductProperty {

	private final String key;
	private final String value;

	public ProductProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
