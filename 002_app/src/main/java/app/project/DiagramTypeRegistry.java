package app.project;

import javax.swing.ImageIcon;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.diagram.DiagramIcons;

/**
 * The pictures of the diagram types: the drawn icon class of a type (IconRegistry's), else the
 * image icon the diagram list shows for it (DiagramIcons).
 */
public class DiagramTypeRegistry {

    private static final DiagramTypeRegistry INSTANCE = new DiagramTypeRegistry();

    public static DiagramTypeRegistry getInstance() {
        return INSTANCE;
    }

    /** The drawn icon class of the type, or null where it has none. */
    @SuppressWarnings("unchecked")
    public Class<? extends ResizableIcon> getIconClass(String type) {
        Class<?> iconClass = type == null ? null : IconRegistry.getInstance().getIconClass(type);
        return iconClass != null && ResizableIcon.class.isAssignableFrom(iconClass)
                ? (Class<? extends ResizableIcon>) iconClass : null;
    }

    /** The image icon of the type, or null where it has none. */
    public ImageIcon getImageIcon(String type) {
        return type == null ? null : DiagramIcons.getInstance().getIcon(type);
    }
}
