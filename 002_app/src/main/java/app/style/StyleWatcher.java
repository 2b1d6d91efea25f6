package app.style;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.DiagramAddressHolder;

/**
 * Follows a legend's style: each change of its colours or line (or its detaching) calls onStyleChanged.
 * The style may be switched for another, or dropped by dispose.
 */
public abstract class StyleWatcher {
    /** The legend's properties that make its style, and its detaching. */
    private static final java.util.Set<String> STYLE_PROPERTIES = new java.util.HashSet<String>(
            java.util.Arrays.asList("fillColor", "outlineColor", "fontColor", "borderStroke", "detached"));
    private DiagramAddressHolder style;
    private final PropertyChangeListener listener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if (STYLE_PROPERTIES.contains(e.getPropertyName())) {
                onStyleChanged();
            }
        }
    };

    protected StyleWatcher(DiagramAddressHolder style) {
        setStyle(style, false);
    }

    protected abstract void onStyleChanged();

    public DiagramAddressHolder getStyle() {
        return style;
    }

    /** Follows the given style instead; with fire, onStyleChanged runs once for the switch. */
    public void setStyle(DiagramAddressHolder newStyle, boolean fire) {
        if (style != null) {
            style.removePropertyChangeListener(listener);
        }
        style = newStyle;
        if (style != null) {
            style.addPropertyChangeListener(listener);
        }
        if (fire) {
            onStyleChanged();
        }
    }

    public void dispose() {
        setStyle(null, false);
    }
}
