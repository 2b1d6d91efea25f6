/*
 * Five independent checks of pieces the fishbone editor rests on. LineGeometry.pointAtY is tried
 * on a sloped line, past the segment's end, and on a level line. A LayoutDelegate subclass shows
 * getLayoutSize measuring collected bounds while layout() alone applies them. Sub-cause creation,
 * reordering and a rename are undone and redone through the shared ApplicationContext, reset after
 * every test. Finally a fishbone diagram with categories and nested causes is saved to a temporary
 * file and reopened.
 */
package app.arrow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.ui.BoundsVisitor;
import app.undo.UndoTransaction;
import app.widgets.LayoutDelegate;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelRepository;

/** The rules the fishbone editor rests on: where an arrow meets its bone, child layout, rename undo. */
class FishboneRulesTest {

    private final ApplicationContext history = ApplicationContext.getInstance();

    @AfterEach
    void clearHistory() {
        history.reset();
    }

    @Test
    void arrowMeetsTheSlopedBoneAtItsHeight() {
        Line2D bone = new Line2D.Double(100, 0, 200, 100);
        // The bone runs from (100,0) to (200,100), slope 1, so y 50 gives x = 100 + 50 × (100 /
        // 100) = 150; y 150 likewise gives 250.
        Point2D point = LineGeometry.pointAtY(bone, 50, new Point2D.Double());
        assertEquals(150, point.getX(), 1e-9);
        // beyond the segment the bone's line goes on
        assertEquals(250, LineGeometry.pointAtY(bone, 150, new Point2D.Double()).getX(), 1e-9);
        // a level bone keeps its start x
        assertEquals(100, LineGeometry.pointAtY(new Line2D.Double(100, 0, 200, 0), 30, new Point2D.Double()).getX(), 1e-9);
    }

    @Test
    void layoutPlacesChildrenAndMeasuresTheirFarthestEdges() {
        JLabel first = new JLabel();
        JLabel second = new JLabel();
        LayoutDelegate delegate = new LayoutDelegate() {
            @Override
            protected void layoutComponents(BoundsVisitor visitor) {
                // Farthest edges: first reaches x 6 + 40 = 46, second reaches y 30 + 12 = 42, so
                // the size is 46 by 42; the offset of first's top-left corner is not subtracted.
                visitor.collectBounds(first, 6, 6, 40, 10);
                visitor.collectBounds(second, 20, 30, 10, 12);
            }
        };
        assertEquals(new Dimension(46, 42), delegate.getLayoutSize());
        // getLayoutSize only measures: first keeps width 0 until layout() applies the collected
        // bounds.
        assertEquals(0, first.getWidth());
        delegate.layout();
        assertEquals(new java.awt.Rectangle(20, 30, 10, 12), second.getBounds());
    }

    @Test
    void addedAndReorderedSubCausesAreUndone() {
        FishboneCauseModel cause = (FishboneCauseModel) new ModelRepository().createElement("FishboneCause");
        UndoTransaction transaction = new UndoTransaction();
        // Each sub-cause is created in its own transaction, so each is a separate undo step.
        transaction.begin();
        FishboneCauseModel first = cause.createCause();
        transaction.commit();
        transaction = new UndoTransaction();
        transaction.begin();
        FishboneCauseModel second = cause.createCause();
        transaction.commit();
        assertEquals(java.util.List.of(first, second), java.util.List.of(cause.getSubCauses(false).toMetaModelElementArray()));

        transaction = new UndoTransaction();
        transaction.begin();
        // The reorder is a third step; the first undo below reverts it, the second removes second,
        // the later-created sub-cause.
        cause.setCauseOrder(java.util.List.of(second, first));
        transaction.commit();
        assertEquals(java.util.List.of(second, first), java.util.List.of(cause.getSubCauses(false).toMetaModelElementArray()));

        history.undo();
        assertEquals(java.util.List.of(first, second), java.util.List.of(cause.getSubCauses(false).toMetaModelElementArray()));
        history.undo();
        assertEquals(java.util.List.of(first), java.util.List.of(cause.getSubCauses(false).toMetaModelElementArray()));
    }

    @Test
    void renameIsUndoneAndRedone() {
        FishboneCauseModel cause = (FishboneCauseModel) new ModelRepository().createElement("FishboneCause");
        cause.setNickname("Worn belt");
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        // Called before setNickname, so the name it records is still "Worn belt", the one undo
        // brings back.
        cause.rememberUndoSetName();
        cause.setNickname("Loose belt");
        transaction.commit();

        history.undo();
        assertEquals("Worn belt", cause.getNickname());
        history.redo();
        assertEquals("Loose belt", cause.getNickname());
    }

    @org.junit.jupiter.api.Test
    void problemCategoriesAndCausesAreSavedWithTheProject(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) {
        app.project.Project project = new app.project.Project();
        app.diagram.FishboneDocument fish = (app.diagram.FishboneDocument) project.getDiagramSet()
                .createDiagram("FishboneDiagram", "Late deliveries", false, false);
        fish.setDocumentName("Orders ship late");
        app.workitem.transit.FishboneCategoryModel machine = fish.createCategory("Machine");
        fish.createCategory("People");
        FishboneCauseModel belts = machine.createCause();
        belts.setNickname("Worn belts");
        belts.createCause().setNickname("No spare parts");

        java.io.File file = dir.resolve("fish.vpp").toFile();
        org.junit.jupiter.api.Assertions.assertTrue(project.saveToProjectFile(file, null));
        app.project.Project opened = new app.project.Project();
        org.junit.jupiter.api.Assertions.assertTrue(opened.openProject(file, false));
        // The reopened project finds the diagram under the id it had before saving.
        app.diagram.FishboneDocument again = (app.diagram.FishboneDocument) opened.getProjectModel().findElement(fish.getId());
        assertEquals("Orders ship late", again.getDocumentName());
        // Categories come back in creation order with their names, and the next lines show causes
        // and sub-causes nested beneath them survive as well.
        assertEquals(java.util.List.of("Machine", "People"),
                again.getCategories().stream().map(app.workitem.transit.FishboneCategoryModel::getNickname).collect(java.util.stream.Collectors.toList()));
        FishboneCauseModel cause = (FishboneCauseModel) again.getCategories().get(0).getCauses(false).toMetaModelElementArray()[0];
        assertEquals("Worn belts", cause.getNickname());
        assertEquals("No spare parts", ((FishboneCauseModel) cause.getSubCauses(false).toMetaModelElementArray()[0]).getNickname());
    }
}
