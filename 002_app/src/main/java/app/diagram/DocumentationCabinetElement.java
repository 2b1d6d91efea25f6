package app.diagram;

import alvotor.metamodel.ModelContext;

/** A documentation cabinet diagram: the architecture repository's cabinets and drawers. */
public class DocumentationCabinetElement extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "DocumentationCabinet";

    public DocumentationCabinetElement(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** How the cabinets are shown (0 as drawn); saved with the diagram. */
    public void setDisplayMode(int displayMode) {
        setLink("displayMode", String.valueOf(displayMode));
    }
}
