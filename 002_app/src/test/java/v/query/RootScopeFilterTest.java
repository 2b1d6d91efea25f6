/*
 * Builds a step holding one work item that has an old and a current revision, each owning one
 * role. It checks which of these a RootScopeFilter rooted at the step keeps.
 */
package v.query;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

class RootScopeFilterTest {

    /** A process step's query sees its work items' current revisions and what lies under them, nothing of older revisions. */
    @Test
    void onlyCurrentRevisionsAndWhatTheyHoldAreInScope() {
        ModelRepository model = new ModelRepository();
        ModelElement2 step = model.createElement("EAProcessStep");
        TimerEventRef workItem = (TimerEventRef) model.createModelElement("EAWorkItem", "Scenarios");
        step.addChild(workItem);
        Revision old = (Revision) model.createElement("EAWorkItemRevision");
        Revision current = (Revision) model.createElement("EAWorkItemRevision");
        old.setWorkItem(workItem);
        current.setWorkItem(workItem);
        // Both revisions are children of the work item, and only current is its working revision.
        // The filter has to tell them apart by that link.
        workItem.setWorkingRevision(current);
        workItem.addChild(old);
        workItem.addChild(current);
        ModelElement2 kept = model.createElement("EARole");
        ModelElement2 dropped = model.createElement("EARole");
        current.addChild(kept);
        old.addChild(dropped);

        RootScopeFilter filter = new RootScopeFilter(step);
        assertTrue(filter.isInScope(current));
        assertFalse(filter.isInScope(old));
        assertTrue(filter.isInScope(kept));
        assertFalse(filter.isInScope(dropped));
        // The work item itself is out of scope, even though it lies between the step and the
        // current revision.
        assertFalse(filter.isInScope(workItem));
        // collectMatching walks from the step and keeps the EARole elements the filter accepts:
        // kept, but not dropped.
        assertArrayEquals(new ModelElement2[] { kept }, ArrayUtil.collectMatching(step, new String[] { "EARole" }, filter));
    }
}
