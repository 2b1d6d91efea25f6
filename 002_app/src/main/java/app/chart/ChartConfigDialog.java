/*
 * Lets the user set up a chart's scope, chart type, and column and row headers in an OK/Cancel
 * dialog. showDialog wraps the dialog in a builder, and the two charts reach initialize as an
 * argument array. createContent then fills a header panel from the chart's saved state. Saved
 * column and row links become header specs by kind: 0 and 2 become type specs that differ only in
 * their boolean flag, and 1 is looked up as a model element and dropped if not found. OK applies
 * the panel's changes, while Cancel restores its state.
 */
package app.chart;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.checktree.ScopeModel;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.crm.MatrixController;
import app.crm.TypeSpec;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementArray;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TransitChart;
import app.checktree.CheckableTree;
import app.checktree.Scope;

public class ChartConfigDialog extends AbstractDialog {
    
    /**
     * The chart being configured, read from the argument array in initialize rather than assigned
     * in the constructor.
     */
    private TransitChart diagram;
    /**
     * The second chart passed in, handed to the browser task together with the first.
     */
    private TransitChart context;
    /**
     * Built in createContent; onOk and onCancel both act on it.
     */
    private ChartHeaderPanel panel;
    
    /**
     * Returns the builder's result once open returns; onOk sets it to OK.
     */
    public static int showDialog(TransitChart diagram, TransitChart context, Component parent) {
        DialogBuilder builder= DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        ChartConfigDialog dialog= new ChartConfigDialog(diagram, context);
        builder.setContent(dialog);
        dialog.setDialogTitle(Messages.get("Configure Chart"));
        dialog.setDialogSize(780, 600);
        builder.open();
        return builder.getResult();
        }

    /**
     * The charts are passed as an array, and initialize reads them back in the same order: first
     * the configured chart, then the context.
     */
    public ChartConfigDialog(TransitChart a, TransitChart b) {
        super(null,null,container,new Object[] {a,b});
    }
    
    @Override
    protected void initialize(Object[] listenerSpec) {
        super.initialize(listenerSpec);
        this.diagram= (TransitChart)listenerSpec[0];
        this.context= (TransitChart)listenerSpec[1];
    }
     
    @Override
    public Component getHeaderComponent() {
        // The dialog shows no header component.
        return null;
    }

