package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A link of a chart's series to a model element: its kind ("kind"; kind 1 binds its target by the
 * target's name or address) and that target name ("value"). Its other properties are those its
 * descriptor declares, kept by DescribedElement.
 */
public class MetaModelLink extends DescribedElement {

    public MetaModelLink(ModelContext context) {
        super(context);
    }

    public int getKind() {
        return getModelPropertyAsInt("kind");
    }

    public String getTargetName() {
        return getModelPropertyAsString("value");
    }

    public void setTargetName(String targetName) {
        setModelPropertyAsString("value", targetName);
    }

    public void setKind(int kind) {
        setModelPropertyAsInt("kind", kind);
    }
}
