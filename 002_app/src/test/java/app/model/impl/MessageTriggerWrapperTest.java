/*
 * Tests the stereotypes and quality fields of a message trigger reached as the subtype of a start
 * event, both across a save and reopen and after the trigger is locked. The helper makes a named
 * start event whose subtype is a new message trigger. Each test wraps that subtype and works with
 * it as a StereotypableModelElement.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.plugin.model.IMessageTrigger;
import com.vp.plugin.model.IStereotype;

import app.model.StartEvent;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/** A plug-in reads and changes the message trigger of a start event through its wrapper. */
class MessageTriggerWrapperTest {

    private static StartEvent event(ModelRepository model) {
        StartEvent start = (StartEvent) model.createElement("BPStartEvent");
        start.setName("Order in");
        start.setSubtype(model.createElement("BPMessageTrigger"));
        return start;
    }

    @Test
    void stereotypesAndQualityOfAMessageTriggerAreKept(@TempDir Path dir) {
        Project project = new Project();
        StartEvent start = event(project.getProjectModel());
        IMessageTrigger wrapped = (IMessageTrigger) ModelElementWrapper.wrap(start.getSubtype());
        // One wrapper object serves both as IMessageTrigger and as StereotypableModelElement; the
        // second view gives the quality setters.
        StereotypableModelElement trigger = (StereotypableModelElement) wrapped;
        trigger.addStereotype("Async");
        // The repeated add leaves a single entry, as the array check below shows.
        trigger.addStereotype("Async");
        trigger.setQualityScore(3);
        trigger.setQualityReason("Names no sender");
        assertArrayEquals(new String[] {"Async"}, trigger.toStereotypeArray());
        IStereotype[] stereotypes = trigger.toStereotypeModelArray();
        // The stereotype model made for the trigger has BPMessageTrigger as its base type.
        assertEquals("BPMessageTrigger", stereotypes[0].getBaseType());

        File file = dir.resolve("trigger.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        StartEvent again = null;
        // The loop keeps the last start event it finds; the project holds only one, so that is the
        // saved event.
        for (ModelElement2 element : opened.getProjectModel().getElementsByType("BPStartEvent")) {
            again = (StartEvent) element;
        }
        StereotypableModelElement read = (StereotypableModelElement) ModelElementWrapper.wrap(again.getSubtype());
        assertTrue(read.hasStereotype("Async"));
        assertEquals(3, read.getQualityScore());
        assertEquals("Names no sender", read.getQualityReason());
        read.removeStereotype("Async");
        assertFalse(read.hasStereotype("Async"));
    }

    @Test
    void aLockedTriggerRefusesChangesButIsRead() {
        Project project = new Project();
        StartEvent start = event(project.getProjectModel());
        StereotypableModelElement trigger = (StereotypableModelElement) ModelElementWrapper.wrap(start.getSubtype());
        trigger.setQualityScore(2);
        // The lock is set on the subtype element the wrapper holds, so the next setter throws and
        // the score stays at 2.
        start.getSubtype().setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        assertThrows(IllegalStateException.class, () -> trigger.setQualityScore(5));
        assertEquals(2, trigger.getQualityScore());
    }
}
