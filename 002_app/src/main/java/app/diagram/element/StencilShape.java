/*
 * Describes a shape drawn from a stencil by three strings: the stencil's type, its file and its
 * folder. Each setter stores its value and then fires a property change named after that field.
 * Saving adds the three values under those same names to the properties the base class writes.
 * Loading reads them back after the base class has loaded its own.
 */
package app.diagram.element;

import java.io.IOException;

import app.diagram.ChildElement;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * A shape drawn from a stencil: the stencil's type, its file and the folder of its pictures, kept
 * with the project's generic shapes ("genericshape/"); saved with the shape.
 */
public class StencilShape extends ChildElement {

    public static final String SHAPE_TYPE = "StencilShape";
    private static final String FOLDER = "genericshape/";

    private String stencilType;
    private String stencilFile;
    private String stencilFolder;

    public StencilShape() {
        super(SHAPE_TYPE);
    }

    /** The stored path of a stencil file. */
    public static String getStencilFilePath(String stencilFile) {
        // The name is appended to the folder with no separator added, so file "a.png" yields
        // "genericshape/a.png".
        return FOLDER + stencilFile;
    }

    /** The stored path of the definition of a stencil type. */
    public static String toResourceName(String stencilType) {
        // The type name gets the folder in front and ".xml" after it, so type "flow" yields
        // "genericshape/flow.xml".
        return FOLDER + stencilType + ".xml";
    }

    public String getStencilType() {
        return stencilType;
    }

    public void setStencilType(String stencilType) {
        this.stencilType = stencilType;
        firePropertyChanged("stencilType");
    }

    public String getStencilFile() {
        return stencilFile;
    }

    public void setStencilFile(String stencilFile) {
        this.stencilFile = stencilFile;
        firePropertyChanged("stencilFile");
    }

    public String getStencilFolder() {
        return stencilFolder;
    }

    public void setStencilFolder(String stencilFolder) {
        this.stencilFolder = stencilFolder;
        firePropertyChanged("stencilFolder");
    }

    /**
     * The base class's properties are written first and the stencil's three values are added to
     * that same set.
     */
    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        r_saveSetProperty(properties, "stencilType", stencilType);
        r_saveSetProperty(properties, "stencilFile", stencilFile);
        r_saveSetProperty(properties, "stencilFolder", stencilFolder);
        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        // Each read passes the field's current value as the fallback, so a property missing from
        // the set leaves the field as it was, which is null on a new shape.
        stencilType = r_loadGetPropertyAsString(properties, "stencilType", stencilType);
        stencilFile = r_loadGetPropertyAsString(properties, "stencilFile", stencilFile);
        stencilFolder = r_loadGetPropertyAsString(properties, "stencilFolder", stencilFolder);
    }
}
