package app.visualstudio;

import java.io.File;

import app.ide.VisualStudioPlatform;
import app.installer.InstallContext;
import app.installer.InstallListener;
import app.installer.Product;

/**
 * Marks a chosen folder that is no Visual Studio installation as an error of the install.
 */
public class VisualStudioListener implements InstallListener {

	private final Product product;
	private final VisualStudioPlatform platform;

	public VisualStudioListener(Product product, VisualStudioPlatform platform) {
		this.product = product;
		this.platform = platform;
	}

	@Override
	public void installPathChanged(InstallContext context) {
		String path = context.getInstallPath();
		if (path != null && !platform.isInstallation(new File(path))) {
			context.setError(product.getDisplayName() + " needs a Visual Studio folder: " + path + " is none");
		}
	}
}
