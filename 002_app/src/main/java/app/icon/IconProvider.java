package app.icon;

import javax.swing.Icon;

/**
 * Provides an icon
 */
public interface IconProvider {

    /**
     * Typed as a plain Icon, so callers cannot rely on resizing or getImage.
     */
    Icon getIcon();

}
