package app.workitem.transit;

/** Makes a use case stereotype show its use cases as boxes. */
public class UseCaseStereotypeFactory {
    public void apply(ModelElement3 stereotype, ModelRepository profile) {
        stereotype.setModelPropertyAsString("presentation", "box");
    }
}
