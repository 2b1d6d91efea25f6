/*
 * Tests a final state wrapper along two paths. Values set through it survive a save and reopen: a
 * stereotype, an entry activity, a state invariant, a deferrable trigger and done data. Once the
 * element is marked locked, a setter throws while the value set before the lock can still be read.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.plugin.model.IActivity;
import com.vp.plugin.model.IFinalState2;

import app.project.Project;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/** A plug-in reads and changes a final state through its wrapper: what it sets is saved with the project. */
class FinalStateWrapperTest {

    @Test
    void aFinalStatesStereotypesActivitiesAndTriggersAreKept(@TempDir Path dir) {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        FinalStateImpl done = (FinalStateImpl) ModelElementWrapper.wrap(model.createElement("FinalState2", "Done"));
        done.addStereotype("Terminal");
        // The same name is added again through addStereotypes, and after the reload the count is
        // still one, so a repeated stereotype is not stored twice.
        done.addStereotypes("Terminal");
        done.setEntry((IActivity) ModelElementWrapper.wrap(model.createElement("Activity", "Log")));
        done.setStateInvariant("orders == 0");
        done.addDeferrableTrigger(ModelElementWrapper.wrap(model.createElement("BPMessageTrigger")));
        done.setDoneData("summary");

        File file = dir.resolve("states.vpp").toFile();
        // Save and open report success as booleans, so a failed round trip stops the test at once.
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // Index 0 is safe because this project holds a single final state.
        FinalStateImpl read = (FinalStateImpl) ModelElementWrapper.wrap(opened.getProjectModel().getElementsByType("FinalState2")[0]);
        assertTrue(read.hasStereotype("Terminal"));
        assertEquals(1, read.stereotypeCount());
        assertEquals("Log", ((ModelElementWrapper) read.getEntry()).getModelElement().getName());
        assertEquals("orders == 0", read.getStateInvariant());
        assertEquals(1, read.deferrableTriggerCount());
        assertEquals("summary", read.getDoneData());
    }

    @Test
    void aLockedFinalStateRefusesChangesButIsRead() {
        ModelRepository model = new Project().getProjectModel();
        IFinalState2 done = (IFinalState2) ModelElementWrapper.wrap(model.createElement("FinalState2", "Done"));
        ((FinalStateImpl) done).setStateInvariant("idle");
        ((FinalStateImpl) done).getModelElement().setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        // LOCKED is set on the model element directly, around the wrapper, and that is what makes
        // the wrapper's setter throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ((FinalStateImpl) done).setStateInvariant("busy"));
        // The refused change leaves in place the invariant that was set before the lock.
        assertEquals("idle", ((FinalStateImpl) done).getStateInvariant());
    }
}
