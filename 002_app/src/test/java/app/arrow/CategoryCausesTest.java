/*
 * Builds a category model with two causes under an undo transaction and wraps it in a
 * FishboneComponent with a stub diagram context. It then checks that the component's cause views
 * track later model edits: sub-causes added, reordered and removed, and a cause removed.
 * getItems(n) holds the views of causes at position n, and views() joins groups 0 and 1. The
 * component sits in a null-layout panel, so getBoundsAt and doLayout alone place it. The shared
 * ApplicationContext is reset after each test so undo history does not carry over.
 */
package app.arrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.undo.UndoTransaction;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelRepository;

/** A category's bone shows a view per cause and per sub-cause, following the model as it changes. */
class CategoryCausesTest {

    /**
     * A singleton shared by every test that touches undo; clearHistory resets it after each test.
     */
    private final ApplicationContext history = ApplicationContext.getInstance();
    /**
     * With no layout manager the component keeps only the bounds the test gives it with setBounds.
     */
    private final JPanel page = new JPanel(null);
    private final JLayeredPane layers = new JLayeredPane();

    @AfterEach
    void clearHistory() {
        history.reset();
    }

    private FishboneComponent category(FishboneCategoryModel model) {
        FishboneComponent category = FishboneComponent.create(model, new DiagramContext() {
            public JComponent getCanvas() { return page; }
            public JLayeredPane getLayeredPane() { return layers; }
            public double getZoom() { return 1.0; }
            public boolean isEditable() { return true; }
            public double getZoom2() { return 2.0; }
            public void categoryDeselected(FishboneComponent c) { }
        });
        page.add(category);
        return category;
    }

    private static List<CauseView> views(FishboneComponent category) {
        List<CauseView> views = new java.util.ArrayList<>(category.getItems(0));
        views.addAll(category.getItems(1));
        return views;
    }

    @Test
    void causesAndSubCausesGetViewsThatFollowTheModel() {
        FishboneCategoryModel model = (FishboneCategoryModel) new ModelRepository().createElement("FishboneCategory");
        model.setNickname("Machine");
        UndoTransaction transaction = new UndoTransaction();
        // Both causes are created and committed before the component is built, so its views start
        // from two causes.
        transaction.begin();
        FishboneCauseModel wear = model.createCause();
        wear.setNickname("Wear");
        FishboneCauseModel heat = model.createCause();
        heat.setNickname("Heat");
        // Position 1 puts heat's view in getItems(1); wear keeps its default and stays in
        // getItems(0).
        heat.setPosition(1);
        transaction.commit();

        FishboneComponent category = category(model);
        assertEquals(2, views(category).size());
        CauseView wearView = category.getItems(0).get(0);
        assertSame(wear, wearView.getModel());
        assertSame(heat, category.getItems(1).get(0).getModel());

        // sub-causes: a view each, the connector badge once there are two
        assertFalse(wearView.hasCauses());
        FishboneCauseModel oil = wear.createCause();
        assertTrue(wearView.hasCauses());
        assertFalse(wearView.hasPrimaryCause());
        FishboneCauseModel dust = wear.createCause();
        assertTrue(wearView.hasPrimaryCause());
        // Reordering the model reorders the views: iterateCauseViews now yields dust before oil.
        wear.setCauseOrder(List.of(dust, oil));
        List<FishboneCauseModel> shown = new java.util.ArrayList<>();
        wearView.iterateCauseViews().forEachRemaining(item -> shown.add(item.getCause()));
        assertEquals(List.of(dust, oil), shown);
        wear.getSubCauses(false).removeMetaModelElement(dust);
        // Back to one sub-cause, so the view follows removals as well as additions.
        assertFalse(wearView.hasPrimaryCause());

        // laid out where the page puts the bone: the causes lie on their sides of it
        Rectangle bounds = category.getBoundsAt(400, 300, page);
        // getBoundsAt can give no bounds, so it is checked before setBounds uses it.
        assertNotNull(bounds);
        category.setBounds(bounds);
        category.doLayout();
        CauseView heatView = category.getItems(1).get(0);
        // Wear, at position 0, lies left of heat at position 1, and wear's view starts above the
        // bone's anchor line.
        assertTrue(wearView.getX() < heatView.getX());
        assertTrue(category.getAnchorY() > wearView.getY());

        // a cause taken off the category takes its view with it
        model.getCauses(false).removeMetaModelElement(heat);
        assertEquals(List.of(wearView), views(category));
        // The removed view leaves the component's children too, not only the getItems lists.
        assertFalse(java.util.Arrays.asList(category.getComponents()).contains(heatView));
    }
}
