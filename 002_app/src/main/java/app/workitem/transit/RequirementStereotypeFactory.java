package app.workitem.transit;

/** Gives a requirement stereotype the tagged values every requirement carries: its id and its text. */
public class RequirementStereotypeFactory {
    public void apply(ModelElement3 stereotype, ModelRepository profile) {
        for (String name : new String[] { "id", "text" }) {
            if (stereotype.getChildByName(name) == null) {
                stereotype.createChild("TaggedValueDefinition", name);
            }
        }
    }
}
