/*
 * Rebuilds the roadmap programmes on the diagram shape of the target lanes from the source lanes'
 * PERT structure. Existing programmes are deleted; then each PERTLane child becomes a programme
 * and each PERTTask child of a lane becomes a project in it. Both are named after their source and
 * linked to it and to the source definition. The target lanes then record the source's grandparent
 * as their artifact and the source lanes as copied from.
 */
package app.elsatra;

import java.util.Iterator;

import app.archive.ArchiveSupport;
import app.archive.ElementRelations;
import app.diagram.DiagramShape;
import app.workitem.transit.MigrationRoadmapProgrammeModel;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ProgrammeList;
import app.workitem.transit.Revision;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;

/**
 * Synchronizes PERT lane definitions from a source item to a target item.
 * Replaces all programmes on the target shape, recreates lanes and tasks
 * from the source, and updates the artifact and values references.
 */
public class PertLaneSynchronizer 
{
    /**
     * Synchronize programmes.
     */
    public static void synchronizeLanes(Revision sourceItem, Revision targetItem, TransitNodeLink sourceLanes, TransitNodeLink targetLanes, TransitMapping mapping) {
        // The project is reached through the target lanes' third ancestor, so targetLanes must sit
        // at least that deep.
        DiagramShape targetShape = (DiagramShape)ArchiveSupport.findDiagramElement(targetLanes.getParent().getParent().getParent().getProject(), targetLanes);
        RoadmapContainer targetRoadmap = targetShape.getRoadmapContainer(true, targetShape.getIndex());
        
        // Deleting first means repeated runs leave only the programmes built below; with null
        // sourceLanes the roadmap is left empty.
        ProgrammeList programmes = targetRoadmap.getProgrammeList(false);
        if (programmes != null) {
            MigrationRoadmapProgrammeModel[] elements = programmes.toArray();
            for (MigrationRoadmapProgrammeModel element : elements) {
                element.delete(null);
            }
        }
        
        if (sourceLanes != null) {
            TransitNode sourceNode = sourceLanes.getDefinition();
            for (Iterator it = sourceLanes.childIterator("PERTLane"); it.hasNext();) {
                ModelElement2 lane = (ModelElement2)it.next();
                
                MigrationRoadmapProgrammeModel programme = targetRoadmap.createProgramme();
                // Each programme is linked both to its lane and to the lanes' definition.
                ElementRelations.linkElements(lane, programme);
                ElementRelations.linkElements(sourceNode, programme);
    
                programme.setName(lane.getName());
                for (Iterator taskit = lane.childIterator("PERTTask"); taskit.hasNext();) {
                    ModelElement2 task = (ModelElement2)taskit.next();
                    
                    // Tasks are taken in the lane's child order, one project per task.
                    MigrationRoadmapProjectModel project = programme.createProject();
                    ElementRelations.linkElements(task, project);
                    ElementRelations.linkElements(sourceNode, project);
        
                    project.setName(task.getName());
                }
            }
        }

        if (sourceLanes != null) {
            targetLanes.getOrCreateArtifact(true).setArtifact(sourceLanes.getParent().getParent());
            targetLanes.getCopiedFromArtifacts(true).addMetaModelElement(sourceLanes);
        }
    }
    
}
