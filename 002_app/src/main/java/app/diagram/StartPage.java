package app.diagram;

import alvotor.metamodel.ModelContext;

/** A project's start page: the diagram shown first to a new user of the project (DiagramStore). */
public class StartPage extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "StartPage";

    public StartPage(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }
}
