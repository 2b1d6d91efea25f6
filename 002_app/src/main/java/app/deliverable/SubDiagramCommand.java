/*
 * Syncs the sub diagrams of one form artifact, acting only on definitions held in a
 * FormArtifactContext. As a DiagramTreeAdapter it overrides create, update and delete: create
 * builds a sub diagram in the context and moves it to the event's index, update refreshes an
 * existing definition against the owner's first side, and delete removes the definition. History,
 * logger, project, the pending list and artifact all come from the ArtifactCommand reached through
 * parent.owner.
 */
package app.deliverable;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.TransitNode;
import ui.tree.DualArtifactPair;
import app.tree.FormArtifactContext;
import ui.tree.ArtifactPair;
import app.undo.ProcessNode;
import app.undo.WorkPackage;
import app.undo.ElementAddedEvent;
import app.artifact.ArtifactEvent;
import app.artifact.DiagramEvent;

class SubDiagramCommand extends DiagramTreeAdapter {
  final FormArtifactContext target;
  final FormArtifactCallback parent;

  SubDiagramCommand(FormArtifactCallback parent, FormArtifactContext target) {
    this.parent = parent;

    this.target = target;
  }

  /**
   * Deletes only the definition, posting an ElementAddedEvent with false beforehand when history
   * exists, then queues the owner's artifact in pending at most once.
   */
  protected void removeSubDiagram(DualArtifactPair<?,?> pair) {
    if (this.parent.owner.history != null) {
      this.parent.owner.history.post(new ElementAddedEvent(pair.getDefinition(), false));
    }

    pair.getDefinition().delete(null);
    if (!this.parent.owner.pending.contains(this.parent.owner.artifact)) {
      this.parent.owner.pending.add(this.parent.owner.artifact);
    }

  }

  /**
   * Every event here is cast to DiagramEvent. The refresh runs against a new context built from
   * the owner's firstSide with null as second argument, while the following move uses this
   * command's target; update never adds to pending.
   */
  @Override
  protected void update(DualArtifactPair<?,?> pair, ArtifactEvent event, int index) {
    DiagramEvent diagramEvent = (DiagramEvent)event;

    ProcessActions.logProgress("Update sub diagram artifact", this.parent.owner.logger);
    ProcessActions.updateSubDiagramArtifact(
            new FormArtifactContext(this.parent.owner.firstSide),
            null, (TransitNode)pair.getDefinition(), diagramEvent, this.parent.owner.project);

    moveSubDiagram(this.target, pair, index);
  }

  /**
   * Unlike update, create queues the owner's artifact in pending, and only after the new
   * definition has been moved to index.
   */
  @Override
  protected void create(ArtifactEvent event, int index) {
    DiagramEvent diagramEvent = (DiagramEvent)event;
    ProcessActions.logProgress("Create sub diagram artifact", this.parent.owner.logger);
    ArtifactPair created = ProcessActions.createSubDiagramArtifact(this.target, diagramEvent, this.parent.owner.project);
    DualArtifactPair pair = new DualArtifactPair<>(null, created.getDefinition(), null, null);
    moveSubDiagram(this.target, pair, index);
    if (!this.parent.owner.pending.contains(this.parent.owner.artifact)) {
      this.parent.owner.pending.add(this.parent.owner.artifact);
    }
  }

  /**
   * The pair's artifact slot is null for sub diagrams and is passed through unused.
   */
  private void moveSubDiagram(FormArtifactContext context, DualArtifactPair<?,?> pair, int index) {
    moveSubChildren(context, pair.getArtifact(), pair.getDefinition(), index);
  }

  /**
   * E.g. index 1 makes the definition the second entry both in the target's value collection and
   * in its child list; afterwards the target and the project are flagged modified once.
   */
  private void moveSubChildren(FormArtifactContext context, ModelElement2 artifactElement, ModelElement2 definitionElement, int index) {
    // Only the definition is moved; sub diagrams have no artifact side.
    if (this.parent.owner.history != null) {
      this.parent.owner.history.post(new WorkPackage(context.transitionTarget.getValues(true)));
    }

    context.transitionTarget.getValues(true).moveMetaModelElementToIndex( definitionElement, index);
    if (this.parent.owner.history != null) {
      this.parent.owner.history.post(new ProcessNode(context.transitionTarget));
    }

    context.transitionTarget.moveChildToIndex( definitionElement, index);
    context.transitionTarget.modified();
    context.transitionTarget.r_updateTicketFromProject();
    this.parent.owner.project.markModified();
  }

  @Override
  protected void delete(Object item) {
    removeSubDiagram((DualArtifactPair)item);
  }
}
