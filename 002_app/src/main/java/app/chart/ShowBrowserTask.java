package app.chart;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.checktree.ScopeModel;
import app.dialog.AbstractDialog;
import app.naming.ElementNameParser;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementArray;
import app.workitem.transit.ModelElementList2;
import app.workitem.transit.TransitChart;

/**
 * The chart configuration dialog as the host of its header panel: OK writes the scope, chart type,
 * columns and rows into the edited chart setting and into its counterpart (the other revision's
 * setting of the same artifact), then closes the dialog; Cancel closes it.
 */
class ShowBrowserTask extends ChartDialogHost {

    private final TransitChart diagram;
    private final TransitChart context;
    private final AbstractDialog dialog;
    private final ScopeModel scope;
    private final ChartHeaderConverter converter;

    private ShowBrowserTask(TransitChart diagram, TransitChart context, AbstractDialog dialog, ScopeModel scope,
            ChartHeaderConverter converter) {
        super(true, true, false, false, true, false);
        this.diagram = diagram;
        this.context = context;
        this.dialog = dialog;
        this.scope = scope;
        this.converter = converter;
    }

    static ShowBrowserTask create(TransitChart diagram, TransitChart context, AbstractDialog dialog, ScopeModel scope,
            ChartHeaderConverter converter) {
        return new ShowBrowserTask(diagram, context, dialog, scope, converter);
    }

    @Override
    String getDefaultName() {
        return diagram.getName();
    }

    @Override
    void setDefaultName(String name) {
        diagram.setName(name);
    }

    /** A chart setting deleted while the dialog was open takes no configuration. */
    @Override
    boolean isValid() {
        return !diagram.isDeleted();
    }

    @Override
    void finish(ChartHeaderPanel panel, boolean extended) {
        ChartRelationshipSet type = (ChartRelationshipSet) panel.getListPanel().getChartTypeCombo().getSelectedItem();
        ChartHeaderSpec[] columns = converter.toSpecs(panel.getColumnList(), false);
        ChartHeaderSpec[] rows = converter.toSpecs(panel.getRowList(), false);
        apply(diagram, type, columns, rows);
        if (context != null && context != diagram) {
            apply(context, type, columns, rows);
        }
        dialog.close();
    }

    private void apply(TransitChart chart, ChartRelationshipSet type, ChartHeaderSpec[] columns, ChartHeaderSpec[] rows) {
        ElementCollection scopes = new ModelElementList2();
        MetaModelProxy[] elements = scope.getElements();
        if (elements != null) {
            for (MetaModelProxy element : elements) {
                ModelElement2 found = element.getMetaModelElement();
                if (found != null) {
                    scopes.addMetaModelElement(found);
                }
            }
        }
        chart.setScopes(scopes);
        chart.setChartType(type);
        chart.setColumns(toLinks(chart, chart.getColumns(false), columns));
        chart.setRows(toLinks(chart, chart.getRows(false), rows));
    }

    /**
     * The chart's header links for the specs (kind 0 a model type, 1 an element by its name in the
     * chart's model, 2 a generic model type); the links they replace are deleted.
     */
    private static ModelElementArray toLinks(TransitChart chart, ModelElementArray old, ChartHeaderSpec[] specs) {
        if (old != null) {
            for (MetaModelLink link : old.getLinks()) {
                link.delete();
            }
        }
        ModelElementArray links = new ModelElementArray();
        for (ChartHeaderSpec spec : specs == null ? new ChartHeaderSpec[0] : specs) {
            MetaModelLink link = (MetaModelLink) chart.createChild("ChartHeader");
            switch (spec.getKind()) {
            case ModelType:
                link.setKind(0);
                link.setTargetName(spec.getTypeSpec().typeName);
                break;
            case Instance:
                link.setKind(1);
                link.setTargetName(ElementNameParser.nameOf(spec.getElement().getMetaModelProxy(), chart.getModelRepository()));
                break;
            default:
                link.setKind(2);
                link.setTargetName(spec.getTypeSpec().typeName);
            }
            links.addMetaModelElement(link);
        }
        return links;
    }

    /** Cancel put the panel back; the dialog closes without a change. */
    @Override
    void notifyRestored() {
        dialog.close();
    }

    @Override
    JScrollPane getScrollPane() {
        return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, dialog);
    }
}
