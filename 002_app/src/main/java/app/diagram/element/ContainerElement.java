/*
 * A cabinet shape that adds one int, its drawer layout, to what ContainerView keeps. Changes made
 * through setLayoutMode or the generic int property named DRAWER_LAYOUT both invalidate the layout
 * and notify listeners. Saving and loading use that same property name.
 */
package app.diagram.element;

import java.io.IOException;

import app.diagram.ChildElement;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * A cabinet of a documentation cabinet diagram: it holds drawers and other cabinets, laid out by
 * its drawer layout (saved with it).
 */
public class ContainerElement extends ContainerView {

    public static final String SHAPE_TYPE = "DocumentationCabinetCabinet";
    public static final String DRAWER_LAYOUT = "drawerLayout";

    private int drawerLayout;

    public ContainerElement() {
        super(SHAPE_TYPE);
    }

    /** How the cabinet lays out its drawers (1 stacked, 3 side by side ...). */
    public void setLayoutMode(int layoutMode) {
        // The field is stored first so the relayout and the listeners fired next see the new
        // value.
        this.drawerLayout = layoutMode;
        invalidateLayout();
        firePropertyChanged(DRAWER_LAYOUT);
    }

    public int getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public int getIntProperty(String propertyName) {
        // Only DRAWER_LAYOUT is answered here; every other name goes to the superclass.
        return DRAWER_LAYOUT.equals(propertyName) ? drawerLayout : super.getIntProperty(propertyName);
    }

    @Override
    public void setIntProperty(String propertyName, int value) {
        if (DRAWER_LAYOUT.equals(propertyName)) {
            // Routed through setLayoutMode so that a generic property change also relays out and
            // fires, not just stores.
            setLayoutMode(value);
        } else {
            super.setIntProperty(propertyName, value);
        }
    }

    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        r_saveSetProperty(properties, DRAWER_LAYOUT, drawerLayout);
        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        // The current value is passed as the fallback. It is assigned directly, without
        // invalidating or firing.
        drawerLayout = r_loadGetPropertyAsInt(properties, DRAWER_LAYOUT, drawerLayout);
    }
}
