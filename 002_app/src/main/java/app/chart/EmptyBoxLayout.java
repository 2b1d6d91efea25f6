/*
 * A BoxLayout whose layoutContainer has an empty body, so it never positions the target's
 * children.
 */
package app.chart;

import java.awt.Container;

import javax.swing.BoxLayout;

class EmptyBoxLayout
	extends BoxLayout
{
	final DiagramConfigPanel owner;



	EmptyBoxLayout(DiagramConfigPanel owner, Container target, int axis)
	{
		super(target, axis);
		this.owner = owner;
	}



	public void layoutContainer(Container target)
	{
	}
}
