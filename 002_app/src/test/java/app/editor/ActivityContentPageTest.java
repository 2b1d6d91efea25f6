/*
 * Tests the Content page that KindEditorPanel shows for an activity, where the editor offered
 * depends on what holds the activity. The first test starts the whole workbench, opens an activity
 * grid, and picks "Content..." on a row for a state's entry activity. It then applies text and
 * checks that the text reaches the activity. The second test builds panels directly for three
 * activities: one held by nothing, one that is a transition's effect, and one referenced only from
 * the project's store. It then edits a final state's Done Data page.
 */
package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.model.StateModel;
import app.model.TransitionModel;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ActivityModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * An activity's grid row menu opens the Content page of its specification: the activity a state
 * enters with gets the executable content editor, whose text Apply writes to it; an activity
 * nothing holds gets no editor, and a transition's effect, also found through the project's store,
 * gets the executable content editor.
 */
class ActivityContentPageTest {

    /**
     * Set only by the first test. The after-each hook uses it to dispose the main window and skips
     * that step while it is null.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            // The window is disposed on the event thread, as Swing calls need.
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aStatesEntryActivityOpensItsContentWhichApplyWrites() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, ActivityModel.MODEL_TYPE));
        ModelElement2 start = onEdt(() -> {
            ModelRepository model = context.getProject().getProjectModel();
            ModelElement2 activity = model.createElement(ActivityModel.MODEL_TYPE, "Start");
            // Idle holds the activity as its ENTRY composite property, and that holder is what
            // earns it the executable content editor.
            model.createElement(StateModel.MODEL_TYPE, "Idle").setModelPropertyAsCompositeMetaModelElement(StateModel.ENTRY, activity);
            context.getProject().getDiagramSet().openDiagram(grid);
            return activity;
        });
        // Clicks the row entry for this activity. The dialog is then looked up as the showing one
        // that contains a KindEditorPanel.
        GridRowPages.clickRowEntry(context, start, "Content...");
        JDialog dialog = GridRowPages.showing(KindEditorPanel.class);
        assertNotNull(dialog, "the Content page opens");
        // The title is the page name, " - ", and the activity's name.
        assertEquals("Content - Start", dialog.getTitle());
        onEdt(() -> {
            JTextArea text = find(dialog, JTextArea.class);
            assertNotNull(text, "an entry activity gets the executable content editor");
            text.setText("log('idle')");
            // Apply writes the text. The assertion after this block reads it back from the CONTENT
            // property.
            find(dialog, JButton.class, "Apply").doClick();
            dialog.dispose();
            return null;
        });
        assertEquals("log('idle')", start.getModelPropertyAsString(ActivityModel.CONTENT));
    }

    @Test
    void theKindFollowsWhatHoldsTheActivity() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 loose = model.createElement(ActivityModel.MODEL_TYPE, "Loose");
        KindEditorPanel none = onEdt(() -> new KindEditorPanel(null, model, loose));
        // With no holder there is no JTextArea at all, and the panel reports nothing modified.
        assertNull(find(none, JTextArea.class), "an activity nothing holds gets no editor");
        assertFalse(none.isModified());

        ModelElement2 effect = model.createElement(ActivityModel.MODEL_TYPE, "Fire");
        model.createElement(TransitionModel.MODEL_TYPE, "t").setModelPropertyAsCompositeMetaModelElement(TransitionModel.EFFECT, effect);
        assertNotNull(find(onEdt(() -> new KindEditorPanel(null, model, effect)), JTextArea.class), "a transition's effect");

        // Held only in the project's store (as the file was read): the transitions there are scanned.
        ModelElement2 stored = model.createElement(ActivityModel.MODEL_TYPE, "Stored");
        app.properties.PropertySet transition = new app.properties.PropertySet(TransitionModel.MODEL_TYPE, "t2");
        // The effect here is a PropertySet carrying the activity's id, not the element, so the
        // panel has to match the stored transition to the activity by id.
        transition.setProperty(TransitionModel.EFFECT, new app.properties.PropertySet(ActivityModel.MODEL_TYPE, stored.getId()));
        app.storage.ModelContext store = app.storage.ModelContext.create(null);
        store.setModelSets(new app.properties.PropertySet[] {transition});
        // The store is set on the project before the panel is built, since building the panel is
        // when the holder is looked for.
        project.setDbProject(store);
        assertNotNull(find(onEdt(() -> new KindEditorPanel(null, model, stored)), JTextArea.class), "an effect of the store");

        // A final state's Done Data page declares its kind: the done data editor.
        ModelElement2 done = model.createElement(app.workitem.transit.FinalStateModel.MODEL_TYPE, "Done");
        app.properties.PropertySheet page = onEdt(() -> (app.properties.PropertySheet) app.ui.TermCreator.getInstance()
                .createFor(done, null).getEditor().getPanel("Done Data"));
        onEdt(() -> {
            find(page, JTextArea.class).setText("{\"result\": 1}");
            // The lambda returns whatever apply returns, so onEdt has a value to give back.
            return page.apply();
        });
        // The page writes to the property named "doneData".
        assertEquals("{\"result\": 1}", done.getModelPropertyAsString("doneData"));
    }
}
