/*
 * Provides static Swing entry points for process modeling: runMenuCommand maps workbench menu ids
 * to actions that open, author, import or export a process, which ArchiveSupport.findProcess
 * locates by a numeric kind, while shape-level helpers mark lanes repeatable, turn tasks into
 * phases, skip activities and build popup menus for parts and artifacts. Nearly every
 * model-changing method wraps its work in an UndoTransaction that is begun, marked committed and
 * closed in a finally block. The heaviest path starts in addDeliverableFromFile, which checks the
 * phase's process, lets the user pick a file and hands an AddDeliverableAction to
 * BackgroundRunner. addDeliverable reads a deliverable file and syncs its pool, lane, tasks, data
 * object, sections and work items onto a phase diagram. The static lastDirectory is state shared
 * by every call and remembers the folder of the last accepted file.
 */
package app.deliverable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;

import app.archive.ActivationHelper;
import app.archive.ArchiveSupport;
import app.archive.ElementKinds;
import app.archive.EnvironmentFlags;
import app.archive.Lifecycle;
import app.archive.ModelDeleter;
import app.archive.ProcessAuthorChecks;
import app.lanrarix.ArtifactConfigDialog;
import app.lanrarix.ArtifactEditor;
import app.lanrarix.PartEditor;
import app.catalog.MessageCatalog;
import app.list.ComboItem;
import app.combo.ComboRenderer;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.diagram.DocumentationCabinetElement;
import app.diagram.SubDiagram;
import app.diagramtype.DataTableKind;
import app.diagramtype.DiagramKind;
import app.box.Dialogs;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.export.ProcessExporter;
import app.dim.FileChooser;
import app.files.SafeFileOutputStream;
import app.i18n.Messages;
import app.icon.BandIcon;
import app.icon.DocumentIcon;
import app.icon.LabelIcon;
import app.icon.LayeredIcon;
import app.icon.NoteIcon;
import app.icon.PlacedIcon;
import app.icon.PlusIcon;
import app.icon.SvgIconUtils;
import v.importer.ImportOptions;
import app.util.FileFilters;
import app.activity.ModelFileCache;
import app.util.Logger2;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramOptions;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.ProcessElement;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.Task;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitChart;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.WorkItemDefinition;
import app.format.ModelNameFormatter;
import app.paint.FillStyle;
import app.artifact.ArtifactEvent;
import app.definition.SectionModel;
import app.dialog.DialogBase;
import app.progress.BackgroundRunner;
import app.progress.BaseTransformer;
import app.project.IconRegistry;
import app.project.Project;
import app.property.PropertyUndoAction;
import app.shape.NodeDecoration;
import app.shape.ShapeTemplate;
import app.shape.ShapeView;
import app.shapes.DataObjectShape;
import app.shapes.LaneShape;
import app.shapes.PoolShape;
import app.shapes.ProcessDiagram;
import app.shapes.TaskShape;
import app.event.ChangeEvent2;
import app.shapeundo.PoolLayoutEvent;
import app.shapeundo.ParentChangeEvent;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.template.TemplateEntry;
import app.template.TemplateFile;
import app.template.TemplateSection;
import app.style.DataObjectStyle;
import app.style.LaneStyle;
import app.style.PoolStyle;
import app.style.TaskStyle;
import app.undo.BorderStyleAction;
import ui.tree.DualArtifactPair;
import app.tree.PhaseInspector;
import app.tree.ProcessActionsHelper;
import app.tree.ProcessInspector;
import app.tree.TreeActionBase;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.ArtifactGroup;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;

/**
 * An action helper for process modeling operation.
 */
public class ProcessActions extends TreeActionBase
{
    /**
     * Passed to Messages.get as the key for the dialog title that openDeliverableRepository shows
     * when no process of the requested kind exists.
     */
    public static final String DELIVERABLE_REPOSITORY_TITLE = "Deliverable Repository";

    /**
     * Folder the deliverable chooser opens in. It starts as null and is shared by all calls in the
     * JVM. It is read and written only in addDeliverableFromFile, and only after the chosen file
     * is checked to exist and to be a regular file.
     */
    private static String lastDirectory;

    /**
     * True only when the editor is a ProcessDiagram whose presentation element is an
     * ArchitectureElement. A null editor fails the instanceof test and gives false, so callers
     * need no separate null check.
     */
    public static boolean isProcessDiagram(DiagramEditor editor)
    {
        if (!(editor instanceof ProcessDiagram))
            return false;

        ProcessDiagram processDiagram = (ProcessDiagram) editor;
        ModelElement2 element = processDiagram.getPresentation().getElement();
        return element instanceof ArchitectureElement;
    }

    /**
     * Carries out a process entry of the workbench's Process menu (its entry id): open or author
     * the process and its deliverable repository, open the ELSATRA ADM or project-management
     * process's repository, add a deliverable to the phase diagram in front,
     * import or export a process, export the JIT process in front. False for any other
     * entry.
     */
    public static boolean runMenuCommand(Component parent, Project project, app.actions.MenuCommand command)
    {
        // Each comparison puts the literal first, so a null id throws nothing: it matches no
        // branch and ends at the final else, which returns false.
        String id = command.getId();
        if ("e122".equals(id))
            openProcess(parent, project);
        else if ("e123".equals(id))
            authorProcess(parent, project);
        else if ("e124".equals(id) || "e120".equals(id) || "e130".equals(id))
            // the repository of the imported process, of the ELSATRA ADM one (Architecture
            // Repository) or of the project-management one (Project Management Repository)
            openDeliverableRepository(parent, project, "e124".equals(id) ? 3 : "e120".equals(id) ? 0 : 1);
        else if ("e125".equals(id))
            authorDeliverableRepository(parent, project);
        else if ("e126".equals(id))
        {
            // Add Deliverable goes to the phase diagram in front, the lifecycle of the addition.
            ProcessDiagram front = ProcessDiagram.ownerOf(project.getDiagramSet().getActiveDiagram());
            // ownerOf can give null when the active diagram is not shown on a process diagram.
            // isPhaseDiagram returns false for null through its instanceof test, so that case
            // shows the message instead of failing. The same front diagram is passed as both the
            // target diagram and the Lifecycle that addDeliverable starts and stops.
            if (!isPhaseDiagram(front))
                Dialogs.showMessage(parent, Messages.get("No phase diagram in front. Please open the phase first."), Messages.get("Add Deliverable"), JOptionPane.INFORMATION_MESSAGE);
            else
                addDeliverableFromFile(parent, front, project, front);
        }
        else if ("e127".equals(id))
            importProcess(parent, project, new ImportOptions()
            {
                // The workbench holds back its updates while the import runs.
                public void onStart()
                {
                    // beginUpdate here and endUpdate in onFinish form a pair around the import.
                    // Any change that leaves one of them out leaves the revision service's update
                    // count unbalanced.
                    RevisionServiceLocator.getInstance().beginUpdate();
                }

                public void onFinish()
                {
                    RevisionServiceLocator.getInstance().endUpdate();
                }
            });
        else if ("e128".equals(id))
            exportProcess(parent, project);
        else if ("e134".equals(id))
        {
            // Export JIT Agile Process goes to the JIT process diagram in front, with its process map;
            // with none in front there is no process map to export.
            Diagram front = project.getDiagramSet().getActiveDiagram();
            // getActiveDiagram may give null. instanceof is false for null, so an empty workbench
            // takes the else branch. That branch passes ERROR_MESSAGE as the message type even
            // though it calls showInfo.
            if (front instanceof v.diagram.JitDiagram)
                ProcessExporter.exportProcessMap(parent, new v.diagram.DiagramView((v.diagram.JitDiagram) front));
            else
                Dialogs.showInfo(parent, Messages.get("No Process Map information found."), Messages.get("Export"), JOptionPane.ERROR_MESSAGE);
        }
        else
            return false;
        // Reached by every recognized id, including those whose action only showed an
        // informational message. True means the id was handled, not that the action succeeded.
        return true;
    }

