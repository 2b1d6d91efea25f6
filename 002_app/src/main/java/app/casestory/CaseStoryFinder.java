package app.casestory;

import java.util.Iterator;

import app.project.Project;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.StereotypeContainer;

/** Finds the project's case story: a use case carrying the "Case Story" stereotype. */
public final class CaseStoryFinder {

    public static final String STEREOTYPE = "Case Story";

    private CaseStoryFinder() {
    }

    /**
     * The first use case of the project's model with the stereotype; null where none has it. The
     * stereotypes of a use case are made where asked (makeStereotypes), else only read.
     */
    public static ElementInfo find(Project project, boolean makeStereotypes) {
        Iterator it = project.getProjectModel().getElementsOfType(ElementInfo.MODEL_TYPE);
        while (it != null && it.hasNext()) {
            Object element = it.next();
            if (element instanceof ElementInfo) {
                StereotypeContainer stereotypes = ((ElementInfo) element).getStereotypeContainer(makeStereotypes);
                if (stereotypes != null && stereotypes.hasStereotype(STEREOTYPE)) {
                    return (ElementInfo) element;
                }
            }
        }
        return null;
    }
}
