/*
 * Adds a legend for a shape picked on the active diagram, and serves as the dialog's provider in
 * add mode. refresh starts shape picking in the editor and hands the result to
 * ShapeSelectionListener, which calls back into createLegend on the first pick. createLegend
 * builds the legend under the diagram's legend holder, stores its type and names, records undo
 * state when an application context exists, and links the legend to that holder.
 */
package app.priromex;

import app.context.ApplicationContext;
import app.project.Project;
import app.i18n.Messages;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.PriroMexModel;
import app.viewpoint.ElementType;

final class AddLegendHandler extends AbstractPriroMex {

    /**
     * Editor, status bar and diagram are read directly by ShapeSelectionListener, so they are
     * package-visible.
     */
    final DiagramEditor editor;
    final Callout statusBar;
    final app.diagram.Diagram shape;

    AddLegendHandler(
            final Project diagram,
            final DiagramEditor editor,
            final Callout statusBar,
            final app.diagram.Diagram shape) {
        super(diagram);
        this.editor = editor;
        this.statusBar = statusBar;
        this.shape = shape;
    }

    @Override
    public String getLabel() {
        return Messages.get("Add Shape Legend");
    }

    @Override
    public String getDescription() {
        return Messages.get("Create New Legend");
    }

    @Override
    protected boolean isEditable() {
        return true;
    }

    @Override
    protected void refresh() {
        this.editor.startShapeSelection(new ShapeSelectionListener(this));
    }

    @Override
    protected PriroMexModel createLegend(final Project diagram, final String fullType,
            final String simpleType) {
        final LegendHolder front = this.shape.getLegendHolder(true);
        // the legend is made in the diagram's holder, then given its type, names and style
        final PriroMexModel legend = (PriroMexModel) front.createChild("PriroMex", simpleType);
        final ElementType dt = new ElementType(legend);
        dt.setType(fullType);
        dt.setName(simpleType);
        // A diagram named "Flow" and the type "Task" give the full name "Flow - Task".
        dt.setFullName(this.shape.getName() + " - " + simpleType);
        dt.saveTo(diagram);
        final ApplicationContext context = ApplicationContext.getInstance();
        if (context != null) {
            // The property is recorded before setLegendHolder changes it, so undo can restore the
            // earlier value.
            legend.rememberUndoSetProperty("diagramLegend");
        }
        legend.setLegendHolder(front);
        if (context != null) {
            front.getLegends(true);
            ((app.workitem.transit.TicketedElement) front).rememberUndoSetProperty("shapeLegends");
        }
        // The holder's list gains the legend only after its undo state has been recorded.
        front.getLegends(true).addMetaModelElement(legend);
        return legend;
    }
}
