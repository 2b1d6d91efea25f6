/*
 * Describes the SDE-VS plugin product, tied to the shared VisualStudioPlatform instance and
 * supported only on Windows. The constructor registers a VisualStudioListener on the install
 * context. The other methods read shared context state: administrator rights, whether the install
 * target is free, and any recorded error. Availability means at least one of eight release checks
 * passes, and installing also needs no context error. onInstall drives the setup task through the
 * installer's progress object, either on a new thread or inline.
 */
package app.sde;

import com.vp.platform.installer.uninstall.SDEVS;

import java.io.File;

import app.ide.VisualStudioPlatform;
import app.install.InstallManager;
import app.installer.ProductConstants;
import app.product.Launcher;
import app.scan.InstalledProduct;
import app.scan.ProductScanner;
import app.util.Log;
import app.util.OsUtils;
import app.util.Resources;
import app.visualstudio.VisualStudioListener;
import app.visualstudio.VisualStudioSetupTask;

public class SdeVisualStudioInstaller extends SdeInstallerBase {

    public SdeVisualStudioInstaller() {
        super("sdevs", "SDE-VS", "14.1", "SDE-VS", Resources.getInstance().getIcon("icon/SDEVS.png"),
            ProductConstants.DEFAULT_DIRS, "https://www.vendor.example/product/sde/vs/editions/", VisualStudioPlatform.getInstance());
        // The listener receives this installer and the same platform object that getPlatform
        // returns.
        getInstallContext().addListener(new VisualStudioListener(this, (VisualStudioPlatform)getPlatform()));
    }

    public boolean isAvailable() {
        VisualStudioPlatform edition = (VisualStudioPlatform)getPlatform();
        return edition.isVs2003Installed() || edition.isVs2005Installed() || edition.isVs2008Installed() ||
            edition.isVs2010Installed() || edition.isVs2012Installed() || edition.isVs2013Installed() ||
            edition.isVs2015Installed() || edition.isVs2017Installed();
    }

    @Override
    public boolean isSupported() {
        return OsUtils.isWindows();
    }

    @Override
    public boolean canInstall() {
        // A non-null error in the install context blocks installation even when an IDE is
        // detected.
        return isAvailable() && getInstallContext().getError() == null;
    }

    @Override
    public String getUnsupportedMessage() {
        // Checks run in order: missing IDE, then missing administrator rights, then an occupied
        // target. Null is returned when none of them applies.
        if (!isAvailable()) {
            return "SDE-VS requires Visual Studio";
        }

        if (!getInstallContext().isAdministrator()) {
            return "SDE-VS can only be installed by the user with Computer administrator account";
        }

        if (!getInstallContext().isInstallTargetFree()) {
            // Describe the product that is already installed into Visual Studio
            VisualStudioPlatform edition = (VisualStudioPlatform)getPlatform();
            String dir2003 = edition.getVs2003Dir();
            String dir2005 = edition.getVs2005Dir();
            String dir2008 = edition.getVs2008Dir();
            String dir2010 = edition.getVs2010Dir();
            String dir2012 = edition.getVs2012Dir();

            String dir = null;
            String visualStudioId = null;
            StringBuffer message = new StringBuffer();

            // When all five directories are known, the 2003 one is reported under a generic label.
            // Otherwise the first non-null one in the order 2003, 2005, 2008, 2010, 2012 is used.
            // Only these five are consulted, so if none is set the method returns an empty string.
            if (dir2003 != null && dir2005 != null && dir2008 != null &&
                dir2010 != null && dir2012 != null) {
                dir = dir2003;
                visualStudioId = "Visual Studio";
            } else if (dir2003 != null) {
                dir = dir2003;
                visualStudioId = "Visual Studio .NET 2003";
            } else if (dir2005 != null) {
                dir = dir2005;
                visualStudioId = "Visual Studio 2005";
            } else if (dir2008 != null) {
                dir = dir2008;
                visualStudioId = "Visual Studio 2008";
            } else if (dir2010 != null) {
                dir = dir2010;
                visualStudioId = "Visual Studio 2010";
            } else if (dir2012 != null) {
                dir = dir2012;
                visualStudioId = "Visual Studio 2012";
            }

            if (dir != null) {
                try {
                    // If canonicalising fails, the raw directory string is kept.
                    dir = new File(dir).getCanonicalPath();
                } catch (Exception ex) {

                }
                message.append(visualStudioId);
                message.append(" has been installed the ");
                try {
                    // With a found product the text reads label + ' has been installed the "Name"
                    // in "dir"'. A failed scan, or an empty array that makes products[0] throw, is
                    // logged and drops the name part, leaving label + ' has been installed the
                    // "dir"'.
                    InstalledProduct[] products = ProductScanner.scan(new File(dir));
                    String productName = products[0].getName();
                    message.append("\"");
                    message.append(productName);
                    message.append("\" in ");
                } catch (Exception ex) {
                    Log.log(ex);
                }
                message.append("\"");
                message.append(dir);
                message.append("\"");
            }
            return message.toString();
        }
        return null;
    }

    @Override
    public boolean shouldShowMessage() {
        // The message is hidden only when the user is an administrator and the target is free.
        // These are the same two tests getUnsupportedMessage checks after availability.
        if (getInstallContext().isAdministrator() && getInstallContext().isInstallTargetFree()) {
            return false;
        }
        return true;
    }

    public String getEditionDirectory() {
        // Each letter maps to an edition directory; an unlisted letter falls back to sdevs, the
        // same as 'a'.
        char c = ((VisualStudioPlatform)getPlatform()).detectVersion(getInstallContext().getInstallPath());
        switch (c) {
            case 'a':
                return "sde" + File.separator + "sdevs";
            case 'b':
                return "sde" + File.separator + "sdevs2005";
            case 'c':
                return "sde" + File.separator + "sdevs2008";
            case 'd':
                return "sde" + File.separator + "sdevs2010";
            case 'e':
                return "sde" + File.separator + "sdevs2012";
            case 'f':
                return "sde" + File.separator + "sdevs2013";
            case 'g':
                return "sde" + File.separator + "sdevs2015";
            case 'h':
                return "sde" + File.separator + "sdevs2017";
            default:
                return "sde" + File.separator + "sdevs";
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
        return null;
    }

    @Override
    public void onInstall() {
        Log.log(">>>> Install SDE-VS: " + getInstallContext().isAdministrator() + ", " + getInstallContext().isInstallTargetFree());
        InstallManager.getInstance().getProgress().start();
        // In asynchronous mode the task runs on a new thread and this method does not call finish.
        // In synchronous mode the task completes and progress is finished here. Either way
        // super.onInstall runs right after, so in the asynchronous case it may run while setup is
        // still going.
        Runnable runnable = new VisualStudioSetupTask(this);
        // Run the setup in the background when asynchronous, otherwise finish it right away
        if (InstallManager.getInstance().getProgress().isAsynchronous()) {
            new Thread(runnable).start();
        } else {
            runnable.run();
            InstallManager.getInstance().getProgress().finish();
        }
        super.onInstall();
    }

    @Override
    public void onUninstall() {
        ((VisualStudioPlatform)getPlatform()).removeIntegration(getInstallContext().getInstallPath());
        super.onUninstall();
    }

    public Launcher getPluginConfig() {
        return null;
    }
    
    @Override
    @Deprecated
    public String getLauncherPath() {
        return "launcher" + File.separator + "run_sdevs";
    }

    public Class getUninstallClass() {
        return SDEVS.class;
    }
}
