/*
 * Runs confirmed deletion of model elements and supplies lookups around it. The getProcess
 * overloads walk upward from revisions, links, steps, phases and documents to the owning
 * ArchitectureElement. The findChildElement overloads walk downward from an ArchitectureElement by
 * name. A deletion goes through confirmDeletion into showConfirmDialog, which opens a session in
 * the static pendingState, asks at most once per session and caches the answer. A Yes deletes the
 * container inside an undo batch; a No locks the element and forces five diagram flags on.
 * endDeletionSession later unlocks, restores or refreshes on the event thread, and deleteSilently
 * skips the question through suppressConfirm.
 */
package app.archive;

import java.awt.Component;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.SwingUtilities;

import app.dialog.DialogBuilder;
import app.events.LogEvent;
import app.context.ApplicationContext;
import app.io.IoSupport;
import app.util.Logger2;
import app.project.Project;
import app.undo.UndoTransaction;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.DiagramOptions;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Environment;
import app.workitem.transit.FormIndex;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ProcessElement;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.Task;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNodeLink;
import app.diagram.Diagram;
import app.diagram.DeleteRequest;
import app.dialog.DialogBase;

/**
 * A special-purpose deletion manager for the model repository UI.
 * Handles deletion confirmation dialogs, container detection,
 * and deletion session management.
 */
public class ModelDeleter extends IoSupport {
    /**
     * Set to true only for the duration of a deleteSilently call; while it is true,
     * showConfirmDialog returns true without asking, deleting or locking.
     */
    private static boolean suppressConfirm = false;
    /**
     * Non-null while a deletion session is open; startDeletionSession creates it and
     * endDeletionSession clears it on the event thread.
     */
    private static DeletionState pendingState = null;

    /**
     * Resolves the diagram's model element with getModelElement(true) and hands it to the generic
     * overload; a null diagram gives null.
     */
    public static ArchitectureElement getProcess(Diagram diagram) {
        return diagram != null
                ? getProcess(diagram.getModelElement(true))
                : null;
    }

    /**
     * Dispatches on the runtime type in the order written, and the first matching check wins; an
     * ArchitectureElement is returned as it is, while null or any other type yields null.
     */
    public static ArchitectureElement getProcess(ModelElement2 element) {
        if (element instanceof ArchitectureElement) {
            return (ArchitectureElement) element;
        }
        if (element instanceof ArtifactDocument) {
            return getProcess((ArtifactDocument) element);
        }
        if (element instanceof Classifier) {
            return getProcess((Classifier) element);
        }
        if (element instanceof EAPhaseModel) {
            return getProcess((EAPhaseModel) element);
        }
        if (element instanceof ConnectorRef) {
            return getProcess((ConnectorRef) element);
        }
        if (element instanceof EAProcessStepModel) {
            return getProcess((EAProcessStepModel) element);
        }
        if (element instanceof ChildItem) {
            return getProcess((ChildItem) element);
        }
        if (element instanceof TimerEventRef) {
            return getProcess((TimerEventRef) element);
        }
        if (element instanceof Revision) {
            return getProcess((Revision) element);
        }
        if (element instanceof RevisionNodeLink) {
            return getProcess((RevisionNodeLink) element);
        }
        if (element instanceof TransitNodeLink) {
            return getProcess((TransitNodeLink) element);
        }
        if (element instanceof DiagramNodeLink) {
            return getProcess((DiagramNodeLink) element);
        }
        if (element instanceof ArtifactElementR) {
            return getProcess((ArtifactElementR) element);
        }
        if (element instanceof HtmlTextArtifact) {
            return getProcess((HtmlTextArtifact) element);
        }
        if (element instanceof Questionnaire) {
            return getProcess((Questionnaire) element);
        }
        return null;
    }

    public static ArchitectureElement getProcess(ArtifactDocument artifact) {
        return artifact != null
                ? artifact.getDocumentArchitecture() : null;
    }

    /**
     * Goes through the classifier's owner, so the result depends on which getProcess overload that
     * owner's type selects.
     */
    public static ArchitectureElement getProcess(Classifier classifier) {
        return classifier != null
                ? getProcess(classifier.getClassifierOwner()) : null;
    }

    public static ArchitectureElement getProcess(EAPhaseModel phase) {
        return phase != null
                ? phase.getArchitectureElement() : null;
    }

