package app.priromex;

import app.link.LinkEntry;
import app.model.ModelItem;
import app.project.Project;

/**
 * What a model walk (ModelWalker) and the jump elements it finds show their items to: the project
 * walked, each item with its value (its name) and where it was found, the named elements a diagram
 * shows (editable or not), its connectors' elements, leaving an item, and the end of the walk.
 */
public interface ElementVisitor {

    Project getVisitedProject();

    void visit(ModelItem element, String value, app.notation.TextLocation ti);

    void visitEditable(ModelItem element, String value, boolean editable, app.notation.TextLocation ti);

    LinkEntry visitEditableLink(String value, ModelItem owner, String detail, boolean editable, app.notation.TextLocation ti);

    void leave(ModelItem element);

    void finish();
}
