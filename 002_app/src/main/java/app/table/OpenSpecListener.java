/*
 * Menu action that opens the specification of one element, passing its model element to the object
 * the owning TableMouseHandler was created with.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.MetaModelProxy;

class OpenSpecListener implements ActionListener
{
	final MetaModelProxy element;
	final TableMouseHandler owner;
	
	OpenSpecListener(TableMouseHandler owner, MetaModelProxy element)
	{
		this.owner = owner;
		this.element = element;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		owner.owner.openSpecification(this.element.getMetaModelElement());
	}
}
