package app.product;

/**
 * Product names as the catalogues write them, spaced or with underscores (the NoSpace twins).
 */
public final class ProductNames {

	private ProductNames() {
	}

	/**
	 * Whether the two names are one product's, e.g. "Acme Modeler" and "Acme_Modeler".
	 */
	public static boolean matches(String productName, String otherName) {
		return productName != null && otherName != null
			&& productName.replace('_', ' ').equals(otherName.replace('_', ' '));
	}
}
