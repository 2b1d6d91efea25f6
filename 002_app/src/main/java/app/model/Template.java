package app.model;

import app.types.TemplateType;

/**
 * A document template that a template tag names: what it renders, the model type (or diagram
 * type) it is written for, and its name.
 */
public class Template {
    private final TemplateType kind;
    private final String modelType;
    private final String name;

    public Template(TemplateType kind, String modelType, String name) {
        this.kind = kind;
        this.modelType = modelType;
        this.name = name;
    }

    public TemplateType getKind() {
        return kind;
    }

    public String getModelType() {
        return modelType;
    }

    public String getName() {
        return name;
    }
}
