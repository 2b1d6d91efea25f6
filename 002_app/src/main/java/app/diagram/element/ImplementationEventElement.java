package app.diagram.element;

import java.io.IOException;

import app.diagram.ChildElement;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * The shape of an implementation event: how it shows, set on the shape ("showOption": 2 as a box,
 * 3 as a symbol), or 0 to follow its diagram's option for implementation events; saved with it.
 */
public class ImplementationEventElement extends ChildElement {

    public static final String SHAPE_TYPE = "AlvoTorImplementationEvent";
    public static final String SHOW_OPTION = "showOption";

    private int showOption;

    public ImplementationEventElement() {
        super(SHAPE_TYPE);
    }

    public int getShowOption() {
        return showOption;
    }

    public void setShowOption(int showOption) {
        this.showOption = showOption;
        firePropertyChanged(SHOW_OPTION);
    }

    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        if (showOption != 0) {
            r_saveSetProperty(properties, SHOW_OPTION, showOption);
        }
        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        showOption = r_loadGetPropertyAsInt(properties, SHOW_OPTION, 0);
    }
}
