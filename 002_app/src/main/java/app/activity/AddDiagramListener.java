/*
 * When fired, creates a link child under the given revision, named after the given node, and sets
 * the node as its definition and the revision as its revision. It then registers the link with the
 * revision's values and adds a matching item to the owning dialog's list. Finally it selects that
 * item and calls the owner's editArtifact with null.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.Revision;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.list.ComboItem;

class AddDiagramListener implements ActionListener
{
  final ArtifactListDialog owner;
  final Revision diagram;
  final TransitNode child;
  
  AddDiagramListener(ArtifactListDialog owner,Revision diagram,TransitNode child)
  {
    this.owner = owner;
    this.diagram = diagram;
    this.child = child;
  }

  public void actionPerformed(ActionEvent ae)
  {
    TransitNodeLink link = (TransitNodeLink)diagram.createChild("EAWorkItemDiagramArtifact", child.getName());
    link.setDefinition(child); 
    link.setRevision(diagram);
    diagram.getValues(true).addMetaModelElement(link);
    // add arifact to model
    ComboItem comboItem = owner.model.createListItem(link);
    this.owner.listModel.addElement(comboItem);
    this.owner.selectItem(comboItem);
    this.owner.editArtifact(null);
  }
}
