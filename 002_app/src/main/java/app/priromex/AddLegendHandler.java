package app.priromex;

import app.context.ApplicationContext;
import app.project.Project;
import app.i18n.Messages;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.PriroMexModel;
import app.viewpoint.ElementType;

/**
 * Add-mode provider: it shows the shape-picking panel, starts a canvas shape selection on refresh,
 * and attaches new legends to the diagram's legend holder.
 */
final class AddLegendHandler extends AbstractPriroMex {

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
        final ElementType dt = new ElementType(null);
        dt.setShapeType(fullType);
        dt.setMeaning(simpleType);
        // A diagram named "Flow" and a type "Task" give the title "Flow - Task".
        dt.setTitle(this.shape.getName() + " - " + simpleType);
        dt.apply(diagram);
        final PriroMexModel legend = dt.create();
        final ApplicationContext context = ApplicationContext.getInstance();
        // Each property is recorded before it changes. With no application context, the changes
        // are made unrecorded.
        if (context != null) {
            context.record(legend.getModelPropertyByName("diagramLegend"));
        }
        legend.setLegendHolder(front);
        if (context != null) {
            context.record(front.getModelPropertyByName("shapeLegends"));
        }
        front.getShapeLegends(true).add(legend);
        return legend;
    }
}
