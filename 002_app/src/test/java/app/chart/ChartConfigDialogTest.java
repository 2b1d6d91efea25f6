package app.chart;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.crm.TypeSpec;
import app.matrix.FilteredListModel;
import app.project.Project;
import app.workitem.ArtifactPair;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitChart;
import app.workitem.transit.WorkItemDefinition;

/**
 * A chart artifact of a work item is configured in the chart configuration dialog: the model
 * types of its scope are offered, one put on the rows and one on the columns, OK stores them as
 * the chart setting's row and column headers, in both revisions; Cancel keeps the setting.
 */
class ChartConfigDialogTest {

    @Test
    void okStoresTheRowsAndColumnsInBothRevisions() throws Exception {
        TransitChart[] charts = chartArtifact();
        assertEquals(0, onEdt(() -> {
            configure(charts[0], charts[1], true);
            return ChartConfigDialog.showDialog(charts[0], charts[1], null);
        }));

        for (TransitChart chart : charts) {
            MetaModelLink[] rows = chart.getRows(false).getLinks();
            MetaModelLink[] columns = chart.getColumns(false).getLinks();
            assertEquals(1, rows.length);
            assertEquals(0, rows[0].getKind());
            assertEquals("UseCase", rows[0].getTargetName());
            assertEquals("Actor", columns[0].getTargetName());
            assertEquals(1, chart.getScopes(false).metaModelElementCount());
        }
    }

    @Test
    void cancelKeepsTheSetting() throws Exception {
        TransitChart[] charts = chartArtifact();
        onEdt(() -> {
            configure(charts[0], charts[1], false);
            return ChartConfigDialog.showDialog(charts[0], charts[1], null);
        });
        assertNull(charts[0].getRows(false));
        assertNull(charts[1].getColumns(false));
    }

    /** A chart artifact added to a work item (its chart settings in the working and new revision), its scope a package with a use case and an actor. */
    private static TransitChart[] chartArtifact() throws Exception {
        return onEdt(() -> {
            Project project = new Project();
            ModelRepository model = project.getProjectModel();
            EAProcessStepModel step = (EAProcessStepModel) model.createElement("EAProcessStep");
            ChildItem detail = WorkItemBuilder.createDetailStep(step);
            TimerEventRef workItem = detail.getWorkItem();
            WorkItemBuilder builder = new WorkItemBuilder(step, workItem, null);
            List<ArtifactPair> added = new ArrayList<>();
            builder.addListener(new WorkItemListener() {
                public void onFormPart(EAProcessStepModel s, TimerEventRef w, WorkItemDefinition part) {
                }

                public void onArtifact(EAProcessStepModel s, TimerEventRef w, ArtifactPair pair) {
                    added.add(pair);
                }
            });
            builder.addDiagramArtifact("ChartDiagram");
            TransitChart chart = ((DiagramNode) added.get(0).revision).getChartSetting();
            TransitChart other = ((DiagramNode) added.get(0).secondRevision).getChartSetting();
            ModelElement2 pack = model.createModelElement("Package", "Requirements");
            pack.addChild(model.createModelElement("UseCase", "Order"));
            pack.addChild(model.createModelElement("Actor", "Clerk"));
            ModelElementList2 scope = new ModelElementList2();
            scope.addMetaModelElement(pack);
            chart.setScopes(scope);
            return new TransitChart[] { chart, other };
        });
    }

    /** Once the dialog shows: with ok, Use Case to the rows and Actor to the columns, then OK; else Cancel. */
    private static void configure(TransitChart chart, TransitChart other, boolean ok) {
        AtomicBoolean done = new AtomicBoolean();
        new Thread(() -> {
            for (int i = 0; i < 200 && !done.get(); i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && "Configure Chart".equals(((JDialog) w).getTitle())) {
                        done.set(true);
                        SwingUtilities.invokeLater(() -> answer(w, ok));
                    }
                }
                sleep();
            }
        }).start();
    }

    private static void answer(Window w, boolean ok) {
        ChartHeaderPanel panel = all(w, ChartHeaderPanel.class).get(0);
        if (ok) {
            JList types = null;
            for (JList list : all(w, JList.class)) {
                if (list.getModel() instanceof FilteredListModel) {
                    types = list;
                }
            }
            select(types, "UseCase");
            panel.getListPanel().addSelectedItems(panel.getRowList());
            select(types, "Actor");
            panel.getListPanel().addSelectedItems(panel.getColumnList());
        }
        for (AbstractButton b : all(w, AbstractButton.class)) {
            if ((ok ? "OK" : "Cancel").equals(b.getText()) && b.isShowing()) {
                b.doClick();
            }
        }
        assertFalse(w.isShowing());
    }

    private static void select(JList list, String typeName) {
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (typeName.equals(((TypeSpec) list.getModel().getElementAt(i)).typeName)) {
                list.setSelectedIndex(i);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (child instanceof Container) {
                result.addAll(all((Container) child, type));
            }
        }
        return result;
    }
}
