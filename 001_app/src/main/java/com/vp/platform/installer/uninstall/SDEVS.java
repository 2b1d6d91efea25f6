package com.vp.platform.installer.uninstall;

import app.install.InstallManager;
import app.sde.SdeVisualStudioInstaller;

/**
 * The uninstaller of the integration: removes it from the IDE folder given as the argument.
 */
public class SDEVS {

	public static void main(String[] args) {
		InstallManager.getInstance().uninstall(new SdeVisualStudioInstaller(), args[0]);
	}
}
