/*
 * Applies artifact events to two revisions at once, keeping each artifact element and its
 * definition in step on both sides. It overrides the create, update and delete hooks of
 * DiagramTreeAdapter: create and update pick a branch by the event's runtime type, call the
 * matching ProcessActions helper once per side with the same event, then move all four elements to
 * the event's index. Every structural change is posted to the optional history before it is
 * applied, and each move marks the revision and project modified. FormArtifactCallback and
 * SubDiagramCommand read this command's fields directly.
 */
package app.deliverable;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import app.project.Project;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitionTarget;
import app.undo.ElementAddedEvent;
import app.undo.ProcessNode;
import app.undo.WorkPackage;
import app.context.ApplicationContext;
import app.progress.BaseTransformer;
import app.artifact.ArtifactEvent;
import app.artifact.DiagramEvent;
import app.artifact.ElementEvent;
import app.artifact.FileEvent;
import app.artifact.TextEvent;
import ui.tree.ArtifactPair;
import ui.tree.DualArtifactPair;

final class ArtifactCommand extends DiagramTreeAdapter {
  /**
   * Optional undo history; when null, every change in this class is applied without being posted
   * first.
   */
  final ApplicationContext history;
  /**
   * Raw list shared with SubDiagramCommand; artifact is added only when contains finds it absent,
   * so it appears at most once.
   */
  final ArrayList pending;
  final TimerEventRef artifact;
  final BaseTransformer logger;
  final Revision firstSide;
  final Project project;
  final Revision secondSide;
  final File file;
  final Component parent;

  ArtifactCommand(ApplicationContext history, ArrayList pending, TimerEventRef artifact, BaseTransformer logger, Revision firstSide, Project project, Revision secondSide, File file, Component parent) {
    super();

    this.history = history;

    this.pending = pending;

    this.artifact = artifact;

    this.logger = logger;

    this.firstSide = firstSide;

    this.project = project;

    this.secondSide = secondSide;

    this.file = file;

    this.parent = parent;
  }

  /**
   * Deletes the pair's four elements in the order definition, artifact, other definition, other
   * artifact, each preceded by an ElementAddedEvent with false when history exists, so every
   * element must be non-null. Afterwards the artifact is queued in pending; removing several pairs
   * still leaves a single entry.
   */
  protected void removeArtifact(DualArtifactPair<?,?> pair) {
    if (this.history != null) {
      this.history.post(new ElementAddedEvent(pair.getDefinition(), false));
    }

    pair.getDefinition().delete(null);
    if (this.history != null) {
      this.history.post(new ElementAddedEvent(pair.getArtifact(), false));
    }

    pair.getArtifact().delete(null);
    if (this.history != null) {
      this.history.post(new ElementAddedEvent(pair.getOtherDefinition(), false));
    }

    pair.getOtherDefinition().delete(null);
    if (this.history != null) {
      this.history.post(new ElementAddedEvent(pair.getOtherArtifact(), false));
    }

    pair.getOtherArtifact().delete(null);
    if (!this.pending.contains(this.artifact)) {
      this.pending.add(this.artifact);
    }

  }

  /**
   * DiagramEvent, FileEvent and ElementEvent each get their own case, and every other event is
   * handled as a TextEvent. Each case casts the pair's elements to the types its helper expects,
   * logs one progress line, and updates the first side before the second with the same event. The
   * move at the end runs in every case.
   */
  @Override
  protected void update(DualArtifactPair<?,?> pair, ArtifactEvent event, int index) {
    if (event instanceof DiagramEvent) {
      DiagramEvent diagramEvent = (DiagramEvent)event;

      ProcessActions.logProgress("Update diagram artifact", this.logger);
      ProcessActions.updateDiagramArtifact(this.firstSide, (DiagramNodeLink)pair.getArtifact(), (DiagramNode)pair.getDefinition(), diagramEvent, this.project);
      ProcessActions.updateDiagramArtifact(this.secondSide, (DiagramNodeLink)pair.getOtherArtifact(), (DiagramNode)pair.getOtherDefinition(), diagramEvent, this.project);
    } else if (event instanceof FileEvent) {
      FileEvent fileEvent = (FileEvent)event;
      ProcessActions.logProgress("Update file artifact", this.logger);
      ProcessActions.updateFileArtifact(this.firstSide, (ArtifactElementR)pair.getArtifact(), (DefinitionTypeR)pair.getDefinition(), fileEvent);
      ProcessActions.updateFileArtifact(this.secondSide, (ArtifactElementR)pair.getOtherArtifact(), (DefinitionTypeR)pair.getOtherDefinition(), fileEvent);
    } else if (event instanceof ElementEvent) {
      ElementEvent elementEvent = (ElementEvent)event;
      ProcessActions.logProgress("Update form artifact", this.logger);
      // One callback serves both sides, and SubDiagramCommand reaches this command's fields
      // through it.
      FormArtifactCallback handler = new FormArtifactCallback(this);
      ProcessActions.updateFormArtifact(this.firstSide, (Questionnaire)pair.getArtifact(), (TransitionTarget)pair.getDefinition(), elementEvent, this.file, this.parent, this.project, handler);
      ProcessActions.updateFormArtifact(this.secondSide, (Questionnaire)pair.getOtherArtifact(), (TransitionTarget)pair.getOtherDefinition(), elementEvent, this.file, this.parent, this.project, handler);
    } else {
      TextEvent textEvent = (TextEvent)event;
      ProcessActions.logProgress("Update text artifact", this.logger);
      // The first side's text helper gets true and the second gets false, here and in create.
      ProcessActions.updateTextArtifact(this.firstSide, (HtmlTextArtifact)pair.getArtifact(), (TimerElement)pair.getDefinition(), textEvent, true);
      ProcessActions.updateTextArtifact(this.secondSide, (HtmlTextArtifact)pair.getOtherArtifact(), (TimerElement)pair.getOtherDefinition(), textEvent, false);
    }
    moveArtifacts(pair, index);
  }