    public static void openProcess(Component parent, Project project)
    {
        // Uses lookup value 3, the same value importProcess stores with setKind(3). The
        // author actions use 2 instead.
        ArchitectureElement process = ArchiveSupport.findProcess(project, Integer.valueOf(3), null);
        // A missing process ends the call after the message. Nothing is created or opened.
        if (process == null)
        {
            String title = Messages.get("Process");
            Dialogs.showMessage(parent, Messages.get("No process found. Please import it first."), title, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String id = process.getId();
        // The process's own id is the key of its diagram in the diagram set, and that diagram is
        // expected to be a SubDiagram. A lookup that returns null opens nothing and shows no
        // message.
        SubDiagram sub = (SubDiagram) project.getDiagramSet().getDiagram(id);
        if (sub != null)
            resolveDiagram(sub, project);
    }

    /**
     * kind is boxed and passed straight to findProcess. runMenuCommand passes 3, 0 or 1 according
     * to the menu id, and this method attaches no other meaning to the value.
     */
    public static void openDeliverableRepository(Component parent, Project project, int kind)
    {
        ArchitectureElement process = ArchiveSupport.findProcess(project, Integer.valueOf(kind), null);
        if (process == null)
        {
            String title = Messages.get(DELIVERABLE_REPOSITORY_TITLE);
            Dialogs.showMessage(parent, Messages.get("No process found. Please import it first."), title, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The repository diagram is found by its own id stored on the process, not by the process
        // id that openProcess uses. It is expected to be a DocumentationCabinetElement, and a null
        // lookup is silently ignored.
        String id = process.getArchitectureRepositoryDiagramId();
        DocumentationCabinetElement diagram = (DocumentationCabinetElement) project.getDiagramSet().getDiagram(id);
        if (diagram != null)
            resolveDiagram(diagram, project);
    }

    public static void authorProcess(Component parent, Project project)
    {
        // May be null. Every record call below is guarded, so authoring still changes the model
        // when there is no application context; the changes are just not recorded for undo.
        ApplicationContext applicationContext = ApplicationContext.getInstance();
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            // Marked committed right after begin, before any check. The early returns below
            // therefore still close a transaction that is already marked committed.
            undoTransaction.setCommitted(true);

            // Project must be saved first
            if (project.getProjectFile() == null)
            {
                Dialogs.showMessage(parent, Messages.get("In order to author process.\nPlease save project first."),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                RevisionServiceLocator.getInstance().getService().saveProject();
            }
            // The check is repeated because the user can dismiss the save, or the save can fail.
            // Either way the project file is still null and the method stops without a further
            // message.
            if (project.getProjectFile() == null)
                return;

            // Authoring always works on the kind-2 process. openProcess looks for kind 3, which
            // importProcess assigns, so an imported process is never reused here.
            ArchitectureElement process = ArchiveSupport.findProcess(project, Integer.valueOf(2), null);
            if (process == null)
            {
                String title = Messages.get("Author Process - Create Enterprise Process");
                String processName = Dialogs.showInputDialog(parent,
                        Messages.get("Please enter enterprise process name"), title, JOptionPane.QUESTION_MESSAGE);
                // A cancelled dialog gives null, and a blank or all-space name fails the trim
                // test. In both cases process stays null and the method returns just below, having
                // created nothing.
                if (processName != null && processName.trim().length() > 0)
                {
                    // Created with kind 2, so the next findProcess with kind 2, here or in
                    // authorDeliverableRepository or exportProcess, finds it. The
                    // ElementAddedEvent is recorded before the images are copied and the diagrams
                    // are created.
                    process = ArchiveSupport.createProcess(project, processName, 2);
                    if (applicationContext != null)
                        applicationContext.record(new ElementAddedEvent(process, true));
                    ModelDeleter.copyShapeImages(project);
                    // Create diagrams
                    getProcessDiagram(process, project);
                    getDeliverableRepositoryDiagram(process, project);
                }
            }
            if (process == null)
                return;

            // Both guards run only when EnvironmentFlags is enabled. The locked check runs first,
            // so a process that is both locked and of the wrong kind reports the locked message.
            // The same pair of guards, with the same title, appears in
            // authorDeliverableRepository, addDeliverableFromFile and exportProcess.
            if (EnvironmentFlags.getInstance().isEnabled() && ActivationHelper.isActive(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().lockedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (EnvironmentFlags.getInstance().isEnabled() && !ElementKinds.isTargetKind(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().notAllowedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Runs for a newly created process and for one found above alike. In both cases the
            // opened diagram comes from getProcessDiagram.
            Diagram diagram = getProcessDiagram(process, project);
            resolveDiagram(diagram, project);
        }
        finally
        {
            undoTransaction.close();
        }
    }

    public static void authorDeliverableRepository(Component parent, Project project)
    {
        // Unlike authorProcess, this method neither needs a saved project nor creates a process.
        // Without a kind-2 process it only shows a message.
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);

            ArchitectureElement process = ArchiveSupport.findProcess(project, Integer.valueOf(2), null);
            if (process == null)
            {
                String title = Messages.get("Author Deliverable Repository");
                Dialogs.showMessage(parent, Messages.get("Author Process not yet create. Please create it first."),
                        title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (EnvironmentFlags.getInstance().isEnabled() && ActivationHelper.isActive(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().lockedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (EnvironmentFlags.getInstance().isEnabled() && !ElementKinds.isTargetKind(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().notAllowedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Only the repository diagram is fetched and opened. The process diagram is left as it
            // is.
            Diagram diagram = getDeliverableRepositoryDiagram(process, project);
            resolveDiagram(diagram, project);
        }
        finally
        {
            undoTransaction.close();
        }
    }

    /**
     * True for a LaneShape whose element is a ProcessElement linked to a ConnectorRef.
     * setLaneRepeatable dereferences that ConnectorRef without checking it, so this test is its
     * precondition. The cast assumes every lane element is a ProcessElement.
     */
    public static boolean isProcessLaneShape(SelectedShape target)
    {
        if (!(target instanceof LaneShape))
            return false;
        ProcessElement element = (ProcessElement) ((LaneShape) target).getElement();
        if (element == null)
            return false;
        return element.getConnectorRef() != null;
    }

    public static void setLaneRepeatable(SelectedShape target, boolean value)
    {
        ApplicationContext applicationController = ApplicationContext.getInstance();
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);

            LaneShape laneShape = (LaneShape) target;
            ConnectorRef connectorRef = ((ProcessElement) laneShape.getElement()).getConnectorRef();
            // The old "repeatable" property is recorded before it is overwritten, so undo can
            // restore the previous flag. Recording it after the set would capture the new value.
            if (applicationController != null)
                applicationController.record(connectorRef.getModelPropertyByName("repeatable"));
            connectorRef.setModelPropertyAsBoolean("repeatable", value);

            FillStyle fill = laneShape.getStyle().getFill();
            if (applicationController != null)
                applicationController.record(new BorderStyleAction(fill));
            if (value)
                fill.setColor(new Color(203, 223, 199));
            else
                fill.setColor(new Color(237, 236, 236));
        }
        finally
        {
            undoTransaction.close();
        }
    }

    /**
     * True only for a data object shape whose ActivityElement has an artifact reference. The
     * element is cast and dereferenced directly, so a DataObjectShape is expected to always carry
     * a non-null ActivityElement.
     */
    public static boolean hasAnyDeliverableTarget(SelectedShape target)
    {
        if (!(target instanceof DataObjectShape))
            return false;

        DataObjectShape shape = (DataObjectShape) target;
        ActivityElement element = (ActivityElement) shape.getElement();
        return element.getArtifactRef() != null;
    }

    /**
     * hasSubDiagram and hasNoSubDiagram both give false for a shape that is not a TaskShape. They
     * are therefore not negations of each other; exactly one of them is true only for task shapes.
     */
    public static boolean hasSubDiagram(SelectedShape target)
    {
        if (!(target instanceof TaskShape))
            return false;

        Task task = (Task) ((TaskShape) target).getElement();
        return task.toSubDiagramArray().length > 0;
    }

    public static boolean hasNoSubDiagram(SelectedShape target)
    {
        if (!(target instanceof TaskShape))
            return false;

        Task task = (Task) ((TaskShape) target).getElement();
        return task.toSubDiagramArray().length == 0;
    }

    /**
     * Adds a phase and always applies the phase decoration. addPhase with false creates the same
     * model and sub-diagram but leaves the task's look unchanged.
     */
    public static void addPhaseToLane(SelectedShape target)
    {
        addPhase(target, true);
    }

    public static void addPhase(SelectedShape target, boolean decorate)
    {
        ApplicationContext applicationController = ApplicationContext.getInstance();
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);

            DiagramEditor diagramEditor = target.getDiagramEditor();
            Project project = diagramEditor.getProject();
            // Expects the target to be a TaskShape on a ProcessDiagram whose element is an
            // ArchitectureElement, which is the case isProcessDiagram accepts. Any other shape or
            // editor fails on these casts.
            ArchitectureElement process = (ArchitectureElement) ((ProcessDiagram) diagramEditor).getPresentation().getElement();
            TaskStyle taskStyle = ((TaskShape) target).getStyle();
            Task task = (Task) target.getElement();
            // The code is read before the phase is created and added to the process's phase list
            // below.
            String code = getPhaseCode(process);
            // The phase takes the task's name. The links are then set in both directions, phase
            // and task to each other and phase to process, before the phase joins the process's
            // phase list.
            EAPhaseModel phase = (EAPhaseModel) process.createChild("EAPhase", task.getName());
            if (applicationController != null)
                applicationController.record(new ElementAddedEvent(phase, true));
            // Setup task
            phase.setCode(code);
            phase.setTask(task);
            task.setPhase(phase);

            phase.setArchitecture(process);
            process.getPhases(true).addPhase(phase);
            // Create phase diagram
            ArchiveSupport.getOrCreateSubDiagram(task, project.getDiagramSet(), true);

            // Decorate task as phase
            if (decorate)
            {
                // Each of the three style properties is recorded by name and type with a
                // PropertyUndoAction just before it is set. Any new decoration property needs the
                // same record-then-set pair to be undoable.
                if (applicationController != null)
                    applicationController.record(new PropertyUndoAction(taskStyle, "presentationOption", int.class));
                taskStyle.setPresentationOption(2);
                if (applicationController != null)
                    applicationController.record(new PropertyUndoAction(taskStyle, "displayImagePath", String.class));
                taskStyle.setDisplayImagePath("umlshapeImages/BPTask/phase.svg");
                if (applicationController != null)
                    applicationController.record(new PropertyUndoAction(taskStyle,
                            "overrideAppearanceWithStereotypeIcon", boolean.class));
                taskStyle.setOverrideAppearanceWithStereotypeIcon(true);
            }
        }
        finally
        {
            undoTransaction.close();
        }
    }

    /**
     * True when the task has a child list. skipActivity dereferences that list and relies on this
     * test having passed.
     */
    public static boolean hasTaskLink(SelectedShape target)
    {
        if (!(target instanceof TaskShape))
            return false;

        TaskShape taskShape = (TaskShape) target;
        Task task = (Task) taskShape.getElement();
        return task.getChildList() != null;
    }

    /**
     * Expects a task accepted by hasTaskLink, because getChildList() is dereferenced. Only the
     * first dialog option, 0, confirms.
     */
    public static void skipActivity(SelectedShape target)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);

            String title = Messages.get("Skip Activity");
            if (Dialogs.showOptionDialog(target, Messages.get("After skip activity, you will no longer able to configure related artifacts.\nAre you sure you want to skip activity?"), title,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
                TaskShape taskShape = (TaskShape) target;
                Task task = (Task) taskShape.getElement();
                // Existing child items are read without creating a list. A null or empty list
                // skips the marking loop, and the decoration is still cleared below.
                ChildList childList = task.getChildList().getDetailStepsCreating(false);
                if (childList != null && !childList.isMetaModelElementEmpty())
                {
                    ChildItem[] childItems = childList.getItems();
                    for (ChildItem item : childItems)
                    {
                        // Every detail step is marked skipped, not only some of them, so the whole
                        // activity counts as skipped.
                        item.setSkip(true);
                    }
                }
                try
                {
                    // The task is tracked for the whole decoration change and untracked in a
                    // finally block, so it is released even if clearing the decoration throws.
                    EnvironmentFlags.getInstance().track(task);
                    boolean oldAutoSkip = DiagramOptions.isAutoSkip();
                    try
                    {
                        // The auto-skip flag is global. Saving its old value and restoring it in
                        // the inner finally keeps it on only for the setNodeDecoration call, even
                        // on an exception.
                        DiagramOptions.setAutoSkip(true);
                        taskShape.setNodeDecoration((NodeDecoration) null);
                    }
                    finally
                    {
                        DiagramOptions.setAutoSkip(oldAutoSkip);
                    }
                }
                finally
                {
                    EnvironmentFlags.getInstance().untrack(task);
                }
            }
        }
        finally
        {
            // The transaction is marked committed again in finally, so it closes the same way
            // whether the user confirmed or declined.
            undoTransaction.setCommitted(true);
            undoTransaction.close();
        }
    }

    public static void openProcessDiagram(DiagramEditor diagramEditor)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);

            // Expects an editor that isProcessDiagram accepts. The presentation element is cast to
            // ArchitectureElement and handed to ProcessInspector.
            ArchitectureElement process = (ArchitectureElement) ((ProcessDiagram) diagramEditor).getPresentation().getElement();
            ProcessInspector.open(diagramEditor, process);
        }
        finally
        {
            undoTransaction.close();
        }
    }

    public static boolean isPhaseDiagram(DiagramEditor diagramEditor)
    {
        if (!(diagramEditor instanceof ProcessDiagram))
            return false;
        ModelElement2 element = ((ProcessDiagram) diagramEditor).getPresentation().getElement();
        if (!(element instanceof EAPhaseModel))
            return false;
        // A phase element with no owning process gives false. addDeliverableFromFile depends on
        // this, because it reads the process from the phase without checking it for null.
        return ((EAPhaseModel) element).getArchitectureElement() != null;
    }

    public static void addDeliverableFromFile(Component parent, ProcessDiagram diagram, Project project,
            Lifecycle lifecycle)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);

            // The diagram must be a phase diagram (see isPhaseDiagram). The process checked below
            // is the phase's owner, not the diagram's element.
            ArchitectureElement process = ((EAPhaseModel) diagram.getPresentation().getElement()).getArchitectureElement();
            if (EnvironmentFlags.getInstance().isEnabled() && ActivationHelper.isActive(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().lockedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (EnvironmentFlags.getInstance().isEnabled() && !ElementKinds.isTargetKind(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().notAllowedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The chooser accepts only files, uses the deliverable filter, and starts in
            // lastDirectory, which is null on the first use in a session.
            File file = FileChooser.chooseFile(parent, lastDirectory, JFileChooser.FILES_ONLY,
                    new FileFilter[] { FileFilters.deliverableFilter() });
            // A cancelled chooser gives null. A path that does not exist, or that is a directory,
            // is also ignored, and neither case updates lastDirectory.
            if (file != null && file.exists() && file.isFile())
            {
                lastDirectory = file.getParent();
                BackgroundRunner.run(parent, new AddDeliverableAction(parent, diagram, file, project, lifecycle));
            }
        }
        finally
        {
            undoTransaction.close();
        }
    }

    public static void openPhaseDiagram(DiagramEditor diagramEditor)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);

            // Mirrors openProcessDiagram for phases. The editor must show an EAPhaseModel, as
            // accepted by isPhaseDiagram.
            EAPhaseModel phase = (EAPhaseModel) ((ProcessDiagram) diagramEditor).getPresentation().getElement();
            PhaseInspector.open(diagramEditor, phase);
        }
        finally
        {
            undoTransaction.close();
        }
    }

    public static void showLane(Component parent, ConnectorRef connectorRef)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);
            // Only wraps ProcessActionsHelper.showLane in a committed undo transaction.
            ProcessActionsHelper.showLane(parent, connectorRef);
        }
        finally
        {
            undoTransaction.close();
        }
    }

    public static void showPartMenu(Component parent, EAProcessStepModel step, TimerEventRef workItem,
            ArtifactGroup part, ImportListener importListener, WorkItemListener listener)
    {
        // The popup is rebuilt on every call. It contains an Add Artifact submenu filled by
        // addCreateItemsToMenu, then Configure Part, then Delete Part, with separators between the
        // groups. The WorkItemBuilder is shared by all the create items.
        JPopupMenu popup = new JPopupMenu();
        WorkItemBuilder helper = new WorkItemBuilder(step, workItem, part);
        // The listener is optional. When it is null, the builder is used without it.
        if (listener != null)
            helper.addListener(listener);

        // The icon is an 18-pixel note with a 10-pixel green plus drawn over it at x=8, y=0. The
        // delete icon below uses the same layout with a red band instead of the plus.
        LayeredIcon createIcon = new LayeredIcon(new PlacedIcon[] {
                new PlacedIcon(new NoteIcon(18).withOutlineColor(Color.gray), 0, 0),
                new PlacedIcon(new PlusIcon(10).setFill(PlusIcon.greenColor()).setOutline(
                        Color.lightGray), 8, 0) });

        String menuName = Messages.get("Add Artifact");
        JMenu addChild = new JMenu(menuName);
        addChild.setIcon(createIcon);
        addCreateItemsToMenu(step, helper, parent, addChild);
        popup.add(addChild);
        popup.addSeparator();

        String configName = Messages.get("Configure Part...");
        JMenuItem configure = new JMenuItem(configName, SvgIconUtils.getScaledIcon18());
        configure.addActionListener(new ReferenceCleanupListener(parent, part, importListener));
        popup.add(configure);
        popup.addSeparator();

        LayeredIcon deleteIcon = new LayeredIcon(new PlacedIcon[] {
                new PlacedIcon(new DocumentIcon(18).withOutlineColor(Color.gray).withFillColor(
                        Color.decode("#FFFFF0")), 0, 0),
                new PlacedIcon(new BandIcon(10).setFill(BandIcon.redColor()).setOutline(
                        Color.lightGray), 8, 0) });
        String deleteName = Messages.get("Delete Part");
        JMenuItem delete = new JMenuItem(deleteName, deleteIcon);
        delete.addActionListener(new DeleteDeliverableListener(parent, part, importListener));
        popup.add(delete);

        // Shows the popup at x=0 and y equal to the parent's height, which puts its top-left
        // corner at the bottom-left corner of the parent.
        popup.show(parent, 0, parent.getHeight());
    }

    public static void showArtifactMenu(Component parent, EAProcessStepModel step, ArtifactElement element,
            ArtifactElement node, ImportListener listener)
    {
        // Configure Artifact is always the first item. The items that follow depend on the
        // element's type, tested in a fixed order, so an element matching several branches gets
        // only the first one's items.
        JPopupMenu popup = new JPopupMenu();
        String title3 = Messages.get("Configure Artifact...");
        JMenuItem setting = new JMenuItem(title3, SvgIconUtils.getScaledIcon18());
        setting.addActionListener(new ComponentActionListener(parent, element, listener));
        popup.add(setting);

        if (element instanceof TransitionTarget)
        {
            TransitionTarget target = (TransitionTarget) element;
            ArtifactDefinition definition = target.getDefinition();
            // Only TransitNode values become entries under Configure Artifacts. If the collection
            // has values but none of them is a TransitNode, the submenu is still added, with no
            // items.
            ElementCollection versions = target.getValues(false);
            if (versions != null && !versions.isMetaModelElementEmpty())
            {
                JMenu configMenu = new JMenu(Messages.get("Configure Artifacts"));
                popup.add(configMenu);
                ModelElement2[] array = versions.toMetaModelElementArray();
                for (ModelElement2 version : array)
                {
                    if (version instanceof TransitNode)
                    {
                        TransitNode node2 = (TransitNode) version;
                        JMenuItem versionItem = new JMenuItem(node2.getName(), SvgIconUtils.getCachedIcon18());
                        versionItem.addActionListener(new ElementActionListener(parent, node2, listener));
                        configMenu.add(versionItem);
                    }
                }
            }
            // Default value
            popup.addSeparator();
            title3 = Messages.get("Default Value...");
            JMenuItem defaultValue = new JMenuItem(title3, SvgIconUtils.getCachedIcon18());
            // Transition targets get DefaultValueSetListener. Other diagram types use
            // DefaultValueResetListener, and text artifacts use DefaultValueIfEmptyListener, so
            // the three Default Value items behave through different listeners.
            defaultValue.addActionListener(new DefaultValueSetListener(step, definition, parent));
            popup.add(defaultValue);
        }
        else if (element instanceof DiagramNode || element instanceof TransitNode)
        {
            String chartType;
            if (element instanceof DiagramNode)
                chartType = ((DiagramNode) element).getDiagramType();
            else
                chartType = ((TransitNode) element).getDiagramType();

            ArtifactDefinition definition = element.getDefinition();
            // Chart and RACI diagrams pair the element's chart setting with the one on its
            // counterpart. The counterpart is cast to the same node class as the element, and the
            // item appears only when the element's own setting is non-null.
            if ("ChartDiagram".equals(chartType) || "RACIDiagram".equals(chartType))
            {
                TransitChart chart;
                TransitChart version;
                if (element instanceof DiagramNode)
                {
                    chart = ((DiagramNode) element).getChartSetting();
                    version = ((DiagramNode) element.getCounterpart()).getChartSetting();
                }
                else
                {
                    chart = ((TransitNode) element).getChartSetting();
                    version = ((TransitNode) element.getCounterpart()).getChartSetting();
                }
                if (chart != null)
                {
                    String chartLabel = Messages.get("Configure Chart Setting...");
                    JMenuItem chartSetting = new JMenuItem(chartLabel, SvgIconUtils.getCachedIcon18());
                    chartSetting.addActionListener(new ArtifactActionListener(chart, version, parent));
                    popup.add(chartSetting);
                }
            }
            else if ("DataTableDiagram".equals(chartType))
            {
                String dataTable = Messages.get("Design the Table Structure...");
                JMenuItem structureItem = new JMenuItem(dataTable, SvgIconUtils.getCachedIcon18());
                structureItem.addActionListener(new ConfigureModeListener(step, definition, parent));
                popup.add(structureItem);
            }
            else
            {
                // Default value
                popup.addSeparator();
                title3 = Messages.get("Default Value...");
                JMenuItem defaultValue = new JMenuItem(title3, SvgIconUtils.getCachedIcon18());
                defaultValue.addActionListener(new DefaultValueResetListener(step, definition, parent));
                popup.add(defaultValue);
            }
        }
        else if (element instanceof TimerElement || element instanceof RevisionNode)
        {
            // The text is read while the menu is built. The listener therefore receives the text
            // as it was when the menu opened, not as it is when the item is clicked.
            String text;
            if (element instanceof TimerElement)
                text = ((HtmlTextArtifact) element.getDefinition()).loadText();
            else
                text = ((RevisionNodeLink) element.getDefinition()).getText();

            ArtifactDefinition definition = element.getDefinition();
            // Default value
            popup.addSeparator();
            title3 = Messages.get("Default Value...");
            JMenuItem defaultValue = new JMenuItem(title3, SvgIconUtils.getCachedIcon18());
            defaultValue.addActionListener(new DefaultValueIfEmptyListener(text, parent, step, definition));
            popup.add(defaultValue);
        }
        else if (element instanceof DefinitionTypeR)
        {
            // No extra items for this kind
        }
        else
        {
            Logger2.warn("Unhandled artifact definition: " + element);
        }

        // Delete Artifact is offered only for steps whose process-step kind is 1 or 2. For any
        // other kind the menu has no delete entry.
        if (step.getProcessStepKind() == 1 || step.getProcessStepKind() == 2)
        {
            popup.addSeparator();
            LayeredIcon deleteIcon = new LayeredIcon(new PlacedIcon[] {
                    new PlacedIcon(new NoteIcon(18).withOutlineColor(Color.gray), 0, 0),
                    new PlacedIcon(new BandIcon(10).setFill(BandIcon.redColor()).setOutline(
                            Color.lightGray), 8, 0) });

            String deleteName = Messages.get("Delete Artifact");
            JMenuItem delete = new JMenuItem(deleteName, deleteIcon);
            delete.addActionListener(new DeleteArtifactListener(parent, element, listener));
            popup.add(delete);
        }

        popup.show(parent, 0, parent.getHeight());
    }

    public static void addCreateItemsToPopup(EAProcessStepModel step, WorkItemBuilder helper, Component parent,
            JPopupMenu popup)
    {
        // Exactly one of the popup or the submenu is non-null. addCreateItems checks popup first
        // and uses the submenu only when popup is null.
        addCreateItems(step, helper, parent, popup, null);
    }

    public static void addCreateItemsToMenu(EAProcessStepModel step, WorkItemBuilder helper, Component parent,
            JMenu addChild)
    {
        addCreateItems(step, helper, parent, null, addChild);
    }

    /**
     * Adds four create items in a fixed order: Part, Diagram, Data Table and Rich Text. A
     * separator follows only Part. Every listener gets the shared helper, and the Diagram listener
     * also gets the step and the parent component.
     */
    private static void addCreateItems(EAProcessStepModel step, WorkItemBuilder helper, Component parent,
            JPopupMenu popup, JMenu addChild)
    {
        String cmd = Messages.get("Part");
        JMenuItem type1 = new JMenuItem(cmd);
        type1.setIcon(new DocumentIcon(18).withOutlineColor(Color.gray).withFillColor(Color.decode("#FFFFF0")));
        type1.addActionListener(new HelperActionListener(helper));
        if (popup != null)
        {
            popup.add(type1);
            popup.addSeparator();
        }
        else
        {
            addChild.add(type1);
            addChild.addSeparator();
        }

        String diagramSigl = Messages.get("Diagram");
        JMenuItem type2 = new JMenuItem(diagramSigl);
        type2.setIcon(SvgIconUtils.wrapDefault(new DiagramKind()));
        type2.addActionListener(new DiagramTypeListener(step, parent, helper));
        if (popup != null)
            popup.add(type2);
        else
            addChild.add(type2);

        String dataSigl = Messages.get("Data Table");
        JMenuItem type21 = new JMenuItem(dataSigl);
        type21.setIcon(SvgIconUtils.wrapDefault(new DataTableKind()));
        type21.addActionListener(new DataTableDiagramListener(helper));
        if (popup != null)
            popup.add(type21);
        else
            addChild.add(type21);

        String cmd2 = Messages.get("Rich Text");
        JMenuItem type3 = new JMenuItem(cmd2);
        type3.setIcon(new LayeredIcon(new PlacedIcon[] {
                new PlacedIcon(new NoteIcon(18).withOutlineColor(Color.gray), 0, 0),
                new PlacedIcon(new LabelIcon("RTF", 6.0F), 2, 4) }));
        type3.addActionListener(new RefreshListener(helper));
        if (popup != null)
            popup.add(type3);
        else
            addChild.add(type3);
    }

    /**
     * True only when PartEditor.edit returns 0. Any other return code counts as not confirmed.
     */
    public static boolean confirmRemoval(Component parent, WorkItemDefinition definition)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);
            return PartEditor.edit(definition, parent) == 0;
        }
        finally
        {
            undoTransaction.close();
        }
    }

    /**
     * Picks the editor by element type. Transit nodes always use the configure dialog. Diagram
     * nodes use the artifact editor when they are required or are data tables, and the configure
     * dialog otherwise. Text, form and file artifacts have their own editors. Some results are
     * compared with DialogBase.OK and others with 0, and an unknown type returns false.
     */
    public static boolean confirmArtifactAction(Component parent, ArtifactElement element)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);
            if (element instanceof TransitNode)
            {
                TransitNode transitNode = (TransitNode) element;
                return ArtifactConfigDialog.showConfigureDialog(transitNode, parent) == DialogBase.OK;
            }
            else if (element instanceof DiagramNode)
            {
                DiagramNode node = (DiagramNode) element;
                if (node.isRequired())
                    return ArtifactEditor.editArtifact(node, parent) == DialogBase.OK;

                String chartType = node.getDiagramType();
                if ("DataTableDiagram".equals(chartType))
                    return ArtifactEditor.editArtifact(node, parent) == DialogBase.OK;
                else
                    return ArtifactConfigDialog.showConfigureDialog(node, parent) == DialogBase.OK;
            }
            else if (element instanceof RevisionNode)
            {
                return ArtifactEditor.editTextArtifactAlt((RevisionNode) element, parent) == 0;
            }
            else if (element instanceof TimerElement)
            {
                return ArtifactEditor.editTextArtifact((TimerElement) element, parent) == 0;
            }
            else if (element instanceof TransitionTarget)
            {
                return ArtifactEditor.editFormArtifact((TransitionTarget) element, parent) == 0;
            }
            else if (element instanceof DefinitionTypeR)
            {
                return ArtifactEditor.editFileArtifact((DefinitionTypeR) element, parent) == 0;
            }
            else
            {
                return false;
            }
        }
        finally
        {
            undoTransaction.close();
        }
    }

    public static void importProcess(Component parent, Project project, ImportOptions callback)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);
            // An import is refused when the project already holds any EnterpriseArchitecture
            // element, whether it was authored or imported. The check runs before the save prompt.
            if (project.getProjectModel().countElementsByType("EnterpriseArchitecture") > 0)
            {
                String title = Messages.get("Import Process");
                Dialogs.showMessage(parent, Messages.get("Cannot import process to project already contains enterprise process."), title,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Project must be saved first
            if (project.getProjectFile() == null)
            {
                Dialogs.showMessage(parent, Messages.get("In order to import process.\nPlease save project first."),
                        Messages.get("Import Process"), JOptionPane.INFORMATION_MESSAGE);
                RevisionServiceLocator.getInstance().getService().saveProject();
            }
            if (project.getProjectFile() == null)
                return;

            // A null result ends the call without any message, so a cancelled or failed import
            // leaves the project as it was.
            ArchitectureElement process = ProcessLauncher.importProcess(parent, project, callback);
            if (process == null)
                return;

            // Kind 3 marks the process as imported. openProcess, and openDeliverableRepository
            // called with 3, find it by this value.
            process.setKind(3);
        }
        finally
        {
            undoTransaction.setCommitted(true);
            undoTransaction.close();
        }
    }

    public static void exportProcess(Component parent, Project project)
    {
        UndoTransaction undoTransaction = new UndoTransaction();
        try
        {
            undoTransaction.begin();
            undoTransaction.setCommitted(true);
            // Only the authored kind-2 process can be exported. A project holding only an imported
            // process gets the not-found message.
            ArchitectureElement process = ArchiveSupport.findProcess(project, Integer.valueOf(2), null);
            if (process == null)
            {
                String title = Messages.get("Export Process");
                Dialogs.showMessage(parent, Messages.get("No process found in project."), title, JOptionPane.ERROR_MESSAGE);
                return;
            }

            if (EnvironmentFlags.getInstance().isEnabled() && ActivationHelper.isActive(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().lockedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (EnvironmentFlags.getInstance().isEnabled() && !ElementKinds.isTargetKind(process))
            {
                Dialogs.showMessage(parent, MessageCatalog.getInstance().notAllowedMessage.format(new String[0]),
                        Messages.get("Author Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // The checks run in order: locked, not allowed, extra parts, then the problems found
            // by the process check (ProcessAuthorChecks.cleanProcess). Any nonzero count stops the export.
            if (ArchiveSupport.hasExtraParts(process))
            {
                Dialogs.showMessage(parent, Messages.get("Evaluation only allow up to five deliverables."),
                        Messages.get("Export Process"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (ProcessAuthorChecks.cleanProcess(process, true) != 0)
            {
                String title = Messages.get("Export Process");
                Dialogs.showMessage(
                        parent,
                        Messages.get("There are some problem in your process.\nPlease take a look of them before export."),
                        title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Reached only after all four checks pass. The transaction is marked committed again
            // in finally whether or not the export ran.
            ProcessExporter.exportProcess(parent, project, process);
        }
        finally
        {
            undoTransaction.setCommitted(true);
            undoTransaction.close();
        }
    }

    /**
     * Returns the lane shape holding the deliverable, or null when the user declines to replace an
     * existing one, the deliverable limit is reached, or the file cannot be loaded. Its scopes are
     * nested: model context, then lifecycle, then undo transaction, then suspended name formatter.
     * Each is undone in reverse order in its own finally block. reporter must be non-null, because
     * logProgress dereferences it.
     */
    static final LaneShape addDeliverable(Component parent, ProcessDiagram diagram, File file,
            Project project, Lifecycle lifecycle, BaseTransformer reporter)
    {
        ModelContext modelContext = project.getDbProject();
        try
        {
            try
            {
                // A failure to bind or open the context is only logged, and the method goes on
                // without it. close is still attempted in the outermost finally.
                SessionUtil.bind(modelContext);
                modelContext.open();
            }
            catch (Exception e)
            {
                Logger2.logException(e);
            }
            try
            {
                lifecycle.start();
                ApplicationContext applicationController = ApplicationContext.getInstance();
                UndoTransaction undoTransaction = new UndoTransaction();
                try
                {
                    undoTransaction.begin();
                    undoTransaction.setCommitted(true);
                    ModelNameFormatter formatter = project.getNameFormatter();
                    // The formatter's previous suspended state is saved so the finally block
                    // restores it, rather than always switching it back on.
                    boolean oldFullyQualified = formatter.isSuspended();
                    try
                    {
                        formatter.setSuspended(true);
                        EAPhaseModel phase = (EAPhaseModel) diagram.getPresentation().getElement();
                        ArchitectureElement process = phase.getArchitectureElement();

                        // Check deliverable is exists
                        String processCode = getDeliverableCode(file);
                        File targetFile = ArtifactDocument.getPhaseFile(process, phase, file, project);
                        String documentCode = ArtifactDocument.buildPhasePath(process, phase, file);
                        ConnectorRef replaceConnector = null;
                        AspectList lanes = phase.getAspects(false);
                        // An existing deliverable is recognised when a lane's document file name
                        // equals documentCode. The first match wins. Each lane in the list is
                        // expected to have a document, because getDocument is dereferenced without
                        // a check.
                        if (lanes != null && !lanes.isMetaModelElementEmpty())
                        {
                            for (ConnectorRef ref : lanes.getItems())
                            {
                                if (documentCode.equals(ref.getDocument().getFileName()))
                                {
                                    replaceConnector = ref;
                                    break;
                                }
                            }
                        }
                        if (replaceConnector != null)
                        {
                            // Any answer other than YES returns null before the file is read or
                            // copied. The model context, lifecycle and transaction are still
                            // closed by the finally blocks.
                            if (Dialogs.showOptionDialog(parent,
                                    Messages.get("Deliverable already exists.\nAdd it again will update existing process and it is not undoable.\n\nAre you sure you want to continue?"),
                                    Messages.get("Add Deliverable"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
                                return null;
                            undoTransaction.setCommitted(true);
                        }
                        else if (ArchiveSupport.hasFullParts(process))
                        {
                            Dialogs.showSimpleMessage(parent,
                                    Messages.get("Evaluation only allow up to five deliverables."));
                            return null;
                        }

                        // Step 0 read document
                        logProgress("Start read deliverable " + file.getAbsolutePath(), reporter);
                        TemplateFile deliverable = null;
                        try
                        {
                            // The deliverable is loaded from a temporary copy, not from the chosen
                            // file. The temporary file is deleted once it has been loaded.
                            File tempFile = File.createTempFile(file.getName(), "tmp");
                            InputStream input = null;
                            OutputStream output = null;
                            try
                            {
                                input = new FileInputStream(file);
                                output = new SafeFileOutputStream(tempFile);
                                ModelDeleter.copy(input, output);
                            }
                            catch (Exception e)
                            {
                                Logger2.logError(e);
                            }
                            finally
                            {
                                if (input != null)
                                    try
                                    {
                                        input.close();
                                    }
                                    catch (IOException e)
                                    {
                                        Logger2.logException(e);
                                    }
                                if (output != null)
                                    try
                                    {
                                        output.close();
                                    }
                                    catch (IOException e)
                                    {
                                        Logger2.logException(e);
                                    }
                                // Loading happens in the finally block after both streams are
                                // closed, so the whole copy has been flushed. A copy that failed
                                // is still handed to loadModel, and a null result stops the method
                                // just below.
                                deliverable = ModelFileCache.loadModel(tempFile);
                                tempFile.delete();
                            }
                        }
                        catch (IOException e1)
                        {
                            Logger2.logException(e1);
                        }
                        logProgress("Complete read deliverable", reporter);

                        if (deliverable == null)
                        {
                            logProgress("Failed to read deliverable", reporter);
                            return null;
                        }

                        // Copy deliverable
                        logProgress("Start copy deliverable \"" + file.getAbsolutePath() + "\" to \""
                                + targetFile.getAbsolutePath() + "\"", reporter);
                        InputStream input = null;
                        OutputStream output = null;
                        try
                        {
                            // A missing target gets its parent folders and an empty file first. An
                            // existing target is overwritten with the chosen file's bytes.
                            if (!targetFile.exists())
                            {
                                targetFile.getParentFile().mkdirs();
                                targetFile.createNewFile();
                            }
                            input = new FileInputStream(file);
                            output = new SafeFileOutputStream(targetFile);
                            ModelDeleter.copy(input, output);
                        }
                        catch (Exception e)
                        {
                            Logger2.logError(e);
                        }
                        finally
                        {
                            if (input != null)
                                try
                                {
                                    input.close();
                                }
                                catch (IOException e)
                                {
                                    Logger2.logException(e);
                                }
                            if (output != null)
                                try
                                {
                                    output.close();
                                }
                                catch (IOException e)
                                {
                                    Logger2.logException(e);
                                }
                        }
                        logProgress("Complete copy deliverable", reporter);

                        // Step 1 get design info
                        logProgress("Study current diagram layout", reporter);
                        ArrayList<PoolShape> poolShapes = new ArrayList<PoolShape>();
                        int startY = 0;
                        // startY ends as the largest bottom edge of any shape on the diagram. For
                        // example, shapes with bottoms 130 and 400 give startY = 400, so a new pool
                        // is placed at y = 400 + gap2.
                        for (Object element : diagram.getElements())
                        {
                            if (element instanceof SelectedShape)
                                startY = Math.max(startY, ((SelectedShape) element).getBottom());
                            if (element instanceof PoolShape)
                                poolShapes.add((PoolShape) element);
                        }

                        // When replacing, the pool is the first one containing the lane of the
                        // existing connector. If no pool holds it, the selection dialog below is
                        // shown as for a new deliverable.
                        PoolShape pool = null;
                        if (replaceConnector != null)
                        {
                            ProcessElement connector = replaceConnector.getProcessElement();
                            for (PoolShape candidate : poolShapes)
                            {
                                if (candidate.findLane(connector) != null)
                                {
                                    pool = candidate;
                                    break;
                                }
                            }
                        }
                        // The list has one entry per existing pool, labelled with the pool's style
                        // label and its X and Y, plus a final New Pool entry whose value is null.
                        // Index 0 is preselected. With two pools the list has three rows, and
                        // picking the third leaves pool null, so a new pool is created.
                        if (pool == null && !poolShapes.isEmpty())
                        {
                            // Allow user to select one
                            IconRegistry iconRegistry = IconRegistry.getInstance();
                            DefaultListModel model = new DefaultListModel();
                            for (PoolShape existingPool : poolShapes)
                            {
                                PoolStyle poolStyle = existingPool.getStyle();
                                String title = poolStyle.getLabel() + " (X: " + existingPool.getX() + " Y:"
                                        + existingPool.getY() + ")";
                                ComboItem item = new ComboItem(title, iconRegistry.getIcon(existingPool.getElement()), existingPool);
                                model.addElement(item);
                            }
                            String newPoolItem = Messages.get("New Pool");
                            ComboItem newItem = new ComboItem(newPoolItem, SvgIconUtils.getCachedIcon18(), null);
                            model.addElement(newItem);
                            JList list = new JList(model);
                            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                            list.setCellRenderer(new ComboRenderer());
                            list.setVisibleRowCount(5);
                            JLabel labelString = new JLabel("Please select a pool to visualize deliverable.");
                            JPanel panel = new JPanel();
                            panel.setLayout(new BorderLayout());
                            panel.add(labelString, BorderLayout.NORTH);
                            panel.add(new JScrollPane(list), BorderLayout.CENTER);
                            list.setSelectedIndex(0);
                            // The dialog offers only OK, so the selection in the list when it
                            // closes decides the pool.
                            Dialogs.showMessage(parent, panel, Messages.get("Select Pool"), JOptionPane.INFORMATION_MESSAGE);
                            ComboItem selected = (ComboItem) list.getSelectedValue();
                            pool = (PoolShape) selected.getValue();
                        }
                        // Get visual position
                        double zoomValue = diagram.getScale();
                        int gap1 = 20;
                        gap1 = (int) (gap1 * zoomValue);
                        int gap2 = 50;
                        gap2 = (int) (gap2 * zoomValue);
                        int gap3 = 100;
                        gap3 = (int) (gap3 * zoomValue);
                        int gap4 = 50;
                        gap4 = (int) (gap4 * zoomValue);
                        int gap5 = 40;
                        gap5 = (int) (gap5 * zoomValue);
                        int gap6 = 150;
                        gap6 = (int) (gap6 * zoomValue);
                        int gap7 = 40;
                        gap7 = (int) (gap7 * zoomValue);
                        int gap8 = 50;
                        gap8 = (int) (gap8 * zoomValue);
                        if (pool == null)
                        {
                            // Create pool shape
                            logProgress("Create pool shape", reporter);
                            pool = (PoolShape) diagram.getTemplate("BPPool").create(diagram);
                            if (applicationController != null)
                                applicationController.record(new ChangeEvent2(pool, true));
                            if (applicationController != null)
                                applicationController.record(new ElementAddedEvent(pool.getModelElement(), true));
                            // pack runs with the minimum size turned off, and the previous setting
                            // is restored in finally even if pack throws.
                            boolean togglePack = pool.isEnableMinimumSize();
                            try
                            {
                                pool.setEnableMinimumSize(false);
                                pool.pack();
                            }
                            finally
                            {
                                pool.setEnableMinimumSize(togglePack);
                            }
                            diagram.add(pool);
                            // The new pool goes below every existing shape. With startY 400 and
                            // scale 1, its top-left corner is (20, 450). Its packed size is then
                            // multiplied by the scale.
                            pool.setLocation(gap1, startY + gap2);
                            pool.setSize((int) (pool.getWidth() * zoomValue), (int) (pool.getHeight() * zoomValue));
                            pool.refreshView();

                            // Styling
                            PoolStyle poolStyle = pool.getStyle();
                            ((ConnectableElement) pool.getElement()).setName(phase.getName());
                            poolStyle.setFontSize(9);
                            poolStyle.getFill().setColor(new Color(223, 226, 209));
                            poolStyle.getBorder().setWidth(4.0F);
                            poolStyle.getBorder().setColor(new Color(255, 255, 255));
                            poolStyle.getBorder().setStyle(0);
                        }

                        // This event pairs with the PoolLayoutEvent(pool, false) recorded after the
                        // document step, bracketing all lane and task changes made to the pool.
                        if (applicationController != null)
                            applicationController.record(new PoolLayoutEvent(pool, true));

                        // The pool's orientation decides the layout helper: HorizontalLayout with
                        // gap3 and gap6, or VerticalLayout with gap3 only.
                        boolean horizontal = pool.isHorizontal();

                        // Step 2 create lane element
                        ConnectorRef replaceLane;
                        LaneShape laneShape;
                        if (replaceConnector != null)
                        {
                            replaceLane = replaceConnector;
                            // A replaced deliverable keeps its lane shape and connector. Only a
                            // new deliverable appends a lane, at index getLaneCount(), which is
                            // after the last existing lane.
                            laneShape = pool.findLane(replaceConnector.getProcessElement());
                        }
                        else
                        {
                            logProgress("Create lane shape", reporter);
                            laneShape = pool.createLane(pool.getLaneCount(), false, true);
                            if (applicationController != null)
                                applicationController.record(new ChangeEvent2(laneShape, true));
                            LaneStyle style = laneShape.getStyle();
                            ProcessElement processElement = (ProcessElement) laneShape.getElement();
                            processElement.setName("Develop " + processCode);
                            style.setFontSize(9);
                            style.getFill().setColor(new Color(237, 236, 236));
                            style.getBorder().setWidth(4.0F);
                            style.getBorder().setColor(new Color(255, 255, 255));
                            style.getBorder().setStyle(0);

                            // Create lane in project model
                            logProgress("Create lane", reporter);
                            // The lane model element is linked both ways to the lane shape's
                            // ProcessElement and to the phase, then added to the phase's aspect
                            // list. Later runs search that list at the replacement check.
                            String laneCode = getPhaseCodeForLane(phase);
                            replaceLane = (ConnectorRef) phase.createChild("EALane", laneCode);
                            if (applicationController != null)
                                applicationController.record(new ElementAddedEvent(processElement, true));
                            if (applicationController != null)
                                applicationController.record(new ElementAddedEvent(replaceLane, true));
                            replaceLane.setCode(laneCode);
                            replaceLane.setProcessElement(processElement);
                            processElement.setLane(replaceLane);
                            replaceLane.setPhase(phase);
                            phase.getAspects(true).addMetaModelElement(replaceLane);
                        }
                        // startPoint is the lane's top-left point. The loops below push it past
                        // existing content, and it is then passed to the task sync and to onDrop.
                        Point startPoint = laneShape.getLocation();
                        int laneShapeWidth = laneShape.getWidth();
                        int laneShapeHeight = laneShape.getHeight();
                        CanvasListener arrayer;
                        if (horizontal)
                            arrayer = new HorizontalLayout(gap3, gap6);
                        else
                            arrayer = new VerticalLayout(gap3);

                        // Step 3 update lane shape
                        HashMap transitionMap = new HashMap();
                        HashMap artifactMap = new HashMap();
                        arrayer.onPointerClick(startPoint);
                        ArrayList<ElementRef> removes = new ArrayList<ElementRef>();
                        ArrayList<TemplateSection> steps2 = new ArrayList<TemplateSection>();
                        // Get existing steps
                        ActivityList stepList = replaceLane.getActivities(false);
                        if (stepList != null && !stepList.isMetaModelElementEmpty())
                        {
                            // Each existing step is queued for removal, by its shape when the
                            // diagram shows it and by its model element when it does not. A shown
                            // step moves the start past its right edge plus gap3 in a horizontal
                            // pool, or past its top plus gap3 in a vertical one. For example, with
                            // x 100, right edge 480 and gap3 100, x becomes 580.
                            for (EAProcessStepModel child : stepList.getItems())
                            {
                                TaskShape existingShape = (TaskShape) diagram.findShape(child.getTask());
                                if (existingShape != null)
                                {
                                    removes.add(new ElementRef(existingShape));
                                    if (horizontal)
                                        startPoint.x = Math.max(startPoint.x, existingShape.getRight() + gap3);
                                    else
                                        startPoint.y = Math.max(startPoint.y, existingShape.getTop() + gap3);
                                }
                                else
                                {
                                    removes.add(new ElementRef(child));
                                }
                            }
                        }
                        ArtifactDocument existingDocument = replaceLane.getDocument();
                        if (existingDocument != null)
                        {
                            // The existing document's data object shape is expected to be on the
                            // diagram. It moves the start in the same way as the existing steps.
                            DataObjectShape existingShape = (DataObjectShape) diagram.findShape(existingDocument
                                    .getActivity());
                            if (horizontal)
                                startPoint.x = Math.max(startPoint.x, existingShape.getRight() + gap3);
                            else
                                startPoint.y = Math.max(startPoint.y, existingShape.getTop() + gap3);
                        }

                        // Get new steps
                        TemplateSection[] activities = deliverable.sections.toArray(new TemplateSection[0]);
                        if (activities != null)
                            steps2.addAll(Arrays.asList(activities));

                        // Sync the content
                        ShapeTemplate activityTemplate = diagram.getTemplate("BPTask");
                        ArrayList<EAProcessStepModel> adds = new ArrayList<EAProcessStepModel>();
                        ArrayList<ChildItem> addCells = new ArrayList<ChildItem>();
                        // ProcessTaskSync compares the queued old steps with the template sections
                        // and fills adds, addCells, transitionMap and artifactMap. Step 6 casts
                        // artifactMap.get(entry) to ChildItem and dereferences it, so the sync
                        // must map every template entry.
                        new ProcessTaskSync(applicationController, reporter, transitionMap, adds, activityTemplate,
                                diagram, laneShape, arrayer, startPoint, gap4, gap5, laneShapeWidth,
                                laneShapeHeight, gap6, replaceLane, project, artifactMap, addCells).sync(removes, steps2);
                        // Only the steps and child items that the sync added are passed to the
                        // fix-up checks. Steps that already existed are not checked again.
                        for (EAProcessStepModel shape : adds)
                        {
                            ProcessAuthorChecks.fixActivity(shape, true);
                        }
                        for (ChildItem item : addCells)
                        {
                            ProcessAuthorChecks.fixStep(item, true);
                        }

                        // Step 4 create document element
                        ArtifactDocument existingDocument2;
                        if (replaceConnector != null)
                        {
                            // A replaced deliverable keeps its document. Only the new branch
                            // creates a data object shape and a deliverable element.
                            existingDocument2 = replaceConnector.getDocument();
                        }
                        else
                        {
                            logProgress("Create data object shape", reporter);
                            DataObjectShape documentShape = (DataObjectShape) diagram.getTemplate("BPDataObject")
                                    .create(diagram);
                            if (applicationController != null)
                                applicationController.record(new ChangeEvent2(documentShape, true));
                            documentShape.pack();
                            diagram.add(documentShape);
                            // The parent change is recorded before the shape is added to the lane,
                            // so undo can move it back. onDrop then places it using gap7 and gap8
                            // inside the lane's original width and height.
                            if (applicationController != null)
                                applicationController.record(new ParentChangeEvent(documentShape));
                            laneShape.addShape(documentShape);
                            laneShape.layout();
                            arrayer.onDrop(documentShape, laneShape, startPoint, gap7, gap8, laneShapeWidth,
                                    laneShapeHeight);
                            documentShape.refreshView();

                            // Styling
                            DataObjectStyle style = documentShape.getShapeStyle();
                            ActivityElement activityElement = (ActivityElement) documentShape.getElement();
                            activityElement.setName(processCode);
                            style.setFontSize(9);
                            style.getFill().setColor(new Color(147, 193, 218));
                            style.getBorder().setWidth(1.0F);
                            style.getBorder().setColor(new Color(147, 193, 218));
                            style.getBorder().setStyle(0);
                            // Limits the data object to at most gap6 wide, keeping it centred.
                            // Narrower shapes are left as they are.
                            resizeShapeToFit(documentShape, gap6);

                            // Create document in project model
                            logProgress("Create deliverable", reporter);
                            existingDocument2 = (ArtifactDocument) process.createChild("EADeliverable");
                            if (applicationController != null)
                                applicationController.record(new ElementAddedEvent(existingDocument2, true));
                            existingDocument2.setName(processCode);
                            // Stores documentCode as the file name. Later additions of the same
                            // file match this value at the replacement check and update this
                            // deliverable instead of adding another.
                            existingDocument2.setModelPropertyAsString(app.workitem.transit.ArtifactBase.FILE_NAME, documentCode);
                            existingDocument2.setActivity(activityElement);
                            activityElement.setArtifact(existingDocument2);
                            existingDocument2.setConnector(replaceLane);
                            replaceLane.setDeliverable(existingDocument2);
                            existingDocument2.setOwner(process);
                            process.getDeliverables(true).addMetaModelElement(existingDocument2);
                        }
                        // Closes the layout bracket opened before the lane step. The sections and
                        // work items below fall outside it.
                        if (applicationController != null)
                            applicationController.record(new PoolLayoutEvent(pool, false));

                        // Step 5 create sections
                        HashMap sectionMap = new HashMap();
                        ArrayList<Classifier> sections = new ArrayList<Classifier>();
                        ArrayList<SectionModel> components2 = new ArrayList<SectionModel>();
                        ClassifierList classificationList = existingDocument2.getClassifierList(false);
                        if (classificationList != null && !classificationList.isMetaModelElementEmpty())
                            sections.addAll(Arrays.asList(classificationList.getItems()));
                        SectionModel[] items = deliverable.items;
                        if (items != null)
                        {
                            for (SectionModel item : items)
                            {
                                if (item != null && !components2.contains(item))
                                    components2.add(item);
                            }
                        }
                        TemplateSection[] scenarios = deliverable.sections.toArray(new TemplateSection[0]);
                        if (scenarios != null)
                        {
                            for (TemplateSection scenario : scenarios)
                            {
                                TemplateEntry[] parsedSteps = scenario.getEntries();
                                // getEntries() is iterated without a null check here and again in
                                // step 6, so every parsed activity must return a non-null array.
                                for (TemplateEntry parsedStep : parsedSteps)
                                {
                                    SectionModel item = parsedStep.getItem();
                                    if (item != null && !components2.contains(item))
                                        components2.add(item);
                                }
                            }
                        }
                        // Fills sectionMap from each SectionModel to its Classifier. Step 6 looks up
                        // every step item in this map.
                        new SectionSync(applicationController, reporter, sectionMap, existingDocument2,
                                project).sync(sections, components2);

                        // Purge work items of the existing sections
                        ClassifierList sectionList2 = existingDocument2.getClassifierList(false);
                        if (sectionList2 != null && !sectionList2.isMetaModelElementEmpty())
                        {
                            for (Classifier existingSection : sectionList2.getItems())
                            {
                                TimerEventRefList existingTasks = existingSection.getTimerEvents(false);
                                if (existingTasks != null && !existingTasks.isMetaModelElementEmpty())
                                {
                                    for (TimerEventRef existingTask : existingTasks.toRefArray())
                                    {
                                        if (applicationController != null)
                                            applicationController.record(existingTask.getModelPropertyByName("sections"));
                                        existingTask.getSections(true).removeMetaModelElement(existingSection);
                                        if (applicationController != null)
                                            applicationController.record(existingSection
                                                    .getModelPropertyByName("workItems"));
                                        existingTasks.removeMetaModelElement(existingTask);
                                    }
                                }
                            }
                        }

                        // Purge sections of the work items in the existing lane
                        ActivityList items2 = replaceLane.getActivities(false);
                        if (items2 != null && !items2.isMetaModelElementEmpty())
                        {
                            EAProcessStepModel[] methods = items2.getItems();
                            for (EAProcessStepModel step : methods)
                            {
                                ChildList components = step.getDetailStepsCreating(false);
                                if (components != null && !components.isMetaModelElementEmpty())
                                {
                                    ChildItem[] changes = components.getItems();
                                    for (ChildItem change : changes)
                                    {
                                        TimerEventRef ref = change.getWorkItem();
                                        if (ref != null)
                                        {
                                            ClassifierList classifiers = ref.getSections(false);
                                            if (classifiers != null && !classifiers.isMetaModelElementEmpty())
                                            {
                                                for (Classifier existingSection : classifiers.getItems())
                                                {
                                                    if (applicationController != null)
                                                        applicationController.record(ref.getModelPropertyByName("sections"));
                                                    classifiers.removeMetaModelElement(existingSection);
                                                    if (applicationController != null)
                                                        applicationController.record(existingSection.getModelPropertyByName("workItems"));
                                                    existingSection.getWorkItems(true).removeMetaModelElement(ref);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Step 6 create work items
                        ArrayList<TimerEventRef> workItems = new ArrayList<TimerEventRef>();
                        // Each template entry maps to its ChildItem through artifactMap. Entries
                        // with no item are only logged and get no result, work item or artifacts.
                        TemplateSection[] steps = deliverable.sections.toArray(new TemplateSection[0]);
                        if (steps != null)
                        {
                            for (TemplateSection scenario : steps)
                            {
                                for (TemplateEntry method : scenario.getEntries())
                                {
                                    ChildItem step = (ChildItem) artifactMap.get(method);
                                    logProgress("Working on step " + step.getProcessStep().getActivityId() + " "
                                        + step.getStepId(), reporter);
                                    SectionModel item = method.getItem();
                                    if (item != null)
                                    {
                                        // The section comes from sectionMap. Every entry item was
                                        // added to components2, so SectionSync must have mapped
                                        // each of them, or the add call below fails on null.
                                        Classifier component = (Classifier) sectionMap.get(item);
                                        // The complete result is created only once per step.
                                        // Adding the same file again reuses the existing one.
                                        if (step.getCompleteResult() == null)
                                        {
                                            logProgress("Create complete result", reporter);
                                            CommunicationDefinition completeResult = (CommunicationDefinition) step
                                                    .createChild("EACompleteResult");
                                            if (applicationController != null)
                                                applicationController.record(new ElementAddedEvent(completeResult, true));
                                            completeResult.setStep(step);
                                            step.setCompleteResult(completeResult);
                                        }

                                        TimerEventRef workItem;
                                        Revision workingRevision;
                                        Revision newRevision;
                                        // A new work item always gets two revisions, named Working
                                        // and New, each linked both ways to the item. An existing
                                        // item is reused with whatever revisions it already has.
                                        if (step.getWorkItem() == null)
                                        {
                                            logProgress("Create work item", reporter);
                                            workItem = (TimerEventRef) step.createChild("EAWorkItem", getWorkItemName(step));
                                            if (applicationController != null)
                                                applicationController.record(new ElementAddedEvent(workItem, true));
                                            workItem.setDetailStep(step);
                                            step.setWorkItem(workItem);
                                            logProgress("Create working revision", reporter);
                                            workingRevision = (Revision) workItem.createChild("EAWorkItemRevision", "Working");
                                            if (applicationController != null)
                                                applicationController.record(new ElementAddedEvent(workingRevision, true));
                                            logProgress("Create new revision", reporter);
                                            newRevision = (Revision) workItem.createChild("EAWorkItemRevision", "New");
                                            if (applicationController != null)
                                                applicationController.record(new ElementAddedEvent(newRevision, true));
                                            workingRevision.setWorkItem(workItem);
                                            workItem.setWorkingRevision(workingRevision);
                                            newRevision.setWorkItem(workItem);
                                            workItem.setNewRevision(newRevision);
                                        }
                                        else
                                        {
                                            workItem = step.getWorkItem();
                                            workingRevision = workItem.getWorkingRevision();
                                            newRevision = workItem.getNewRevision();
                                        }

                                        // Attach to section
                                        if (applicationController != null)
                                            applicationController.record(workItem.getModelPropertyByName("sections"));
                                        // The section link is set on both sides, with each side's
                                        // property recorded before it changes, just as the purge
                                        // loops did when removing links.
                                        workItem.getSections(true).add(component);
                                        if (applicationController != null)
                                            applicationController.record(component.getModelPropertyByName("workItems"));
                                        component.getWorkItems(true).addMetaModelElement(workItem);

                                        // Step 7 attach artifact
                                        ArrayList artifacts2 = new ArrayList();
                                        ArrayList<ArtifactEvent> artifacts1 = new ArrayList<ArtifactEvent>();
                                        ElementCollection copiedFromArtifacts = newRevision.getValues(false);
                                        if (copiedFromArtifacts != null && !copiedFromArtifacts.isMetaModelElementEmpty())
                                        {
                                            ModelElement2[] artifacts3 = copiedFromArtifacts.toMetaModelElementArray();
                                            for (ModelElement2 artifact : artifacts3)
                                            {
                                                artifacts2.add(DualArtifactPair.forElement(artifact, workingRevision));
                                            }
                                        }
                                        ArtifactEvent[] artifacts = method.getArtifacts();
                                        if (artifacts != null)
                                            artifacts1.addAll(Arrays.asList(artifacts));

                                        // workItems is created empty and passed only to
                                        // ArtifactCommand, so only that command can fill it. The
                                        // cleanup loop below covers exactly the items it adds.
                                        new ArtifactCommand(applicationController, workItems, workItem, reporter,
                                                workingRevision, project, newRevision, file, parent).sync(artifacts2,
                                                artifacts1);
                                    }
                                }
                            }
                        }

                        // Copy links in both directions are kept only when isCopiedSibling finds
                        // an artifact mapping between the two working revisions. Any other copy
                        // link is removed from both work items, and then both revisions get their
                        // content fix-up.
                        for (TimerEventRef workItem : workItems)
                        {
                            // Clean up the copy from
                            TimerEventRefList copyFromItems = workItem.getCopyFromWorkItems(false);
                            if (copyFromItems != null && !copyFromItems.isMetaModelElementEmpty())
                            {
                                for (TimerEventRef copyFromItem : copyFromItems.toRefArray())
                                {
                                    if (!isCopiedSibling(copyFromItem, workItem))
                                    {
                                        if (applicationController != null)
                                            applicationController.record(copyFromItem
                                                    .getModelPropertyByName("copyToWorkItems"));
                                        copyFromItem.getCopyToWorkItems(true).removeMetaModelElement(workItem);
                                        if (applicationController != null)
                                            applicationController.record(workItem
                                                    .getModelPropertyByName("copyFromWorkItems"));
                                        copyFromItems.removeMetaModelElement(copyFromItem);
                                    }
                                }
                            }
                            // Clean up the copy to
                            TimerEventRefList copyToItems = workItem.getCopyToWorkItems(false);
                            if (copyToItems != null && !copyToItems.isMetaModelElementEmpty())
                            {
                                for (TimerEventRef copyToItem : copyToItems.toRefArray())
                                {
                                    if (!isCopiedSibling(workItem, copyToItem))
                                    {
                                        if (applicationController != null)
                                            applicationController.record(workItem
                                                    .getModelPropertyByName("copyToWorkItems"));
                                        copyToItems.removeMetaModelElement(copyToItem);
                                        if (applicationController != null)
                                            applicationController.record(copyToItem
                                                    .getModelPropertyByName("copyFromWorkItems"));
                                        copyToItem.getCopyFromWorkItems(true).removeMetaModelElement(workItem);
                                    }
                                }
                            }
                            ProcessAuthorChecks.fixRevisionContents(workItem.getWorkingRevision(), true);
                            ProcessAuthorChecks.fixRevisionContents(workItem.getNewRevision(), true);
                        }
                        logProgress("Add deliverable completed", reporter);
                        return laneShape;
                    }
                    finally
                    {
                        // The restores run from the innermost scope outward: formatter,
                        // transaction, lifecycle, then model context. This holds for the early
                        // null returns too.
                        formatter.setSuspended(oldFullyQualified);
                    }
                }
                finally
                {
                    undoTransaction.close();
                }
            }
            finally
            {
                lifecycle.stop();
            }
        }
        finally
        {
            try
            {
                // A failure to close is logged, not thrown, so it cannot replace the method's
                // result or the exception already in flight.
                modelContext.close();
            }
            catch (Exception e)
            {
                Logger2.logException(e);
            }
        }
    }

    /**
     * True when any definition in the source's working revision has a copy-to mapping whose target
     * definition belongs to the target's working revision. Revisions are compared by identity with
     * ==. Definitions and targets that are not diagram, definition-type or transition nodes are
     * cast to TimerElement.
     */
    private static boolean isCopiedSibling(TimerEventRef copyFromItem, TimerEventRef workItem)
    {
        Revision copyFromRevision = copyFromItem.getWorkingRevision();
        Revision copyToRevision = workItem.getWorkingRevision();
        ElementCollection artifacts = copyFromRevision.getDefinitions(false);
        if (artifacts != null && !artifacts.isMetaModelElementEmpty())
        {
            for (ModelElement2 artifact2 : artifacts.toMetaModelElementArray())
            {
                TransitMappingList artifacts5;
                if (artifact2 instanceof DiagramNode)
                    artifacts5 = ((DiagramNode) artifact2).getCopyTos(false);
                else if (artifact2 instanceof DefinitionTypeR)
                    artifacts5 = ((DefinitionTypeR) artifact2).getCopyTos(false);
                else if (artifact2 instanceof TransitionTarget)
                    artifacts5 = ((TransitionTarget) artifact2).getCopyTos(false);
                else
                    artifacts5 = ((TimerElement) artifact2).getCopyTos(false);
                if (artifacts5 != null && !artifacts5.isMetaModelElementEmpty())
                {
                    TransitMapping[] artifacts3 = artifacts5.toTransitMappingArray();
                    for (TransitMapping artifact3 : artifacts3)
                    {
                        ModelElement2 target = artifact3.getToDefinition();
                        if (target instanceof DiagramNode)
                        {
                            // A match at any mapping ends the search at once. No match in any
                            // definition falls through to false, as does a revision with no
                            // definitions.
                            if (((DiagramNode) target).getRevision() == copyToRevision)
                                return true;
                        }
                        else if (target instanceof DefinitionTypeR)
                        {
                            if (((DefinitionTypeR) target).getRevision() == copyToRevision)
                                return true;
                        }
                        else if (target instanceof TransitionTarget)
                        {
                            if (((TransitionTarget) target).getRevision() == copyToRevision)
                                return true;
                        }
                        else if (((TimerElement) target).getRevision() == copyToRevision)
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Changes only shapes wider than width. The shape is first narrowed to width around its
     * centre, then sized to its preferred size with auto-size on. For example, a 260-wide shape
     * centred at 300 with width 150 goes to x 225, and a preferred size of 140 by 60 then gives x
     * 230.
     */
    static void resizeShapeToFit(SelectedShape shape, int width)
    {
        ShapeView shapeView = (app.canvas.DiagramNode) shape;
        Rectangle bounds = shapeView.getBounds();
        if (bounds.width > width)
        {
            shapeView.setBounds(shape.getCenterX() - width / 2, bounds.y, width, bounds.height);
            Dimension size;
            // Auto-size is turned on only while the preferred size is read, and is turned off
            // again in finally, so a shape that had it off keeps it off.
            if (!shapeView.isAutoSize())
            {
                try
                {
                    shapeView.setAutoSize(true);
                    size = shapeView.getPreferredSize();
                }
                finally
                {
                    shapeView.setAutoSize(false);
                }
            }
            else
            {
                size = shapeView.getPreferredSize();
            }
            shapeView.setWidthValue(size.width);
            shapeView.setHeightValue(size.height);
            shapeView.setBounds(shape.getCenterX() - size.width / 2, bounds.y, size.width, size.height);
            shapeView.revalidateShape();
        }
    }

    static void logProgress(String message, BaseTransformer reporter)
    {
        // Each call replaces the reporter's message, not adds to it. A null reporter throws here.
        reporter.setMessage(message);
    }

    /**
     * Opens the diagram through the project's diagram set. Returns the process diagram surface it
     * is shown on, or null when it is shown on none.
     */
    protected static DiagramEditor resolveDiagram(Diagram diagram, Project project)
    {
        // The callers in this class ignore the returned editor and use this method only to open
        // the diagram.
        project.getDiagramSet().openDiagram(diagram);
        return ProcessDiagram.ownerOf(diagram);
    }

}
