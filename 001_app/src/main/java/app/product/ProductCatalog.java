package app.product;

/**
 * A product the installer lays down: its full name and the launchers it ships.
 */
public interface ProductCatalog {

	String getFullName();

	Launcher[] getLaunchers();
}
