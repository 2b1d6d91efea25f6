package app.chooser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

import app.license.StoredLicense;
import app.product.ProductInfo;
import app.util.Logger2;

/**
 *	Serializes license in properties file.
 */
class PropertiesLicense
	extends StoredLicense {

	/**
	 * Instantiates a new properties license.
	 */
	PropertiesLicense(String date, String information, int index, String ciphered, String time) {
		// Index 1 passes false as the last argument; every other index passes true.
		super(date, information, index, ciphered, time, (index != 1) ? true : false);
	}
	/**
	 * Reports whether the properties file can be written.
	 */
	public boolean isWritable() {
		return (new File(ProductInfo.propertiesPath)).canWrite();
	}
	/**
	 * Stores license key in the properties file.
	 */
	public void saveToFile() {
		try {
			// The existing properties are loaded first so that storing rewrites the file with all
			// other keys kept.
			InputStream is = new FileInputStream(ProductInfo.propertiesPath);
			Properties p = new Properties();
			p.load(is);
			is.close();
			p.put(ProductInfo.licenseKeyProperty, ProductInfo.formatKey(getKey()));
			FileOutputStream fos = new FileOutputStream(ProductInfo.propertiesPath);
			p.store(fos, "");
			fos.close();
		}
		catch (Throwable e1) {
			// Any failure, including a missing file, is only logged; the caller gets no signal.
			Logger2.error(e1);
		}
	}
	/**
	 * Returns formatted license key.
	 */
	public String getLicenseKey() {
		return ProductInfo.formatKey(getKey());
	}

}
