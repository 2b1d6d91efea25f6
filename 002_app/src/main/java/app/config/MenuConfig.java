package app.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.util.Logger2;

/**
 * Which menus and menu items are shown, by their path ("Menu/ITSM/Process", "Diagram popup
 * menu/Show Link"), as set in app/config/menu.properties; a path set to false is hidden, any other
 * is shown.
 */
public final class MenuConfig {

    private static final MenuConfig instance = new MenuConfig();

    private final Properties paths = new Properties();

    private MenuConfig() {
        InputStream in = MenuConfig.class.getResourceAsStream("menu.properties");
        if (in != null) {
            try {
                paths.load(in);
                in.close();
            }
            catch (IOException e) {
                Logger2.error(e);
            }
        }
    }

    public static MenuConfig getInstance() {
        return instance;
    }

    public boolean isMenuEnabled(String path) {
        return !"false".equalsIgnoreCase(paths.getProperty(path, "true").trim());
    }

    public boolean isShown(String path) {
        return isMenuEnabled(path);
    }
}
