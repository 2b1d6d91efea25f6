/*
 * Imports a JIT Agile process archive inside a background dialog, as a template and with project
 * files copied. It then links its work items and their artifact copy-to mappings the same way the
 * guide-through import does. Unlike that import, it has no branch for work-item packs and never
 * suspends the process: the diagram is opened only when its id resolves, and otherwise nothing
 * more happens. createModel returns the process for ProcessLauncher to read back from the dialog.
 */
package app.deliverable;

import java.awt.Component;
import java.io.File;

import app.archive.ArchiveSupport;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.project.Project;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import v.importer.ImportOptions;

final class JitAgileImportTask extends ModelBackedDialog {
    final File file;
    final Project project;
    final ImportOptions context;
    final Component parent;


    JitAgileImportTask(String title, String message, File file, Project project, ImportOptions context, Component parent) {
        super(title, message);
        this.file = file;
        this.project = project;
        this.context = context;
        this.parent = parent;
    }

    protected ArchitectureElement importAndOpen() {
        // Both flags are true. isTemplate goes to ImportBundle, and copyProjectFiles goes on to
        // ProcessImporter, so this import differs from the guide-through one in the second flag.
        ArchitectureElement processRef = ProcessLauncher.doImport(file, true, true, project, context, parent).firstProject();

        if (processRef != null) {
            // Only EAWorkItem children are walked. Within each work item, only the six
            // artifact-definition kinds listed next are treated as artifacts.
            String[] SC_PROCESS_CHILDREN = new String[]{"EAWorkItem"};
            String[] SC_DELIVERABLE_CHILDREN = new String[]{"EAWorkItemFormArtifactDefinition", "EAWorkItemDiagramArtifactDefinition",
                    "EAWorkItemDiagramWithDetailArtifactDefinition", "EAWorkItemTextArtifactDefinition",
                    "EAWorkItemHtmlTextArtifactDefinition", "EAWorkItemFileArtifactDefinition"};
            ModelElement2[] workflowRefs = ArrayUtil.findChildren(processRef, SC_PROCESS_CHILDREN, null);
            if (workflowRefs != null) {
                for (ModelElement2 value : workflowRefs) {
                    TimerEventRef workflowRef = (TimerEventRef) value;

                    TimerEventRefList deliverables = workflowRef.getCopyToWorkItems(false);

                    // A work item with no copy-to work items is skipped whole, including its
                    // artifact copy-tos. Otherwise each copy-to work item's detail step is linked
                    // to this work item.
                    if (deliverables != null && deliverables.metaModelElementCount() > 0) {
                        TimerEventRef[] relatedDeliverables = deliverables.toRefArray();
                        for (TimerEventRef deliverable : relatedDeliverables) {
                            ArchiveSupport.link(deliverable.getDetailStep(), workflowRef, true);
                        }

                        ModelElement2[] deliverables2 = ArrayUtil.findChildren(workflowRef, SC_DELIVERABLE_CHILDREN, null);
                        if (deliverables2 != null) {
                            for (ModelElement2 value2 : deliverables2) {
                                ArtifactElement deliverableModel = (ArtifactElement) value2;
                                ArtifactDefinition deliverable = deliverableModel.getDefinition();

                                TransitMappingList copyTos = deliverableModel.getCopyTos(false);
                                if (copyTos != null) {
                                    TransitMapping[] relatedCopyTos = copyTos.toTransitMappingArray();
                                    for (TransitMapping copyTo : relatedCopyTos) {
                                        // Each mapping's target definition records this work item
                                        // and this artifact definition as the sources it was
                                        // copied from. The lists are fetched with true here, where
                                        // they are written, and with false where they are only
                                        // read.
                                        ArtifactDefinition deliverable2 = ((ArtifactElement) copyTo.getToDefinition()).getDefinition();
                                        deliverable2.getCopiedFromWorkItems(true).addMetaModelElement(workflowRef);
                                        deliverable2.getCopiedFromArtifacts(true).addMetaModelElement(deliverable);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A null id, or an id missing from the diagram set, leaves the process unopened and is
            // not treated as an error.
            String key = processRef.getDiagramId();
            if (key != null) {
                DiagramHolder diagrams = project.getDiagramSet();
                Diagram diagram = diagrams.getDiagram(key);
                if (diagram != null) {
                    diagrams.openDiagram(diagram);
                }
            }
        }

        // The result is null when no process was imported.
        return processRef;
    }

    @Override
    protected ModelElement2 createModel() {
        return importAndOpen();
    }
}
