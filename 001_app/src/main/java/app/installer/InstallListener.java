package app.installer;

/**
 * Told when the folder a product is to be installed into changes.
 */
public interface InstallListener {

	void installPathChanged(InstallContext context);
}
