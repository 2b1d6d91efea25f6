package com.vp.platform.installer.uninstall;

import app.install.InstallManager;
import app.sde.SdeIntelliJInstaller;

/**
 * The uninstaller of the integration: removes it from the IDE folder given as the argument.
 */
public class SDEIJ {

	public static void main(String[] args) {
		InstallManager.getInstance().uninstall(new SdeIntelliJInstaller(), args[0]);
	}
}
