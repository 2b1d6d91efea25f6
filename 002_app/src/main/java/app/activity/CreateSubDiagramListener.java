/*
 * Action for an artifact group. In copy mode it shows the part menu at the clicked component.
 * Otherwise it opens the form diagram tied to the group's element, first creating and linking one
 * when none is found, and then places every definition found anywhere under the group. The diagram
 * holder of the element's model repository is used both to look up diagrams and to create them.
 */
package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.FormDiagram;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.TimerEventRef;
import app.deliverable.ImportListener;
import app.deliverable.ProcessActions;
import app.workitem.ArtifactGroup;
import app.workitem.DefinitionLink;
import app.workitem.ArtifactStructureNode;
import app.workitem.WorkItemListener;

class CreateSubDiagramListener implements ActionListener {
   final boolean copyMode;
   final EAProcessStepModel element;
   final TimerEventRef diagram;
   final ArtifactGroup source;
   final ImportListener target;
   final WorkItemListener options;
   final ActivityPanel owner;

   CreateSubDiagramListener(
      ActivityPanel owner,
      boolean copyMode,
      EAProcessStepModel element,
      TimerEventRef diagram,
      ArtifactGroup source,
      ImportListener target,
      WorkItemListener options
   ) {
      this.owner = owner;
      this.copyMode = copyMode;
      this.element = element;
      this.diagram = diagram;
      this.source = source;
      this.target = target;
      this.options = options;
   }

   public void actionPerformed(ActionEvent event) {
      if (this.copyMode) {
         ProcessActions.showPartMenu((Component)event.getSource(), this.element, this.diagram, this.source, this.target, this.options);
      } else {
         DiagramHolder diagramHolder = this.source.element.getModelRepository().getDiagramHolder();
         // A null diagram id skips the lookup, so a new form diagram is created below.
         Diagram formDiagram = this.source.element.getDiagramId() == null ? null : diagramHolder.findDiagram(this.source.element.getDiagramId());
         // create the form diagram if it does not exist yet
         if (formDiagram == null || !(formDiagram instanceof FormDiagram)) {
            // The holder makes the diagram (named after the element) and keeps it.
            FormDiagram newDiagram = (FormDiagram)diagramHolder.createDiagram(FormDiagram.DIAGRAM_TYPE_NAME, this.source.element.getNickname(), false, false);
            newDiagram.setFormElementId(this.source.element.getId());
            // The new diagram is linked to the element and added as a sub-diagram before it is
            // opened.
            this.source.element.setDiagramId(newDiagram.getId());
            this.source.element.addSubDiagram(newDiagram);
            formDiagram = newDiagram;
         }

         // The definitions are placed only after the diagram has been opened, whether it was found
         // or just created.
         diagramHolder.openDiagram(formDiagram);
         this.copyRecursively(this.source);
      }
   }

   /**
    * Walks the group tree depth-first: subgroups are entered recursively, the definition of each
    * DefinitionLink is placed, and all other node kinds are skipped. For example, a group holding
    * link A followed by subgroup {link B} places A and then B, in child order.
    */
   private void copyRecursively(ArtifactGroup group) {
      for (ArtifactStructureNode node : group.getChildNodes()) {
         if (node instanceof ArtifactGroup) {
            this.copyRecursively((ArtifactGroup)node);
         } else if (node instanceof DefinitionLink) {
            ArtifactListDialog.placeOnDiagram(((DefinitionLink)node).definition);
         }
      }
   }
}
