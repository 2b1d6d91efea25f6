package com.vp.platform.installer.uninstall;

import app.install.InstallManager;
import app.sde.SdeNetBeansInstaller;

/**
 * The uninstaller of the integration: removes it from the IDE folder given as the argument.
 */
public class SDENB {

	public static void main(String[] args) {
		InstallManager.getInstance().uninstall(new SdeNetBeansInstaller(), args[0]);
	}
}
