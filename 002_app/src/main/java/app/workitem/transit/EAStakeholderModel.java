package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A stakeholder of the process model. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAStakeholderModel extends DescribedElement {

    public EAStakeholderModel(ModelContext context) {
        super(context);
    }

    public void setKeyConcerns(String keyConcerns) {
        setModelPropertyAsString("keyConcerns", keyConcerns);
    }

    public void setStakeholderClass(String stakeholderClass) {
        setModelPropertyAsString("stakeholderClass", stakeholderClass);
    }

    /** The stakeholder's class is chosen among the classes the project's stakeholders already have, or typed. */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        if ("stakeholderClass".equals(name)) {
            java.util.Set<String> classes = new java.util.TreeSet<String>();
            if (getModelRepository() != null) {
                for (ModelElement2 stakeholder : getModelRepository().getElementsByType(getModelType())) {
                    String value = stakeholder.getModelPropertyAsString(name);
                    if (value != null && !value.isEmpty()) {
                        classes.add(value);
                    }
                }
            }
            return new SelectionProperty(this, name, "Stakeholder Class", true, "", classes.toArray(new String[0]), true);
        }
        return super.getModelPropertyByName(name);
    }
}