    /**
     * The phase is tried first, and the artifact document is used only when the phase gives no
     * result.
     */
    public static ArchitectureElement getProcess(ConnectorRef connector) {
        if (connector != null) {
            ArchitectureElement result = getProcess(connector.getPhase());
            if (result == null) {
                result = getProcess(connector.getArtifactDocument());
            }
            return result;
        }
        return null;
    }

    /**
     * A direct enterprise architecture takes precedence; otherwise the lane is resolved.
     */
    public static ArchitectureElement getProcess(EAProcessStepModel step) {
        if (step != null) {
            ArchitectureElement result = step.getEnterpriseArchitecture();
            if (result == null) {
                result = getProcess(step.getLane());
            }
            return result;
        }
        return null;
    }

    public static ArchitectureElement getProcess(ChildItem item) {
        return item != null
                ? getProcess(item.getProcessStep()) : null;
    }

    public static ArchitectureElement getProcess(TimerEventRef timer) {
        return timer != null
                ? getProcess(timer.getDetailStep()) : null;
    }

    /**
     * Chains continue upward: a link resolves to its Revision, the Revision to its work item,
     * which goes to its detail step and then to that step's process; a null at any hop ends in
     * null.
     */
    public static ArchitectureElement getProcess(Revision revision) {
        return revision != null
                ? getProcess(revision.getWorkItem()) : null;
    }

    public static ArchitectureElement getProcess(RevisionNodeLink link) {
        return link != null
                ? getProcess(link.getRevision()) : null;
    }

    public static ArchitectureElement getProcess(TransitNodeLink link) {
        return link != null
                ? getProcess(link.getRevision()) : null;
    }

    public static ArchitectureElement getProcess(DiagramNodeLink link) {
        return link != null
                ? getProcess(link.getRevision()) : null;
    }

    public static ArchitectureElement getProcess(ArtifactElementR element) {
        return element != null
                ? getProcess(element.getRevision()) : null;
    }

    public static ArchitectureElement getProcess(HtmlTextArtifact artifact) {
        return artifact != null
                ? getProcess(artifact.getRevision()) : null;
    }

    public static ArchitectureElement getProcess(Questionnaire questionnaire) {
        return questionnaire != null
                ? getProcess(questionnaire.getRevision()) : null;
    }

    /**
     * Copies five bundled SVG files from the classpath folder icons/ea/ into the project under
     * umlshapeImages/BPTask/, creating missing entries and writing over existing ones.
     */
    public static void copyShapeImages(Project project) {
        String[] files = new String[] { 
            "phase.svg", 
            "phase-grey.svg", 
            "problem-statement.svg", 
            "workflow.svg", 
            "workflow-inactive.svg"
        };

        for (String fileName : files) {
            InputStream source = null;
            OutputStream target = null;

            // Each file has its own try, so a failure on one is logged and the remaining files are
            // still copied.
            try {
                source = openResource("icons/ea/" + fileName);

                app.files.ProjectFiles files2 = project.getProjectFiles();
                app.files.ProjectFile file = files2.find("umlshapeImages/BPTask/" + fileName);
                if (file == null) {
                    file = files2.create("umlshapeImages/BPTask/" + fileName);
                }

                target = file.openOutputStream();
                copy(source, target);
            } catch (Exception ex) {
                Logger2.logError(ex);
            } finally {
                // The two streams are closed separately so a failure closing the source does not
                // stop the target from closing; close errors are only traced.
                if (source != null) {
                    try {
                        source.close();
                    } catch (java.io.IOException ex) {
                        Logger2.trace(ex);
                    }
                }

                if (target != null) {
                    try {
                        target.close();
                    } catch (java.io.IOException ex) {
                        Logger2.trace(ex);
                    }
                }
            }
        }
    }

    /**
     * Uses this class's loader, so the path is taken from the classpath root with no leading
     * slash; ClassLoader.getResourceAsStream returns null when the resource is absent.
     */
    public static InputStream openResource(String resourcePath) throws Exception {
        ClassLoader classLoader = ModelDeleter.class.getClassLoader();
        return classLoader.getResourceAsStream(resourcePath);
    }

    /**
     * Applies all three ancestor checks: working revision, communication definition and archive.
     */
    public static boolean isInsideContainer(ModelElement2 element) {
        return hasContainerAncestor(element, true, true, true);
    }

