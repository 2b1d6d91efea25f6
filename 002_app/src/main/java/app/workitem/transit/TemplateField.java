package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A field of a form's text item ("FITextInstance"): its data type ("dataType") and the options a
 * value is chosen from ("options"). Its other properties are those its descriptor declares, kept
 * by DescribedElement.
 */
public class TemplateField extends DescribedElement {

    public TemplateField(ModelContext context) {
        super(context);
    }

    public String getDataType() {
        return getModelPropertyAsString("dataType");
    }

    public void setDataType(String dataType) {
        setModelPropertyAsString("dataType", dataType);
    }

    /** The options; null when there are none and create is false. */
    public ElementCollection getOptions(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("options", create);
    }

    public void setOptions(ElementCollection options) {
        setModelPropertyAsMetaModelElementCollection("options", options);
    }

    /** The text entered in the field ("value"). */
    public String getValue() {
        return getModelPropertyAsString("value");
    }

    public void setValue(String value) {
        setModelPropertyAsString("value", value);
    }

    /** The "text" property as the generated document shows it; null when unset. */
    public String getText() {
        return getModelPropertyAsString("text");
    }

}
