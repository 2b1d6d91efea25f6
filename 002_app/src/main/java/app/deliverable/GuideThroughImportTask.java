/*
 * Imports a process archive inside a background dialog and then wires up what came in.
 * ProcessLauncher.doImport is called as a template import without copying project files. A pack of
 * bare work items is filed into lanes of the project. For an imported process, its work items and
 * their artifact copy-to mappings are linked in both directions. Then the process's diagram is
 * opened, or the process is suspended when no diagram can be found. createModel returns the
 * process, and ProcessLauncher reads it back from the dialog with getModel after running it.
 */
package app.deliverable;

import java.awt.Component;
import java.io.File;

import app.archive.ArchiveSupport;
import app.archive.SuspensionHelper;
import app.diagram.Diagram;
import app.project.Project;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import v.importer.ImportOptions;

final class GuideThroughImportTask extends ModelBackedDialog {
    final File file;
    final Project project;
    final ImportOptions context;
    final Component parent;


    GuideThroughImportTask(String title, String message, File file, Project project, ImportOptions context, Component parent) {
        super(title, message);
        this.file = file;
        this.project = project;
        this.context = context;
        this.parent = parent;
    }

    protected ArchitectureElement importAndLink() {
        // The flags are isTemplate true and copyProjectFiles false. For a pack of work-item
        // archives, doImport returns no process array and only diagrams, so processRef stays null
        // and the pack branch below runs.
        ProjectDiagramArrays imported = ProcessLauncher.doImport(file, true, false, project, context, parent);
        ArchitectureElement processRef = imported.firstProject();
        // Work items that come without a process (a pack of the Work Items window's Export) join
        // the project's work items, in the lane of its work-item process, as the JIT import files
        // a step (DeliverableDiagramLoader).
        if (processRef == null && imported.diagrams != null) {
            for (EAProcessStepModel item : imported.diagrams) {
                // createLane is called once per item. The lane lists the item among its activities
                // and also holds it as a child. The item points back at the lane and at the
                // architecture element of the lane's phase, so both sides of the link agree.
                ConnectorRef lane = WorkItemBuilder.createLane(project);
                lane.getActivities(true).addMetaModelElement(item);
                lane.addChild(item);
                item.setLane(lane);
                item.setEnterpriseArchitecture(lane.getPhase().getArchitectureElement());
            }
        }

        if (processRef != null) {
            // Only EAWorkItem children of the process are walked, and within each work item only
            // the six artifact-definition kinds listed next.
            String[] SC_PROCESS_CHILDREN = new String[]{"EAWorkItem"};
            String[] SC_DELIVERABLE_CHILDREN = new String[]{"EAWorkItemFormArtifactDefinition", "EAWorkItemDiagramArtifactDefinition",
                    "EAWorkItemDiagramWithDetailArtifactDefinition", "EAWorkItemTextArtifactDefinition",
                    "EAWorkItemHtmlTextArtifactDefinition", "EAWorkItemFileArtifactDefinition"};
            ModelElement2[] workflowRefs = ArrayUtil.findChildren(processRef, SC_PROCESS_CHILDREN, null);
            if (workflowRefs != null) {
                for (ModelElement2 value : workflowRefs) {
                    TimerEventRef workflowRef = (TimerEventRef) value;

                    TimerEventRefList deliverables = workflowRef.getCopyToWorkItems(false);

                    // Artifact copy-tos are processed only for work items that have at least one
                    // copy-to work item, because that walk sits inside this check. A work item
                    // with a null or empty list is skipped entirely.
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
                                        // This is the inverse link. The target definition of each
                                        // copy-to mapping records this work item and this artifact
                                        // definition as the sources it was copied from, so both
                                        // ends of a copy are known after the import.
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
            // The diagram is opened when the id is present and resolves in the project's diagram
            // set. A null id or an id that is not found suspends the process instead.
            String key = processRef.getDiagramId();
            if (key != null) {
                Diagram diagram = project.getDiagramSet().getDiagram(key);
                if (diagram != null) {
                    project.getDiagramSet().openDiagram(diagram);
                } else {
                    SuspensionHelper.suspend(processRef);
                }
            } else {
                SuspensionHelper.suspend(processRef);
            }
        }

        // The result is null when no process was imported, for example for a work-item pack or a
        // failed import.
        return processRef;
    }

    @Override
    protected ModelElement2 createModel() {
        return importAndLink();
    }
}
