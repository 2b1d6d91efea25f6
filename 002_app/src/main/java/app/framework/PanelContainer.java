package app.framework;

import app.properties.PropertyPanel;

/**
 * The component that lays out the property panels of a sheet, where one panel finds another by
 * the property it edits.
 */
public interface PanelContainer {

    /** The panel of the property; null where the container has none. */
    PropertyPanel findPanel(String propertyName);
}
