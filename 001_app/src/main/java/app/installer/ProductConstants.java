package app.installer;

/**
 * Values shared by the products the installer offers.
 */
public final class ProductConstants {

	/**
	 * The folders of the installer's home, relative to it, that may hold a product's own folder:
	 * the home itself and, as in the catalogues' launcher paths, its Application folder. The
	 * first one that holds the product wins.
	 */
	public static final String[] DEFAULT_DIRS = { ".", "Application" };

	private ProductConstants() {
	}
}
