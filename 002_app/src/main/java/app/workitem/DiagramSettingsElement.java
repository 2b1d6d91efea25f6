/*
 * Keeps a diagram's or element's settings as model properties. createContext declares the
 * attributes a settings element carries, and each getter and setter reads or writes one of them by
 * its key through the inherited typed accessors. The keys used below must match the names declared
 * in createContext.
 */
package app.workitem;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/**
 * Settings kept under a diagram or a model element (model type "DiagramSettings"): size, title,
 * label and kind; settings of kind 0 name a file of the project by their label.
 */
public class DiagramSettingsElement extends DescribedElement implements DiagramSettings {

    /**
     * The type name used both by the context and by DiagramSettingsUtil when it looks up settings
     * children.
     */
    public static final String MODEL_TYPE = "DiagramSettings";

    public DiagramSettingsElement(ModelContext context) {
        super(context);
    }

    /**
     * The keys read as ints (width, height, kind) are all declared with 5, the two string keys
     * with 14, and the boolean key with 1; the third argument is each attribute's display name.
     */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(DiagramSettingsElement.class, MODEL_TYPE);
        context.addAttribute(new AttributeDefinition("enabled", 1, "Enabled"));
        context.addAttribute(new AttributeDefinition("width", 5, "Width"));
        context.addAttribute(new AttributeDefinition("height", 5, "Height"));
        context.addAttribute(new AttributeDefinition("kind", 5, "Kind"));
        context.addAttribute(new AttributeDefinition("title", 14, "Title"));
        context.addAttribute(new AttributeDefinition("label", 14, "Label"));
        return context;
    }

    /**
     * Reads the "enabled" attribute that createContext declared with 1.
     */
    public boolean isEnabled() {
        return getModelPropertyAsBoolean("enabled");
    }

    public void setEnabled(boolean enabled) {
        setModelPropertyAsBoolean("enabled", enabled);
    }

    public int getWidth() {
        return getModelPropertyAsInt("width");
    }

    public void setWidth(int width) {
        setModelPropertyAsInt("width", width);
    }

    public int getHeight() {
        return getModelPropertyAsInt("height");
    }

    public void setHeight(int height) {
        setModelPropertyAsInt("height", height);
    }

    public String getTitle() {
        return getModelPropertyAsString("title");
    }

    public void setTitle(String title) {
        setModelPropertyAsString("title", title);
    }

    public String getLabel() {
        return getModelPropertyAsString("label");
    }

    public void setLabel(String label) {
        setModelPropertyAsString("label", label);
    }

    /**
     * Read through the int accessor like width and height, so kind 0 is the value the class
     * comment gives to settings whose label names a project file.
     */
    public int getKind() {
        return getModelPropertyAsInt("kind");
    }
}
