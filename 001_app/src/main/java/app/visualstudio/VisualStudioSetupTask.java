package app.visualstudio;

import app.ide.VisualStudioPlatform;
import app.installer.PluginProduct;

/**
 * Registers the integration with the Visual Studio it is installed into; a failure becomes the
 * install's error.
 */
public class VisualStudioSetupTask implements Runnable {

	private final PluginProduct product;

	public VisualStudioSetupTask(PluginProduct product) {
		this.product = product;
	}

	@Override
	public void run() {
		String path = product.getInstallContext().getInstallPath();
		int code = ((VisualStudioPlatform) product.getPlatform()).runSetup(path);
		if (code != 0) {
			product.getInstallContext().setError("Visual Studio setup in " + path + " ended with " + code);
		}
	}
}
