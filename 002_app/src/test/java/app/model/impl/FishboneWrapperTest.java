/*
 * Checks that a fishbone category keeps two lists apart: the causes it created as children and the
 * causes added to its cause set. It also reorders the children and adds a sub cause with a
 * position on a cause. A second test checks which elements the wrapper factory refuses and what it
 * does with null.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

import com.vp.plugin.model.IFishboneCause;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/** Fishbone categories and causes through the wrappers: children and the cause sets apart; what is wrapped. */
class FishboneWrapperTest {

    @Test
    void causesAreChildrenAndSetMembersApart() {
        Project project = new Project();
        FishboneCategoryImpl category = (FishboneCategoryImpl) ModelElementWrapper.wrap(
                project.getProjectModel().createElement("FishboneCategory"));
        FishboneCauseImpl people = (FishboneCauseImpl) category.createFishboneCause();
        FishboneCauseImpl tools = (FishboneCauseImpl) category.createFishboneCause();
        // people is added twice but the cause set holds it once, while both created causes count
        // as children; tools is a child that is never added to the set.
        category.addCause(people);
        category.addCause(people);
        assertEquals(1, category.causeCount());
        assertEquals(2, category.fishboneCauseCount());

        // The array gives the children in their new order, and the iterator then returns them in
        // that order.
        category.reorderFishboneCause(new IFishboneCause[] {tools, people});
        Iterator causes = category.fishboneCauseIterator();
        assertSame(tools.getModelElement(), ((FishboneCauseImpl) causes.next()).getModelElement());
        assertSame(people.getModelElement(), ((FishboneCauseImpl) causes.next()).getModelElement());

        FishboneCauseImpl training = (FishboneCauseImpl) people.createFishboneCause();
        people.addSubCause(training);
        people.setPosition(3);
        assertEquals(3, people.getPosition());
        assertSame(training.getModelElement(), ((FishboneCauseImpl) people.toSubCauseArray()[0]).getModelElement());
    }

    @Test
    void anElementOfNoPluginTypeIsNotWrapped() {
        Project project = new Project();
        ModelElement2 phase = project.getProjectModel().createElement("EAPhase");
        // Wrapping a type that has no plug-in wrapper throws IllegalArgumentException, whose
        // message names the type, while wrapping null returns null.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> ModelElementWrapper.wrap(phase));
        assertTrue(refused.getMessage().contains("EAPhase"));
        assertEquals(null, ModelElementWrapper.wrap(null));
    }
}
