package v.document;

import v.keys.TemplateKey;

/**
 * One template applied to one target, as a loop or combined template yields it: the template's
 * name, the target's model type, id and kind, and the key of the build that yielded it.
 */
public class TemplateElement extends TemplateItem {
    private final TemplateKey key;
    private final String templateName;
    private final String modelType;
    private final String modelId;
    private final int kind;

    public TemplateElement(TemplateKey key, String templateName, String modelType, String modelId, int kind) {
        this.key = key;
        this.templateName = templateName;
        this.modelType = modelType;
        this.modelId = modelId;
        this.kind = kind;
    }

    public TemplateKey getKey() {
        return key;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getModelType() {
        return modelType;
    }

    public String getModelId() {
        return modelId;
    }

    public int getKind() {
        return kind;
    }
}
