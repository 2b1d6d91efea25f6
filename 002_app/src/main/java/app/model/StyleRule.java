package app.model;

/** A style a generated document gives the output of one model type: the paragraph style's id. */
public class StyleRule {
    private final String modelType;
    private final String styleId;

    public StyleRule(String modelType, String styleId) {
        this.modelType = modelType;
        this.styleId = styleId;
    }

    public String getModelType() {
        return modelType;
    }

    public String getStyleId() {
        return styleId;
    }
}
