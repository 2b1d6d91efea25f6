package app.icons;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

/**
 * Loads the program's icons by their resource path (such as "icons/toolbar/Delete.png"), once
 * each. A path the resources do not hold gets a blank, transparent image of the icon's size (the
 * number ending the file name, as in "Project18.png", else 16 pixels), so that no screen fails
 * to open for want of an icon.
 */
public final class IconLoader {

    private static final int DEFAULT_SIZE = 16;
    private static final Pattern SIZE = Pattern.compile("(\\d+)\\.\\w+$");
    private static final Map<String, ImageIcon> CACHE = new HashMap<String, ImageIcon>();

    private IconLoader() {
    }

    public static synchronized ImageIcon load(String path) {
        ImageIcon icon = CACHE.get(path);
        if (icon == null) {
            URL url = IconLoader.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
            icon = url != null ? new ImageIcon(url) : placeholder(path);
            CACHE.put(path, icon);
        }
        return icon;
    }

    public static ImageIcon getIcon(String path) {
        return load(path);
    }

    public static ImageIcon loadIcon(String path) {
        return load(path);
    }

    /** Whether the icon is the blank image given for a path the resources do not hold. */
    public static boolean isPlaceholder(javax.swing.Icon icon) {
        return icon instanceof ImageIcon && ((ImageIcon) icon).getImage() instanceof BufferedImage;
    }

    /** A blank image of the size the path names. */
    static ImageIcon placeholder(String path) {
        int size = DEFAULT_SIZE;
        Matcher m = SIZE.matcher(path);
        if (m.find()) {
            int n = Integer.parseInt(m.group(1));
            if (n >= 8 && n <= 256) {
                size = n;
            }
        }
        return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), path);
    }
}
