/*
 * Records which process steps are of interest and remembers, for each one, whether it counted as
 * complete when it was recorded. The public track methods accept phases, steps, child items,
 * documents and classifiers, but each one acts only when its owning process element has kind 5 and
 * an artifact folder with a positive id. Each accepted input is walked down to process steps, and
 * every new step gets a completion snapshot. After the model has changed, notifyChanges recomputes
 * every snapshot and submits one CompleteProcessStepTask per step whose state flipped, in a single
 * Record.submit batch. ModelCopier calls notifyChanges at the end of each copy run.
 */
package app.archive;

import java.util.ArrayList;
import java.util.HashMap;

import app.commands.ProjectCommands;
import app.diagram.ArtifactFolder;
import app.diagram.Diagram;
import app.project.Project;
import app.processmap.task.CompleteProcessStepTask;
import app.status.CompletionStatus;
import app.storage.Record;
import app.workitem.transit.AspectList;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;

public class ChangeTracker {
  /**
   * Project passed to Record.submit and used for its diagram set when a document's diagram is
   * looked up.
   */
  private final Project context;
  /**
   * Steps in first-tracked order without duplicates, because addStep checks contains first; this
   * order sets the order of the submitted tasks.
   */
  private final ArrayList<EAProcessStepModel> trackedElements;
  /**
   * Last known completion value for each entry of trackedElements; it always holds exactly the
   * same keys as that list.
   */
  private final HashMap<EAProcessStepModel, Boolean> completionStates;

  public ChangeTracker(Project context) {
    this.context = context;
    this.trackedElements = new ArrayList<EAProcessStepModel>();
    this.completionStates = new HashMap<EAProcessStepModel, Boolean>();
  }

  public void track(EAPhaseModel phase) {
    if (this.isTracked(ArchiveSupport.getProcess(phase))) {
      this.trackPhase(phase);
    }
  }

  public void track(EAProcessStepModel step) {
    if (this.isTracked(ArchiveSupport.getProcess(step))) {
      this.addStep(step);
    }
  }

  public void track(ChildItem child) {
    if (this.isTracked(ArchiveSupport.getProcess(child))) {
      this.trackChild(child);
    }
  }

  public void trackDeliverable(ArtifactDocument doc) {
    if (this.isTracked(ArchiveSupport.getProcess(doc))) {
      this.trackDocument(doc);
    }
  }

  public void trackSection(Classifier classifier) {
    if (this.isTracked(ArchiveSupport.getProcess(classifier))) {
      this.trackClassifier(classifier);
    }
  }

  /**
   * Gate for every public track method: a null element, any kind other than 5, a missing folder or
   * a folder id of zero or below all give false.
   */
  private boolean isTracked(ArchitectureElement arch) {
    if (arch != null && 5 == arch.getKind()) {
      ArtifactFolder artifactFolder = ArtifactFolder.forElement(arch);
      return artifactFolder != null && artifactFolder.getFolderId() > 0;
    }
    return false;
  }

  /**
   * Walks phase, then aspects (connectors), then activities, skipping any null or empty collection
   * at each level.
   */
  private void trackPhase(EAPhaseModel phase) {
    AspectList conns = phase.getAspects(false);
    if (conns != null && !conns.isMetaModelElementEmpty()) {
      ConnectorRef[] connsArr = conns.getItems();
      for (int i = 0; i < connsArr.length; ++i) {
        ActivityList acts = connsArr[i].getActivities(false);
        if (acts == null || acts.isMetaModelElementEmpty()) continue;
        EAProcessStepModel[] actsArr = acts.getItems();
        for (int j = 0; j < actsArr.length; ++j) {
          this.addStep(actsArr[j]);
        }
      }
    }
  }

  /**
   * A document adds two sources of steps: those reached through its classifiers' event references,
   * and those on the diagram found for it in the project's diagram set.
   */
  private void trackDocument(ArtifactDocument doc) {
    ClassifierList classifiers = doc.getClassifiers(false);
    if (classifiers != null && !classifiers.isMetaModelElementEmpty()) {
      Classifier[] classifiersArr = classifiers.toClassifierArray();
      for (int i = 0; i < classifiersArr.length; ++i) {
        this.trackClassifier(classifiersArr[i]);
      }
    }
    Diagram basicDiagram = ProjectCommands.findDiagram(doc, this.context.getDiagramSet());
    if (basicDiagram != null) {
      EAProcessStepModel[] steps = ProjectCommands.getSteps(basicDiagram);
      for (int i = 0; i < steps.length; ++i) {
        this.addStep(steps[i]);
      }
    }
  }

  /**
   * Each event reference that has a detail step adds that child's process step; references without
   * one are skipped.
   */
  private void trackClassifier(Classifier classifier) {
    TimerEventRefList eventRefs = classifier.getEventRefs(false);
    if (eventRefs != null && !eventRefs.isMetaModelElementEmpty()) {
      TimerEventRef[] eventRefsArr = eventRefs.toEventRefArray();
      for (int i = 0; i < eventRefsArr.length; ++i) {
        ChildItem child = eventRefsArr[i].getDetailStep();
        if (child == null) continue;
        this.trackChild(child);
      }
    }
  }

  private void trackChild(ChildItem child) {
    EAProcessStepModel act = child.getProcessStep();
    if (act != null) {
      this.addStep(act);
    }
  }

  /**
   * A step already in the list is ignored, so its snapshot keeps the value taken when it was first
   * added rather than a newer one.
   */
  private void addStep(EAProcessStepModel act) {
    if (!this.trackedElements.contains(act)) {
      this.trackedElements.add(act);
      this.completionStates.put(act, this.computeCompletion(act));
    }
  }

  /**
   * Only ALL_SKIPPED, ALL_COMPLETED and COMPLETE_WITH_SKIP count as complete; every other status,
   * including null, gives false.
   */
  private Boolean computeCompletion(EAProcessStepModel act) {
    CompletionStatus completedStatus = act.getCompletionStatus();
    return CompletionStatus.ALL_SKIPPED == completedStatus || CompletionStatus.ALL_COMPLETED == completedStatus || CompletionStatus.COMPLETE_WITH_SKIP == completedStatus ? Boolean.TRUE : Boolean.FALSE;
  }

  public void notifyChanges() {
    ArrayList tasks = new ArrayList();
    for (EAProcessStepModel act : this.trackedElements) {
      Boolean currentValue = this.completionStates.get(act);
      Boolean recomputeValue = this.computeCompletion(act);
      // Comparing with == is reliable here because computeCompletion returns only the shared
      // Boolean.TRUE and Boolean.FALSE constants.
      if (currentValue == recomputeValue) continue;
      // Storing the new value means a second call with no further change submits nothing for this
      // step.
      this.completionStates.put(act, recomputeValue);
      ArtifactFolder artifactFolder = ArtifactFolder.forElement(ArchiveSupport.getProcess(act));
      // For example, a step snapshotted as false that now reports ALL_SKIPPED gives a task with
      // its folder id, its step id and true.
      tasks.add(new CompleteProcessStepTask(artifactFolder.getFolderId(), act.getId(), recomputeValue != false));
    }
    // No submit happens when nothing changed; otherwise every changed step goes in one array.
    if (!tasks.isEmpty()) {
      Record.submit(this.context, (CompleteProcessStepTask[])tasks.toArray(new CompleteProcessStepTask[tasks.size()]));
    }
  }
}