    /**
     * Walks from the element itself up through getParent, so nearer ancestors are checked first
     * and the first deciding ancestor ends the walk.
     */
    public static boolean hasContainerAncestor(ModelElement2 element, boolean checkRevision, 
            boolean checkCommunication, boolean checkArchive) {
        for (ModelElement2 current = element; current != null; current = current.getParent()) {
            // A Revision decides only when it has a work item: it gives true if it is that item's
            // working revision and false otherwise, even if an archive lies further up; for
            // example, an element under an older revision inside an ArchiveElement gives false.
            if (checkRevision && current instanceof Revision) {
                Revision revision = (Revision) current;
                TimerEventRef timerRef = revision.getWorkItem();
                if (timerRef != null) {
                    return timerRef.getWorkingRevision() == revision;
                }
            }

            if (checkCommunication && current instanceof CommunicationDefinition) {
                return true;
            }

            if (checkArchive && current instanceof ArchiveElement) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each report method writes to the log and then publishes a LogEvent with a fixed level: 2 for
     * errors, 3 for warnings and 4 for info.
     */
    public static void reportError(String message) {
        Logger2.logError(message);
        LogEvent event = new LogEvent();
        event.setLevel(2);
        event.setMessage(message);
        app.events.EventBus.getInstance().publish(event);
    }

    public static void reportWarning(String message) {
        Logger2.logWarning(message);
        LogEvent event = new LogEvent();
        event.setLevel(3);
        event.setMessage(message);
        app.events.EventBus.getInstance().publish(event);
    }

    public static void reportInfo(String message) {
        Logger2.logInfo(message);
        LogEvent event = new LogEvent();
        event.setLevel(4);
        event.setMessage(message);
        app.events.EventBus.getInstance().publish(event);
    }

    /**
     * Saves and restores suppressConfirm in finally, so any showConfirmDialog reached during this
     * delete returns true without a dialog, and a nested silent delete keeps the outer value.
     */
    public static void deleteSilently(ModelElement2 element) {
        boolean prevSuppress = suppressConfirm;

        try {
            suppressConfirm = true;
            DeleteRequest request = new DeleteRequest(null);
            request.setMode('3');
            request.setForced(Boolean.TRUE);
            element.deleteFromUI(request);
        } finally {
            suppressConfirm = prevSuppress;
        }
    }

    public static void deleteSilently(Diagram diagram) {
        boolean prevSuppress = suppressConfirm;

        try {
            suppressConfirm = true;
            DeleteRequest request = new DeleteRequest(null);
            request.setMode('3');
            request.setForced(Boolean.TRUE);
            diagram.deleteDiagram(request);
        } finally {
            suppressConfirm = prevSuppress;
        }
    }

    /**
     * Matches phase names against packageRef.getValue() and returns the first match; a missing or
     * empty phase index, or no match, gives null.
     */
    public static EAPhaseModel findChildElement(ArchitectureElement parent, PackageName packageRef) {
        FormIndex index = parent.getPhases(false);
        if (index != null && !index.isMetaModelElementEmpty()) {
            for (EAPhaseModel child : index.getItems()) {
                if (packageRef.getValue().equals(child.getName())) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Each deeper overload first resolves its parent level (phase, then connector, then step) and
     * searches only that level's list by name, so a miss at any level gives null.
     */
    public static ConnectorRef findChildElement(ArchitectureElement parent, QualifiedClassName classRef) {
        EAPhaseModel parentChild = findChildElement(parent, classRef.getPackage());
        if (parentChild != null) {
            AspectList aspectList = parentChild.getAspects(false);
            if (aspectList != null && !aspectList.isMetaModelElementEmpty()) {
                for (ConnectorRef child : aspectList.getItems()) {
                    if (classRef.getClassName().equals(child.getName())) {
                        return child;
                    }
                }
            }
        }

        return null;
    }

    public static EAProcessStepModel findChildElement(ArchitectureElement parent, FullyQualifiedName memberRef) {
        ConnectorRef parentChild = findChildElement(parent, memberRef.getClassRef());
        if (parentChild != null) {
            ActivityList activityList = parentChild.getActivities(false);
            if (activityList != null && !activityList.isMetaModelElementEmpty()) {
                for (EAProcessStepModel child : activityList.getItems()) {
                    if (memberRef.getMemberName().equals(child.getName())) {
                        return child;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A ParamRef resolves in four steps, from phase to connector to process step to the detail
     * step whose name equals the parameter name.
     */
    public static ChildItem findChildElement(ArchitectureElement parent, ParamRef paramRef) {
        EAProcessStepModel parentChild = findChildElement(parent, paramRef.getMemberPath());
        if (parentChild != null) {
            ChildList childList = parentChild.getDetailStepsCreating(false);
            if (childList != null && !childList.isMetaModelElementEmpty()) {
                for (ChildItem child : childList.getItems()) {
                    if (paramRef.getParamName().equals(child.getName())) {
                        return child;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Finds the connector by class path and returns its artifact document, which the classifier
     * lookup below then searches by member name.
     */
    public static ArtifactDocument findChildElement(ArchitectureElement parent, ClassRef classRef) {
        ConnectorRef parentChild = findChildElement(parent, classRef.getClassPath());
        return parentChild != null
                ? parentChild.getArtifactDocument() : null;
    }

    public static Classifier findChildElement(ArchitectureElement parent, MemberRef memberRef) {
        ArtifactDocument parentChild = findChildElement(parent, memberRef.getClassRef());
        if (parentChild != null) {
            ClassifierList classifierList = parentChild.getClassifierList(false);
            if (classifierList != null && !classifierList.isMetaModelElementEmpty()) {
                for (Classifier child : classifierList.getItems()) {
                    if (memberRef.getMemberName().equals(child.getName())) {
                        return child;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Maps the element's kind 0 to 5 to a message key; null or any other kind gives "process", so
     * kind 3 gives "ITSM process" and kind 9 gives "process".
     */
    public static String processTypeName(ArchitectureElement element) {
        if (element != null) {
            switch (element.getKind()) {
                case 0:
                    return "ELSATRA ADM";
                case 1:
                    return "project management process";
                case 2:
                    return "author process";
                case 3:
                    return "ITSM process";
                case 4:
                    return "work item composer";
                case 5:
                    return "just in time process";
                default:
                    return "process";
            }
        } else {
            return "process";
        }
    }

    /**
     * Returns true only to the caller that created the state; that caller alone must pass true to
     * endDeletionSession, while callers that find a session already open get false.
     */
    public static boolean startDeletionSession() {
        if (pendingState == null) {
            pendingState = new DeletionState();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A false argument does nothing, so only the call that opened the session tears it down.
     */
    public static void endDeletionSession(boolean isActive) {
        if (isActive) {
            // Off the event thread, the same teardown is reposted through DeferredRestore, so
            // pendingState stays set until the event thread runs it.
            if (Environment.isOffEventThread()) {
                SwingUtilities.invokeLater(new DeferredRestore(isActive));
            } else {
                DeletionState state = pendingState;
                if (state != null) {
                    // Every element locked during a No session is unlocked first.
                    for (ModelElement2 element : state.deletedElements) {
                        ProjectBrowserModel.getInstance().unlock(element);
                    }

                    Boolean cachedAnswer = state.cachedAnswer;
                    // A null answer means no dialog ran in this session, so only the unlocking and
                    // clearing happen.
                    if (cachedAnswer != null) {
                        if (cachedAnswer) {
                            ApplicationContext.getInstance().refreshAfterDeletion();
                        } else {
                            // A No answer had forced these five flags to true, so their saved
                            // values are put back before the options are reloaded and the view
                            // refreshed.
                            DiagramOptions.setFlagB(state.savedFlagB);
                            DiagramOptions.setFlagC(state.savedFlagC);
                            DiagramOptions.setFlagD(state.savedFlagD);
                            DiagramOptions.setFlagE(state.savedFlagE);
                            DiagramOptions.setFlagF(state.savedFlagF);
                            ApplicationContext.getInstance().reloadOptions();
                            ApplicationContext.getInstance().refreshAfterRestore();
                        }
                    }
                }

                // Cleared whether or not a state existed, which lets the next call open a new
                // session.
                pendingState = null;
            }
        }
    }

    /**
     * The primary model element is the container, and the secondary one is used when there is no
     * primary; if both are null, showConfirmDialog returns true without asking.
     */
    public static boolean confirmDeletion(Task task, Component parent) {
        ModelElement element = task.getPrimaryModelElement();
        if (element == null) {
            element = task.getSecondaryModelElement();
        }

        return showConfirmDialog(task, element, parent);
    }

    /**
     * A null linked element here or in the next overload also means no question is asked and true
     * is returned.
     */
    public static boolean confirmDeletion(ProcessElement element, Component parent) {
        return showConfirmDialog(element, element.getLinkedModelElement(), parent);
    }

    public static boolean confirmDeletion(ActivityElement element, Component parent) {
        return showConfirmDialog(element, element.getActivityModelElement(), parent);
    }

    /**
     * With no phase definition, the element itself becomes the container, so the question is still
     * asked unless it is suppressed or already answered.
     */
    public static boolean confirmDeletion(EAPhaseModel element, Component parent) {
        ModelElement container = element.getPhaseDefinition();
        if (container == null) {
            container = element;
        }

        return showConfirmDialog(element, container, parent);
    }

    public static boolean confirmDeletion(ConnectorRef connector, Component parent) {
        ModelElement container = connector.getConnectorDefinition();
        if (container == null) {
            container = connector;
        }

        return showConfirmDialog(connector, container, parent);
    }

    public static boolean confirmDeletion(EAProcessStepModel element, Component parent) {
        ModelElement container = element.getStepDefinition();
        if (container == null) {
            container = element;
        }

        return showConfirmDialog(element, container, parent);
    }

    public static boolean confirmDeletion(ArtifactDocument artifact, Component parent) {
        TicketedElement container = artifact.getTicketedElement();
        if (container == null) {
            container = artifact;
        }

        return showConfirmDialog(artifact, container, parent);
    }

    /**
     * Returns true when the caller may go on: there is no container, confirmations are suppressed,
     * or the user said Yes; it returns false after a No.
     */
    private static boolean showConfirmDialog(ModelElement2 element, ModelElement2 container, Component parent) {
        // shouldRestore is true only if this call opened the session; pendingState is non-null
        // below either way.
        boolean shouldRestore = startDeletionSession();

        boolean result;
        try {
            if (container != null && !suppressConfirm) {
                DeletionState state = pendingState;
                Boolean cachedAnswer = state.cachedAnswer;

                // Only the first call in a session shows the dialog, and later calls before the
                // session ends reuse the cached answer.
                if (cachedAnswer == null) {
                    DeleteConfirmDialog dialog = new DeleteConfirmDialog(element, container);
                    // The dialog is owned by the root of the parent component.
                    DialogBuilder dialogBuilder = DialogBuilder.create(
                            SwingUtilities.getRoot(parent), true);
                    dialogBuilder.setButtonOption(2);
                    dialogBuilder.setContent(dialog);
                    dialogBuilder.showDialog();

                    // A result of OK counts as yes. Any other value counts as no.
                    if (dialog.getResult() == DialogBase.OK) {
                        cachedAnswer = Boolean.TRUE;
                    } else {
                        // On No, the current values of five diagram flags are saved into the
                        // session before they are forced to true, and endDeletionSession puts them
                        // back; this runs once per session.
                        cachedAnswer = Boolean.FALSE;
                        state.savedFlagB = DiagramOptions.isFlagB();
                        state.savedFlagC = DiagramOptions.isFlagC();
                        state.savedFlagD = DiagramOptions.isFlagD();
                        state.savedFlagE = DiagramOptions.isFlagE();
                        state.savedFlagF = DiagramOptions.isFlagF();
                        DiagramOptions.setFlagB(true);
                        DiagramOptions.setFlagC(true);
                        DiagramOptions.setFlagD(true);
                        DiagramOptions.setFlagE(true);
                        DiagramOptions.setFlagF(true);
                    }

                    state.cachedAnswer = cachedAnswer;
                }

                // On Yes, the container is deleted, not the element, inside a batch undo
                // transaction; end() runs in finally, so the transaction closes even if the delete
                // throws.
                if (cachedAnswer) {
                    UndoTransaction transaction = new UndoTransaction();

                    try {
                        transaction.begin();
                        transaction.setBatch(true);
                        container.delete(null);
                    } finally {
                        transaction.end();
                    }
                } else if (ProjectBrowserModel.getInstance().canLock(element)) {
                    ProjectBrowserModel.getInstance().lock(element);
                    state.deletedElements.add(element);
                }
                result = cachedAnswer;
            } else {
                result = true;
            }
        } finally {
            // Runs even if the dialog or the delete throws; when this call did not open the
            // session, endDeletionSession receives false and does nothing.
            endDeletionSession(shouldRestore);
        }

        return result;
    }
}
