package app.diagram;

import alvotor.metamodel.ModelContext;

/** A project's home view: the diagram the home button goes back to (DiagramStore). */
public class HomeView extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "HomeView";

    public HomeView(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }
}
