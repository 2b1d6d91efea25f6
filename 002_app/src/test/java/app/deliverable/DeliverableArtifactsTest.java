/*
 * Builds a process step with a detail work item in a fresh Project, then runs RefreshListener
 * against a WorkItemBuilder whose listener collects the artifact pairs it reports. The pair is
 * then checked through both revisions' first form parts and the working revision's values. Finally
 * WorkItemBuilder.removeArtifact is called on the working side, and the test checks isDeleted on
 * both elements and that the value count has dropped back to zero.
 */
package app.deliverable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.ArtifactPair;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;
import app.workitem.ArtifactElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.WorkItemDefinition;

/**
 * A deliverable's artifact menu adds an HTML text artifact to both revisions of the work item,
 * the new one under the working one, and removing the artifact takes both sides away.
 */
class DeliverableArtifactsTest {

    @Test
    void addedArtifactIsPairedAcrossTheRevisionsAndRemovedWhole() {
        Project project = new Project();
        EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
        ChildItem detail = WorkItemBuilder.createDetailStep(step);
        TimerEventRef workItem = detail.getWorkItem();
        WorkItemBuilder builder = new WorkItemBuilder(step, workItem, null);
        List<ArtifactPair> added = new ArrayList<>();
        // Only onArtifact records anything, because the test counts artifact pairs and ignores
        // form parts.
        builder.addListener(new WorkItemListener() {
            public void onFormPart(EAProcessStepModel s, TimerEventRef w, WorkItemDefinition part) {
            }

            public void onArtifact(EAProcessStepModel s, TimerEventRef w, ArtifactPair pair) {
                added.add(pair);
            }
        });

        // Run directly with a null event, since no Swing action source is involved.
        new RefreshListener(builder).actionPerformed(null);

        // One refresh must report exactly one pair.
        assertEquals(1, added.size());
        Revision working = workItem.getWorkingRevision();
        Revision fresh = workItem.getNewRevision();
        // Each revision's first form part is taken as its side of the pair: the working one names
        // the new one as its counterpart, and the new one names the working one as its parent.
        ArtifactElement first = (ArtifactElement) working.getFormParts(false).getMetaModelElementAt(0);
        ArtifactElement second = (ArtifactElement) fresh.getFormParts(false).getMetaModelElementAt(0);
        assertSame(second, first.getCounterpart());
        assertSame(first, second.getParentElement());
        // The working revision also gains one value entry, which removing the artifact must clear.
        assertEquals(1, working.getValues(false).metaModelElementCount());

        // Removal is called on the working side only, yet both elements must end up deleted.
        WorkItemBuilder.removeArtifact(first);
        for (ModelElement2 gone : new ModelElement2[] { first, second }) {
            assertTrue(gone.isDeleted());
        }
        assertEquals(0, working.getValues(false).metaModelElementCount());
    }
}
