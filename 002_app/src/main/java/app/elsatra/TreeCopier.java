/*
 * Copies the whole child tree of a source link under a target link, after making sure the target
 * has a diagram. Each copy is named after its source and linked both to that source and to the
 * source link's definition. All copies share one IdMap, whose references are relinked through the
 * copy context once the tree is done. The source work item and link are recorded on the target
 * last.
 */
package app.elsatra;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.ElementRelations;
import app.project.Project;
import app.workitem.transit.Environment;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;

/**
 * Handles the copying of roots with their descending decomposition tree.
 *
 */
public class TreeCopier {

    public static void copyTree(Revision sourceRevision, Revision targetRevision, TransitNodeLink sourceLink, TransitNodeLink targetLink, TransitMapping mapping, CopyContext context) {
        ArchiveSupport.getOrCreateDiagram(targetLink.getRevision().getWorkItem().getModelRepository().getProject(), targetLink);
        Project project = targetLink.getModelRepository().getProject();
        IdMap idMap = new IdMap(project, project);
        TransitNode counterpart = sourceLink.getDefinition();
        ModelElement2[] children = sourceLink.toChildrenArray();
        // With no children nothing is copied, but relinking and recording the source still run.
        if (children != null && children.length > 0) {
            // The offline flag is forced to false while copying and restored in the finally block,
            // even if a copy throws.
            boolean offline = Environment.isOffline();
            try {
                Environment.setOffline(false);
                ModelElement2[] childArray = children;
                for (ModelElement2 child : childArray) {
                    copyElement(child, targetLink, counterpart, idMap);
                } // end of for
            } finally {
                Environment.setOffline(offline);
            }
        } // end of if
        ArchiveSupport.relinkReferences(idMap, context);
        targetLink.getCopiedFromWorkItems(true).addRef(sourceLink.getRevision().getWorkItem());
        targetLink.getCopiedFromArtifacts(true).addMetaModelElement(sourceLink);
    }

    /**
     * Pre-order recursion: each copy is attached to its parent before its own children are copied
     * beneath it, so the copied tree mirrors the source's shape at every depth.
     */
    private static ModelElement2 copyElement(ModelElement2 source, ModelElement2 parent, TransitNode counterpart, IdMap idMap) {
        ModelElement2 copy = idMap.createCopy(source, false);
        copy.setNameForCreate(source.getName());
        parent.addChild(copy);
        ElementRelations.linkElements(source, copy);
        ElementRelations.linkElements(counterpart, copy);
        ModelElement2[] children = source.toChildrenArray();
        if (children != null && children.length > 0) {
            ModelElement2[] childArray = children;
            for (ModelElement2 child : childArray) {
                copyElement(child, copy, counterpart, idMap);
            } // end of for
        } // end of if
        return copy;
    }

}
