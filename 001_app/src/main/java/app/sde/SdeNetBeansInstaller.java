/*
 * Describes the SDE-NB plugin product with a NetBeansPlatform. It picks one of several edition
 * directories from the letter that NetBeansPlatform.detectVersion reports for the install path,
 * and keeps its md5, required and launcher paths under bin/sde. It also runs
 * NetBeansPlatform.prepareInstall on the install path before the base install steps.
 */
package app.sde;

import com.vp.platform.installer.uninstall.SDENB;

import java.io.File;

import app.ide.NetBeansPlatform;
import app.installer.ProductConstants;
import app.product.Launcher;
import app.util.Resources;

public class SdeNetBeansInstaller extends SdeInstallerBase {

    public SdeNetBeansInstaller() {
        super("sdenb", "SDE-NB", "14.1", "SDE-NB", Resources.getInstance().getIcon("icon/SDENB.jpg"),
            ProductConstants.DEFAULT_DIRS, "https://www.vendor.example/product/sde/nb/editions/",
            new NetBeansPlatform());
    }

    public boolean isAvailable() {
        return true;
    }

    public String getEditionDirectory() {
        // Requires the install path to be set, because new File with a null string throws
        // NullPointerException.
        char platform = NetBeansPlatform.detectVersion(new File(getInstallContext().getInstallPath()));
        switch(platform) {
            case 'a':
                return "sde" + File.separator + "sdenb36";
            case 'b':
                return "sde" + File.separator + "sdenb4";
            case 'c':
                return "sde" + File.separator + "sdenb41";
            case 'd':
                return "sde" + File.separator + "sdenb50";
            case 'e':
                return "sde" + File.separator + "sdenb55";
            case 'f':
                return "sde" + File.separator + "sdenb60";
            case 'g':
                return "sde" + File.separator + "sdenb61";
            case 'h':
                return "sde" + File.separator + "sdenb65";
            case 'i':
                return "sde" + File.separator + "sdenb67";
            case 'j':
                return "sde" + File.separator + "sdenb68";
            // Two letters, 'k' and 'n', share the sdenb69 directory.
            case 'k':
            case 'n':
                return "sde" + File.separator + "sdenb69";
            // Any letter not listed falls back to sdenb4, the same directory that 'b' selects.
            default:
                return "sde" + File.separator + "sdenb4";
        }
    }

    public String getProductMd5Path() {
        return "bin" + File.separator + "sde" + File.separator + "vpproductmd5.xml";
    }

    public String[] getRequiredDirs() {
        return new String[] { "bin" + File.separator + "sde" };
    }

    public String[] getLauncherDirs() {
        return new String[] { "bin" + File.separator + "sde" };
    }

    @Override
    protected String getDesktopBaseName() {
        // Through SdeInstallerBase.getDesktopShortcuts, the desktop file becomes
        // SDE_for_NetBeans_<version>.desktop.
        return "SDE_for_NetBeans_" + getVersion();
    }

    public Launcher getPluginConfig() {
        return null;
    }
    
    @Override
    @Deprecated
    public String getLauncherPath() {
        return "launcher" + File.separator + "run_sdenb";
    }
    
    @Override
    public void onInstall() {
        // Runs before super.onInstall, so platform preparation is done before the base install
        // steps start.
        NetBeansPlatform.prepareInstall(getInstallContext().getInstallPath());
        super.onInstall();
    }

    public Class getUninstallClass() {
        return SDENB.class;
    }
}
