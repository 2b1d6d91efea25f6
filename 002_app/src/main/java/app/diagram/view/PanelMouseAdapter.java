/*
 * Mouse adapter that holds its owning panel and keeps MouseAdapter's empty handlers.
 */
package app.diagram.view;

import java.awt.event.MouseAdapter;

class PanelMouseAdapter extends MouseAdapter
{
	final SampleReferencePanel owner;

	PanelMouseAdapter(SampleReferencePanel owner)
	{
		this.owner = owner;
	}
}
