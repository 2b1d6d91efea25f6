/*
 * Gathers model items during a ModelWalker traversal on behalf of DiagramTypeProvider. Plain
 * visits add the visited element, and link visits add the link's owner; the editable variants add
 * an item only when editable is true. Items are appended to the public collected list in visit
 * order with duplicates kept, so callers filter afterwards. No walker is supplied, no named
 * element or link entry is created, and leave, finish and visitRecord do nothing, so the collector
 * only records.
 */
package app.chooser;

import java.util.ArrayList;

import app.link.LinkEntry;
import app.model.ModelItem;
import app.model.NamedElement;
import app.notation.TextLocation;
import app.project.Project;
import app.priromex.ElementVisitor;
import app.priromex.ModelRecord;
import app.priromex.ModelWalker;

class ElementCollector implements ElementVisitor {

    /**
     * The visit methods fill this list and the owner reads it directly once the walk ends. It is
     * never cleared, so one instance accumulates items across walks.
     */
    public ArrayList<ModelItem> collected;

    final DiagramTypeProvider owner;

    ElementCollector(DiagramTypeProvider owner) {
        super();

        // set reference
        this.owner = owner;

        // create resources
        collected = new ArrayList<>();
    }

    public ModelWalker getWalker() {
        return (null);
    }

    /**
     * Walks visit the project held by the owner's context at call time.
     */
    public Project getVisitedProject() {
        return (owner.context.project);
    }

    public void visit(ModelItem element, String value,
                           TextLocation ti) {

        // add
        collected.add(element);
    }

    public void visitEditable(ModelItem element, String value,
                           boolean editable, TextLocation ti) {

        // check
        if (editable) {

            // add
            collected.add(element);
        }
    }

    /**
     * The owner parameter shadows the field of the same name. Here it is the item that owns the
     * link, not the DiagramTypeProvider, and that item is what gets collected.
     */
    public LinkEntry visitLink(String value,
                                      ModelItem owner,
                                      String detail,
                                      TextLocation ti) {

        // add
        collected.add(owner);

        return (null);
    }

    public LinkEntry visitEditableLink(String value,
                                      ModelItem owner,
                                      String detail,
                                      boolean editable,
                                      TextLocation ti) {
        // check
        if (editable) {

            // add
            collected.add(owner);
        }

        return (null);
    }

    public void leave(ModelItem element) {
        // nothing
    }

    public void finish() {
        // nothing
    }

    public NamedElement createNamedElement(String l1, String l2,
                                        String l3, TextLocation ti,
                                        String value, int color_hex,
                                        String value2) {
        return (null);
    }

    public void visitRecord(ModelRecord object, TextLocation ti,
                        String value, int index) {
        // nothing
    }
}
