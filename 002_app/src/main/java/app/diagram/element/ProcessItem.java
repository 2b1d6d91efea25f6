package app.diagram.element;

import java.io.IOException;

import app.diagram.ChildElement;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * The shape of a technology process: how it shows, set on the shape ("showOption": 2 as a box, 3 as
 * a symbol), or 0 to follow its diagram's option for technology processes; saved with it.
 */
public class ProcessItem extends ChildElement {

    public static final String SHAPE_TYPE = "AlvoTorTechnologyProcess";
    public static final String SHOW_OPTION = "showOption";

    private int option;

    public ProcessItem() {
        super(SHAPE_TYPE);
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
