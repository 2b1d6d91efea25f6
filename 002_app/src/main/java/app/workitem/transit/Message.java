package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.project.Project;

/**
 * A message of an interaction ("Message"): its kind ("kind": 0 a call between objects, 1 a message
 * that takes time, 2 one that creates its receiver, 3 one to itself, 4 a recursive one). Its shape
 * is a message connector (app.connector.MessageConnector).
 */
public class Message extends DescribedElement {

    public static final String MODEL_TYPE = "Message";

    public Message(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(Message.class, MODEL_TYPE);
        context.addAttribute(new AttributeDefinition("kind", 5, "Kind"));
        return context;
    }

    public int getKind() {
        return getModelPropertyAsInt("kind");
    }

    /** The message's master view: the first shape that shows it, diagram by diagram in the project; null where none does. */
    public DiagramElement2 getMasterModelViewDiagramElement(Project project) {
        DiagramHolder holder = project == null ? null : project.getDiagramHolder();
        if (holder != null) {
            for (Diagram diagram : holder.getDiagrams()) {
                DiagramElement2 shape = diagram.presentationOf(this);
                if (shape != null) {
                    return shape;
                }
            }
        }
        return null;
    }
}
