/*
 * Builds a PERT chart under a target link from the work-package tree of a source link. Each
 * top-level work package becomes a lane and each of its direct sub-packages becomes a task in that
 * lane. Every lane and task is linked both to its source package and to the source link's
 * definition. Each also gets a matching shape on the target's diagram, which is fetched or created
 * first. The source work item and link are recorded on the target at the end.
 */
package app.elsatra;

import java.util.Iterator;

import app.archive.ArchiveSupport;
import app.archive.ElementRelations;
import app.diagram.ChildElement;
import app.diagram.PertChartDiagram;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.SequencedElement;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitNodeLink;

public class PertChartBuilder {

    public static void build(Revision sourceRevision, Revision targetRevision, DiagramNodeLink sourceLink, TransitNodeLink targetLink, TransitMapping mapping) {
        PertChartDiagram diagram = (PertChartDiagram) ArchiveSupport.getOrCreateDiagram(targetLink.getRevision().getWorkItem().getModelRepository().getProject(), targetLink);
        DiagramNode counterpart = sourceLink.getDefinition();
        Iterator workPackages = sourceLink.childIterator("AlvoTorWorkPackage");
        // laneY serves both as the lane shape's index and as the vertical offset of its tasks,
        // growing by 150 per lane: 0, 150, 300.
        int laneY = 0;
        // Task numbers run on across lanes rather than restarting, so three tasks in the first
        // lane and two in the second are numbered 1 to 5.
        int taskNumber = 0;
        while (workPackages.hasNext()) {
            ModelElement2 workPackage = (ModelElement2) workPackages.next();
            ModelElement2 lane = targetLink.createChild("PERTLane", workPackage.getName());
            ElementRelations.linkElements(workPackage, lane);
            ElementRelations.linkElements(counterpart, lane);
            ChildElement laneShape = diagram.createChildElement("PERTLane");
            laneShape.setElement(lane);
            laneShape.setVisible(true);
            laneShape.setIndex(laneY);
            // Tasks sit left to right from x 80 in steps of 200, 35 below their lane's offset; the
            // second task of the second lane gets bounds (280, 185, 165, 80).
            int taskX = 80;
            // Only two levels are read, so sub-packages of sub-packages get no task.
            Iterator subPackages = workPackage.childIterator("AlvoTorWorkPackage");
            while (subPackages.hasNext()) {
                ModelElement2 subPackage = (ModelElement2) subPackages.next();
                ModelElement2 task = lane.createChild("PERTTask", subPackage.getName());
                ElementRelations.linkElements(subPackage, task);
                ElementRelations.linkElements(counterpart, task);
                ChildElement taskShape = diagram.createChildElement("PERTTask");
                laneShape.addChild(taskShape);
                taskShape.setBounds(taskX, laneY + 35, 165, 80);
                taskShape.setVisible(true);
                taskX += 200;
                taskShape.setElement(task);
                ((SequencedElement) task).setSequenceNumber(++taskNumber);
            }
            laneY += 150;
        }
        targetLink.getCopiedFromWorkItems(true).addRef(sourceLink.getRevision().getWorkItem());
        targetLink.getCopiedFromArtifacts(true).addMetaModelElement(sourceLink);
    }

}
