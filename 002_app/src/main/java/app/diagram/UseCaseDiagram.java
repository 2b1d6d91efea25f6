package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelElement2;

/** A use case diagram of one use case ("useCaseId"), whose description pages are stored with the project. */
public class UseCaseDiagram extends ElementLinkedDiagram {

    public static final String DIAGRAM_TYPE_NAME = "UseCaseDiagram";

    public UseCaseDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME, "useCaseId");
    }

    public ModelElement2 getUseCase() {
        return linkedElement();
    }

    /** The path of the stored page of a use case description, by the description's id. */
    public static String createLink(String descriptionId) {
        return "UseCaseDescription/" + descriptionId + ".html";
    }
}
