/*
 * Menu action that asks the owning TableMouseHandler's owner to select one element in the tree,
 * wrapping its model element in a one-item array for selectInTree.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

class SelectInTreeListener implements ActionListener
{
	final MetaModelProxy element;
	final TableMouseHandler owner;
	
	SelectInTreeListener(TableMouseHandler owner, MetaModelProxy element)
	{
		this.owner = owner;
		this.element = element;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		owner.owner.selectInTree(new ModelElement2[] {this.element.getMetaModelElement()});
	}
}
