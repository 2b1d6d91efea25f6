/*
 * Shared base for the SDE plugin installers. It hands each subclass's settings to PluginProduct
 * with a display name of "SDE for " plus the platform name, fixes the product code, and builds one
 * desktop shortcut from the subclass's getDesktopBaseName.
 */
package app.sde;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

import app.ide.IdePlatform;
import app.installer.PluginProduct;
import app.shortcut.DesktopShortcut;
import app.util.Log;

public abstract class SdeInstallerBase extends PluginProduct {

    protected SdeInstallerBase(String id, String baseName, String versionName,
                               String versionSuffix, Icon icon, String[] productDirs,
                               String downloadUrl, IdePlatform edition) {
        super(id, baseName, versionName, versionSuffix,
            "SDE for " + edition.getName(), icon, productDirs, null, downloadUrl,
            edition);
    }

    @Override
    public final String getProductCode() {
        return "VP";
    }

    @Override
    protected String formatName(String baseName, String plugin) {
        String name = null;
        try {
            // Inserts the plugin name right after the "SDE" prefix
            String prefix = "SDE";
            // Example: baseName "SDE-EC" with plugin "P" gives "SDE P-EC". A baseName shorter than
            // the prefix makes substring throw, which lands in the fallback, so "AB" with "P"
            // gives "AB P".
            name = prefix + " " + plugin + baseName.substring(prefix.length());
        } catch (Exception e) {
            name = baseName + " " + plugin;
            Log.log(e);
        }
        return name;
    }

    protected abstract String getDesktopBaseName();

    public DesktopShortcut[] getDesktopShortcuts() {
        // Slashes in the display name become " and ", so "A/B" gives "A and B". The shortcut file
        // name is the base name plus ".desktop".
        String name = getDisplayName().replaceAll("/", " and ");
        String baseName = getDesktopBaseName();
        Collection shortcuts = new ArrayList();
        shortcuts.add(
            new DesktopShortcut(getId(), name, baseName + ".desktop"));
        DesktopShortcut[] array = new DesktopShortcut[shortcuts.size()];
        shortcuts.toArray(array);
        return array;
    }
}
