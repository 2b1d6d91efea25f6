/*
 * Handles a form artifact update by syncing its sub diagrams. It gathers each TransitNode in the
 * target's value collection as a pair holding only a definition, gathers the event's elements, and
 * hands both lists to a SubDiagramCommand, which reaches the owning ArtifactCommand's fields
 * through this callback.
 */
package app.deliverable;

import java.util.ArrayList;
import java.util.Arrays;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitionTarget;
import ui.tree.DualArtifactPair;
import ui.tree.ElementHandler;
import app.tree.FormArtifactContext;
import app.artifact.ArtifactEvent;
import app.artifact.ElementEvent;

class FormArtifactCallback implements ElementHandler {
  final ArtifactCommand owner;

  FormArtifactCallback(ArtifactCommand owner) {
    this.owner = owner;
  }

  public void handle(Questionnaire questionnaire, TransitionTarget target, ElementEvent event) {
    FormArtifactContext context = new FormArtifactContext(target, questionnaire);
    ArrayList<DualArtifactPair<?, TransitNode>> currents = new ArrayList();

    ArrayList<ArtifactEvent> events = new ArrayList();
    ElementCollection coll = target.getValues(false);
    // A null or empty collection leaves currents empty; values that are not TransitNode are
    // skipped.
    if (coll != null && !coll.isMetaModelElementEmpty()) {
      for (ModelElement2 ele : coll.toMetaModelElementArray()) {
        if (ele instanceof TransitNode) {
          TransitNode diagram = (TransitNode)ele;
          // Only the definition slot is filled, matching SubDiagramCommand, which works on
          // definitions alone.
          DualArtifactPair pair = new DualArtifactPair(null, diagram, null, null);
          currents.add(pair);
        }
      }
    }
    // A null element array leaves events empty rather than failing.
    if (event.getElements() != null) {
      events.addAll(Arrays.asList(event.getElements()));
    }
    new SubDiagramCommand(this, context).sync(currents, events);
  }
}
