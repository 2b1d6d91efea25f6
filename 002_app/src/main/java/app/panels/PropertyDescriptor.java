package app.panels;

import java.util.HashMap;
import java.util.Map;

/**
 * The property a panel is made for, as the page making the panel declares it: its settings by name
 * (the kind of editor it shows, "editorKind") and the name that elements made in the panel take.
 * The page declares it just before it makes the panel, whose constructor takes it
 * (PropertyPanel.propertyDescriptor); a panel made without one gets an empty descriptor.
 */
public class PropertyDescriptor {

    private static final ThreadLocal<PropertyDescriptor> DECLARED = new ThreadLocal<>();

    private final Map<String, String> attributes = new HashMap<>();

    private final String defaultName;

    public PropertyDescriptor(String defaultName) {
        this.defaultName = defaultName;
    }

    /** Sets a setting of the property; answers the descriptor. */
    public PropertyDescriptor setAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    /** The setting of the name; null where none is set. */
    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public String getDefaultName() {
        return defaultName;
    }

    /** Makes this the descriptor of the next panel made on this thread. */
    public void declare() {
        DECLARED.set(this);
    }

    /** The descriptor declared for the panel being made, taken once; an empty one where none was. */
    static PropertyDescriptor take() {
        PropertyDescriptor declared = DECLARED.get();
        DECLARED.remove();
        return declared != null ? declared : new PropertyDescriptor(null);
    }
}
