package app.diagram.element;

import java.io.IOException;

import app.diagram.ChildElement;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * The shape of an architecture element that shows as a box or as its symbol: how it shows, set on
 * the shape ("showOption": 2 as a box, 3 as a symbol), or 0 to follow its diagram's option for its
 * kind; saved with it.
 */
public abstract class OptionItem extends ChildElement {

    public static final String SHOW_OPTION = "showOption";

    private int option;

    protected OptionItem(String shapeType) {
        super(shapeType);
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
        firePropertyChanged(SHOW_OPTION);
    }

    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        if (option != 0) {
            r_saveSetProperty(properties, SHOW_OPTION, option);
        }
        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        option = r_loadGetPropertyAsInt(properties, SHOW_OPTION, 0);
    }
}
