package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A column of a grid diagram ("GridDiagramColumn"): its kind (0 a property of the listed
 * element, 1 a tagged value, 3 the related use cases, 7 the children ...), the property or tagged
 * value it shows, the name of the source it reads from, and its width. Its values are kept, saved and loaded by DescribedElement.
 */
public class AttributeDefinition extends DescribedElement {

    public static final String MODEL_TYPE = "GridDiagramColumn";
    static final String COLUMN_TYPE = "columnType";
    static final String COLUMN_VALUE = "columnValue";
    static final String COLUMN_WIDTH = "columnWidth";
    static final String SOURCE_NAME = "sourceName";
    static final String DEFAULT_VALUE = "defaultValue";
    static final int DEFAULT_WIDTH = 100;

    /** The registered type of the columns, with the values a column keeps. */
    static ModelContext createContext() {
        ModelContext context = new ModelContext(AttributeDefinition.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(COLUMN_TYPE, 2, "Column Type"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(COLUMN_VALUE, 0, "Column Value"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(COLUMN_WIDTH, 2, "Column Width"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(SOURCE_NAME, 0, "Source Name"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(DEFAULT_VALUE, 0, "Default Value"));
        return context;
    }

    public AttributeDefinition(ModelContext context) {
        super(context);
    }

    public int getKind() {
        return getModelPropertyAsInt(COLUMN_TYPE);
    }

    public void setKind(int kind) {
        setModelPropertyAsInt(COLUMN_TYPE, kind);
    }

    public int getType() {
        return getKind();
    }

    public void setType(int type) {
        setKind(type);
    }

    /** The property (or tagged value) the column shows. */
    public String getKey() {
        return getModelPropertyAsString(COLUMN_VALUE);
    }

    public void setKey(String key) {
        setModelPropertyAsString(COLUMN_VALUE, key);
    }

    public String getPropertyName() {
        return getKey();
    }

    public String getAttributeName() {
        return getKey();
    }

    public void setFieldName(String fieldName) {
        setKey(fieldName);
    }

    public String getSourceName() {
        return getModelPropertyAsString(SOURCE_NAME);
    }

    public void setSourceName(String sourceName) {
        setModelPropertyAsString(SOURCE_NAME, sourceName);
    }

    /** The value the column gives an element that has none (a baggage's attribute); null for none. */
    public String getDefaultValue() {
        return getModelPropertyAsString(DEFAULT_VALUE);
    }

    public void setDefaultValue(String defaultValue) {
        setModelPropertyAsString(DEFAULT_VALUE, defaultValue);
    }

    /** The width the column was given, in base pixels; a column never sized is DEFAULT_WIDTH wide. */
    public int getWidth() {
        int width = getModelPropertyAsInt(COLUMN_WIDTH);
        return width > 0 ? width : DEFAULT_WIDTH;
    }

    public void setWidth(int width) {
        setModelPropertyAsInt(COLUMN_WIDTH, width);
    }

    /** The column's kind, as the grid's column actions ask for it (0 a property, 7 the children ...). */
    public int getLevel() {
        return getKind();
    }

    public int getDepth() {
        return getLevel();
    }
}
