package com.vp.platform.installer.uninstall;

import app.install.InstallManager;
import app.sde.SdeEclipseInstaller;

/**
 * The uninstaller of the integration: removes it from the IDE folder given as the argument.
 */
public class SDEEC {

	public static void main(String[] args) {
		InstallManager.getInstance().uninstall(new SdeEclipseInstaller(), args[0]);
	}
}
