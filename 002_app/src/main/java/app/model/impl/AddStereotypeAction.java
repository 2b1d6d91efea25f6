package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*package*/ class AddStereotypeAction	implements ActionListener
{	final IStereotype stereotype;	final StereotypableModelElement owner;		AddStereotypeAction(StereotypableModelElement owner, IStereotype stereotype)
	{	this.owner = owner;		this.stereotype = stereotype;	}		public void actionPerformed(ActionEvent e)
	{	owner.model.getStereotypeContainer()			.addMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());	}}