    @Override
    public Component createContent() {
        TransitChart diagram= this.diagram;
        TransitChart context= this.context;
        ModelRepository repo= diagram.getModelRepository();
        // The scope model starts at EaProcessSteps and is set to it again before its elements are
        // loaded.
        ScopeModel scope= new ScopeModel(Scope.EaProcessSteps);
        ChartHeaderConverter selection= new ChartHeaderConverter(repo.getProject());
        ShowBrowserTask task= ShowBrowserTask.create(diagram, context, this, scope, selection);
        panel= new ChartHeaderPanel(task, scope, selection, repo.getProject(), false);
        
        // configure scope
        CheckableTree tree= panel.getDiagramSelector().getTree();
        // The tree checks and selects the chart's saved scope; without one, it selects only the
        // chart's definition.
        ElementCollection diagramScope= diagram.getScopes(false);
        if (diagramScope!=null && diagramScope.metaModelElementCount()>0) {
            tree.setCheckedItems(proxiesOf(diagramScope));
            tree.selectItems(proxiesOf(diagramScope),true);
            }
        else tree.selectItems(new MetaModelProxy[] {diagram.getDefinitionProxy()}, true);
        
        // configure chart type
        ChartRelationshipSet type= diagram.getChartType();
        // A null type leaves the combo's current selection unchanged.
        if (type!=null) panel.getListPanel().getChartTypeCombo().setSelectedItem(type);
            
        // configure header
        Map map= null;
        Collection existingItems= new ArrayList();
        ModelElementArray existingColumns= diagram.getColumns(false);
        // For example, a kind-0 link to "X" becomes TypeSpec("X", false), a kind-2 link becomes
        // TypeSpec("X", true), and unknown kinds are skipped.
        if (existingColumns!=null && existingColumns.metaModelElementCount()>0)
            for (MetaModelLink link : existingColumns.getLinks()) {
                switch(link.getKind()) {
                case 0: {
                    existingItems.add(new ChartHeaderSpec(new TypeSpec(link.getTargetName(), false)));
                    continue;
                    }
                case 1: {
                    // The element map is built at most once, on the first kind-1 link, and the row
                    // pass reuses it.
                    if (map==null) map= MatrixController.mapElements(repo, false);
                    MetaModelProxy element= MatrixController.findElement(link.getTargetName(), map, repo);
                    // A link whose target is not found is left out rather than stopping the load.
                    if (element!=null) existingItems.add(new ChartHeaderSpec(element.getMetaModelElement()));
                    continue;
                    }
                case 2: {
                    existingItems.add(new ChartHeaderSpec(new TypeSpec(link.getTargetName(), true)));
                    continue;
                    }
                default:
                    continue;
                }
            }
        // Column specs go into the column list in saved link order.
        selection.fillList((ChartHeaderSpec[])existingItems.toArray(new ChartHeaderSpec[existingItems.size()]), panel.getColumnList());
        // A fresh list keeps the column specs out of the row list.
        existingItems= new ArrayList();
        ModelElementArray existingRows= diagram.getRows(false);
        if (existingRows!=null && existingRows.metaModelElementCount()>0)
            for (MetaModelLink link : existingRows.getLinks()) {
                switch(link.getKind()) {
                case 0: {
                    existingItems.add(new ChartHeaderSpec(new TypeSpec(link.getTargetName(), false)));
                    continue;
                    }
                case 1: {
                    if (map==null) map= MatrixController.mapElements(repo, false);
                    MetaModelProxy element= MatrixController.findElement(link.getTargetName(), map, repo);
                    if (element!=null) existingItems.add(new ChartHeaderSpec(element.getMetaModelElement()));
                    continue;
                    }
                case 2: {
                    existingItems.add(new ChartHeaderSpec(new TypeSpec(link.getTargetName(), true)));
                    continue;
                    }
                default:
                    continue;
                }
            }
        selection.fillList((ChartHeaderSpec[])existingItems.toArray(new ChartHeaderSpec[existingItems.size()]), panel.getRowList());
        
        // configure additional settings
        scope.setScope(Scope.EaProcessSteps);
        // The scope model gets the saved scope's proxies, or null when no scope is saved.
        scope.updateElements(diagram.getScopes(false)==null ? null : proxiesOf(diagram.getScopes(false)));
        // The selector shows (and on OK gives back) the scope's packages.
        panel.getDiagramSelector().reload();
        panel.getModelPackagesRadio().setSelected(true);
        panel.getGlue().setVisible(false);
        // Items load last, after the scope and the radio selection are set, so they reflect both.
        panel.getListPanel().loadItems(repo, selection, scope);
        
        return panel;
        }
     
    /** The proxies of the collection's elements, as the scope tree and scope model take them. */
    private static MetaModelProxy[] proxiesOf(ElementCollection elements) {
        // One proxy per element, in the collection's order.
        ModelElement2[] items= elements.toMetaModelElementArray();
        MetaModelProxy[] proxies= new MetaModelProxy[items.length];
        for (int i= 0; i<items.length; i++) proxies[i]= items[i].getMetaModelProxy();
        return proxies;
        }

    /**
     * The result is set to OK before the panel applies its changes.
     */
    @Override
    protected void onOk() {
        super.onOk();
        setResult(OK);
        panel.validateAndApply();
        }
     
    @Override
    protected void onCancel() {
        super.onCancel();
        // Restoring the panel's saved state discards the edits made while the dialog was open.
        panel.restoreState();
        }
}
