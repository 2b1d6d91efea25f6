package app.product;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * The product this program runs as. Its name and version are the full product's catalogue's, fixed
 * in the program; its edition is the one Editions recorded in the product properties file. The
 * licence level is the one the licence check has established: none (0) until it sets another,
 * evaluation being 2.
 */
public final class ProductInfo {

	/** The product code that licences name; the modeller's integrations carry it too. */
	public static final String productId = "VP";

	public static final String productName = FullProductConfig.productName.getValue();

	public static final String version = FullProductConfig.productVersion.getValue();

	/** The product properties file: the product.properties setting, else one in the user's home. */
	public static final String propertiesPath = System.getProperty("product.properties",
		new File(System.getProperty("user.home"), ".acme-modeler" + File.separator + "product.properties").getPath());

	public static final String licenseKeyProperty = "license.key";

	/** The edition's code, see Editions. */
	public static final int productType = Editions.getEdition();

	public static int level = 0;

	private ProductInfo() {
	}

	public static String getProductName() {
		return productName;
	}

	public static String getName() {
		return new FullProductConfig().getFullName();
	}

	public static String getEditionName() {
		return Editions.getName(productType);
	}

	public static boolean isArchiMetric() {
		return ArchiMetricProduct.productName.getValue().equals(productName);
	}

	/**
	 * The level that a licence's content grants, from its "level" entry; -1 when it names none.
	 */
	public static int getLevel(String content) {
		Properties p = new Properties();
		try {
			p.load(new StringReader(content));
			return Integer.parseInt(p.getProperty("level", "").trim());
		} catch (IOException | NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The key in upper case, without separators, in groups of five joined by dashes.
	 */
	public static String formatKey(String key) {
		String plain = key.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < plain.length(); i += 5) {
			if (i > 0) {
				b.append('-');
			}
			b.append(plain, i, Math.min(plain.length(), i + 5));
		}
		return b.toString();
	}
}
