package app.diagram.element;

import java.io.IOException;

import app.diagram.ChildElement;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * A shape that links to something outside the diagram: a file of the project (link type 0,
 * shown by its picture) or an address (1); saved with the shape.
 */
public class LinkShape extends ChildElement {

    public static final String SHAPE_TYPE = "LinkShape";
    public static final int FILE = 0;

    private int linkType;
    private String target;

    public LinkShape() {
        super(SHAPE_TYPE);
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
        firePropertyChanged("linkType");
    }

    /** The linked file or address. */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
        firePropertyChanged("target");
    }

    /** The stored path of the picture the shape shows: the linked file's, for a file link. */
    public String getImagePath() {
        return linkType == FILE && target != null ? target : getImageName();
    }

    /** Shows the link's picture again, after its file or type changed (a merge brings them in anew). */
    public void updateLayout() {
        setImageFile(getImagePath());
    }

    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        r_saveSetProperty(properties, "linkType", linkType);
        r_saveSetProperty(properties, "target", target);
        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        linkType = r_loadGetPropertyAsInt(properties, "linkType", linkType);
        target = r_loadGetPropertyAsString(properties, "target", target);
    }
}
