/*
 * Describes the teamwork server product for the installer: fixed id, version and icon, no admin
 * requirement, and no md5 path, required directories or launcher directories. Its display name
 * feeds four desktop shortcuts for starting, shutting down, administering and configuring the
 * server.
 */
package app.teamwork;

import app.installer.Product;
import app.product.Launcher;
import app.shortcut.DesktopShortcut;
import app.util.Resources;

public class TeamworkServerInstaller extends Product {

    /**
     * Same value as the id passed to the super constructor.
     */
    public static final String productId = "vpts";

    public TeamworkServerInstaller() {
        super("vpts", "vpts", "14.1", null, "Teamwork Server",
            Resources.getInstance().getIcon("icon/TeamworkServer.png"), null, "Professional", null);
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean requiresAdmin() {
        return false;
    }

    public String getVersionSuffix() {
        return null;
    }

    @Override
    protected String formatName(String shortName, String version) {
        // Example: shortName "A" and version "1" give "A 1".
        return shortName + " " + version;
    }
    
    public String getProductMd5Path() {
        return null;
    }

    public String[] getRequiredDirs() {
        return null;
    }

    public String[] getLauncherDirs() {
        return null;
    }

    public DesktopShortcut[] getDesktopShortcuts() {
        String name = getDisplayName();
        // Each shortcut's file name is its label plus ".desktop".
        return new DesktopShortcut[] {
            new DesktopShortcut("teamwork_start", "Start " + name, "Start " + name + ".desktop"),
            new DesktopShortcut("teamwork_shutdown", "Shutdown " + name, "Shutdown " + name + ".desktop"),
            new DesktopShortcut("teamwork_admin", name + " Admin", name + " Admin.desktop"),
            new DesktopShortcut("teamwork_config", name + " Configuration", name + " Configuration.desktop")
        };
    }
    
    public Launcher getPluginConfig() {
        return null;
    }
}
