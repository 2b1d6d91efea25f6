package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*package*/ class AddStereotypeByNameAction	implements ActionListener
{	final String stereotypeName;	final StereotypableModelElement owner;		AddStereotypeByNameAction(StereotypableModelElement owner, String stereotypeName)
	{	this.owner = owner;		this.stereotypeName = stereotypeName;	}		public void actionPerformed(ActionEvent e)
	{	owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());	}}
