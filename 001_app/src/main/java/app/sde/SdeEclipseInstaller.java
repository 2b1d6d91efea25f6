/*
 * Describes the SDE-EC plugin product for the install flow. The constructor fixes its id, names,
 * version, icon, default dirs, download page and an EclipsePlatform, and the overrides answer
 * availability, message and file-layout queries. Availability comes only from
 * FeatureFlags.featureB, and canInstall follows it. The Mac-specific text and shouldShowMessage
 * test the same unavailable-on-Mac condition, so the message and its visibility stay in step.
 * getEditionDirectory reads the install path from the install context, so its answer depends on
 * that path being set first.
 */
package app.sde;

import com.vp.platform.installer.uninstall.SDEEC;

import java.io.File;

import features.FeatureFlags;
import app.ide.EclipsePlatform;
import app.installer.ProductConstants;
import app.product.Launcher;
import app.ui.Link;
import app.util.OsUtils;
import app.util.Resources;

public class SdeEclipseInstaller extends SdeInstallerBase {

    public SdeEclipseInstaller() {
        super("sdeec", "SDE-EC", "14.1", "SDE-EC", Resources.getInstance().getIcon("icon/SDEEC.jpg"),
            ProductConstants.DEFAULT_DIRS, "https://www.vendor.example/product/sde/ec/editions/", new EclipsePlatform());
    }

    public boolean isAvailable() {
        return FeatureFlags.featureB;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean canInstall() {
        return isAvailable();
    }

    @Override
    public String getUnsupportedMessage() {
        // Only the unavailable-on-Mac case gets its own text; every other case, including
        // unavailable on other systems, defers to the base message.
        if (!isAvailable() && OsUtils.isMac()) {
            return "SDE-EC is not supported in MacOSX (more details)";
        }
        return super.getUnsupportedMessage();
    }

    @Override
    public Link[] getSupportLinks() {
        return new Link[] { new Link("https://www.vendor.example/support/articles/eclipse-in-mac.jsp", "(more details)") };
    }

    @Override
    public boolean shouldShowMessage() {
        if (!isAvailable() && OsUtils.isMac()) {
            return true;
        }
        return super.shouldShowMessage();
    }

    /**
     * The WSAP check runs first and wins over version detection. A null install path skips both
     * and yields '\0', which falls to the default sde/sdeec directory.
     */
    public String getEditionDirectory() {
        String path = getInstallContext().getInstallPath();
        if (path != null && ((EclipsePlatform)getPlatform()).isWsapInstallation(new File(path))) {
            return "sde" + File.separator + "sdeecwsap";
        }
        char platform = path == null ? '\0' : EclipsePlatform.detectVersion(new File(path));
        switch(platform) {
            case 'b':
                return "sde" + File.separator + "sdeecmyeclipse75";
            default:
                return "sde" + File.separator + "sdeec";
        }
    }

    public String getProductMd5Path() {
        return "sde" + File.separator + "vpproductmd5.xml";
    }

    public String[] getRequiredDirs() {
        return new String[] { "sde" };
    }

    public String[] getLauncherDirs() {
        return new String[] { "sde" };
    }

    @Override
    protected String getDesktopBaseName() {
        return "SDE_for_Eclipse_" + getVersion();
    }
    
    public Launcher getPluginConfig() {
        return null;
    }
    
    @Override
    @Deprecated
    public String getLauncherPath() {
        return "launcher" + File.separator + "run_sdeec";
    }

    public Class getUninstallClass() {
        return SDEEC.class;
    }
}