  /**
   * Uses the same four-way dispatch as update, creating the first side before the second because
   * the second definition's counterpart must already exist. The pair is packed as first artifact,
   * first definition, second artifact, second definition, then moved to index.
   */
  @Override
  protected void create(ArtifactEvent event, int index) {
    DualArtifactPair pair;
    // The second side's definition is linked to the one created on the first side.
    if (event instanceof DiagramEvent) {
      DiagramEvent diagramEvent = (DiagramEvent)event;
      ProcessActions.logProgress("Create diagram artifact", this.logger);
      ArtifactPair first = ProcessActions.createDiagramArtifact(this.firstSide, diagramEvent, this.project);
      ArtifactPair second = ProcessActions.createDiagramArtifact(this.secondSide, diagramEvent, this.project);
      ((DiagramNode)second.getDefinition()).setCounterpart((DiagramNode)first.getDefinition());
      pair = new DualArtifactPair<>(first.getArtifact(), first.getDefinition(), second.getArtifact(), second.getDefinition());
    } else if (event instanceof FileEvent) {
      FileEvent fileEvent = (FileEvent)event;
      ProcessActions.logProgress("Create file artifact", this.logger);
      ArtifactPair first = ProcessActions.createFileArtifact(this.firstSide, fileEvent);
      ArtifactPair second = ProcessActions.createFileArtifact(this.secondSide, fileEvent);
      ((DefinitionTypeR)second.getDefinition()).setCounterpart((DefinitionTypeR)first.getDefinition());
      pair = new DualArtifactPair<>(first.getArtifact(), first.getDefinition(), second.getArtifact(), second.getDefinition());
    } else if (event instanceof ElementEvent) {
      ElementEvent elementEvent = (ElementEvent)event;
      ProcessActions.logProgress("Create form artifact", this.logger);
      ArtifactPair first = ProcessActions.createFormArtifact(this.firstSide, elementEvent, this.file, this.parent, this.project);
      ArtifactPair second = ProcessActions.createFormArtifact(this.secondSide, elementEvent, this.file, this.parent, this.project);
      ((TransitionTarget)second.getDefinition()).setCounterpart((TransitionTarget)first.getDefinition());
      pair = new DualArtifactPair<>(first.getArtifact(), first.getDefinition(), second.getArtifact(), second.getDefinition());
    } else {
      TextEvent textEvent = (TextEvent)event;
      ProcessActions.logProgress("Create text artifact", this.logger);
      ArtifactPair first = ProcessActions.createTextArtifact(this.firstSide, textEvent, true);
      ArtifactPair second = ProcessActions.createTextArtifact(this.secondSide, textEvent, false);
      ((TimerElement)second.getDefinition()).setCounterpart((TimerElement)first.getDefinition());
      pair = new DualArtifactPair<>(first.getArtifact(), first.getDefinition(), second.getArtifact(), second.getDefinition());
    }
    moveArtifacts(pair, index);
  }

  /**
   * Both sides go to the same index, so a new or updated pair ends at matching positions in the
   * two revisions.
   */
  private void moveArtifacts(DualArtifactPair<?,?> pair, int index) {
    moveChildren(this.firstSide, pair.getArtifact(), pair.getDefinition(), index);
    moveChildren(this.secondSide, pair.getOtherArtifact(), pair.getOtherDefinition(), index);
  }

  /**
   * Places the artifact element at index in the revision's value collection and child list, then
   * the definition element in the definition collection and child list; e.g. index 0 makes both
   * elements first in all four places. With history, each collection move is preceded by a
   * WorkPackage for that collection and each child move by a ProcessNode.
   */
  private void moveChildren(Revision revision, ModelElement2 artifactElement, ModelElement2 definitionElement, int index) {
    // Each change is recorded in the history before it is applied.
    if (this.history != null) {
      this.history.post(new WorkPackage(revision.getValues(true)));
    }

    revision.getValues(true).moveMetaModelElementToIndex( artifactElement, index);
    if (this.history != null) {
      this.history.post(new ProcessNode(revision));
    }

    revision.moveChildToIndex( artifactElement, index);
    if (this.history != null) {
      this.history.post(new WorkPackage(revision.getDefinitions(true)));
    }

    revision.getDefinitions(true).moveMetaModelElementToIndex( definitionElement, index);
    if (this.history != null) {
      this.history.post(new ProcessNode(revision));
    }

    revision.moveChildToIndex( definitionElement, index);
    // These flags and the ticket update run once per call, after all four moves.
    revision.modified();
    revision.r_updateTicketFromProject();
    this.project.markModified();
  }

  /**
   * The item must be a DualArtifactPair with all four elements set, since removeArtifact casts it
   * and deletes each one.
   */
  @Override
  protected void delete(Object item) {
    removeArtifact((DualArtifactPair)item);
  }
}
