/*
 * Describes the SDE-IJ plugin product with an IntelliJPlatform, a single edition directory, and
 * md5, required and launcher paths under bin/sde. Install and uninstall each touch the plugin's
 * lib folder under the install path before handing on to the base class.
 */
package app.sde;

import com.vp.platform.installer.uninstall.SDEIJ;

import java.io.File;

import app.ide.IntelliJPlatform;
import app.install.InstallManager;
import app.installer.ProductConstants;
import app.product.Launcher;
import app.util.Resources;

public class SdeIntelliJInstaller extends SdeInstallerBase {

    public SdeIntelliJInstaller() {
        super("sdeij", "SDE-IJ", "14.1", "SDE-IJ", Resources.getInstance().getIcon("icon/SDEIJ.jpg"),
            ProductConstants.DEFAULT_DIRS, "https://www.vendor.example/product/sde/ij/editions/", new IntelliJPlatform());
    }

    public boolean isAvailable() {
        return true;
    }

    public String getEditionDirectory() {
        return "sde" + File.separator + "sdeij";
    }

    public String getProductMd5Path() {
        return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
    }

    /**
     * These paths sit under bin/sde, whereas the Eclipse and Visual Studio installers use sde
     * directly.
     */
    public String[] getRequiredDirs() {
        return new String[] { "bin" + File.separator + "sde" };
    }

    public String[] getLauncherDirs() {
        return new String[] { "bin" + File.separator + "sde" };
    }

    @Override
    public void onInstall() {
        String platformDir = getInstallContext().getInstallPath();
        // The target is <install path>/plugins/sdeIJ/lib. Libraries are copied there from the
        // installer home directory before the base install steps run.
        String orm = platformDir + File.separator + "plugins" + File.separator + "sdeIJ" +
            File.separator + "lib";
        IntelliJPlatform.copyLibraries(InstallManager.getInstance().getHomeDirectory(), orm);
        super.onInstall();
    }

    @Override
    public void onUninstall() {
        String platformDir = getInstallContext().getInstallPath();
        // Builds the same lib path as onInstall. Only orm.jar is removed here, and that happens
        // before the base uninstall runs.
        String orm = platformDir + File.separator + "plugins" + File.separator + "sdeIJ" +
            File.separator + "lib";
        InstallManager.getInstance().removeFile(new File(orm, "orm.jar"));
        super.onUninstall();
    }

    @Override
    protected String getDesktopBaseName() {
        return "SDE_for_IntelliJ_IDEA_" + getVersion();
    }

    public Launcher getPluginConfig() {
        return null;
    }
    
    @Override
    @Deprecated
    public String getLauncherPath() {
        return "launcher" + File.separator + "run_sdeij";
    }

    public Class getUninstallClass() {
        return SDEIJ.class;
    }
}
