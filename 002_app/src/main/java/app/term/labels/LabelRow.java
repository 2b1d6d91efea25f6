/*
 * One row of the label table: a term, its checked state, whether it already exists, and, for
 * concept terms, a colour read once from the concept properties.
 */
package app.term.labels;

import java.awt.Color;

import app.lookup.ModelLookup;
import app.properties.PropertySet;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.MetaModelProxy;

class LabelRow {

	private boolean selected;
	private MetaModelProxy term;
	final private boolean existing;
	private Color color;
	
	public LabelRow(MetaModelProxy proxy, ModelLookup modelLookup, boolean selected, boolean existing)
	{
		// Overwritten right away by the selected argument.
		this.selected = false;
		this.term = proxy;
		this.selected = selected;
		this.existing = existing;
		if (proxy instanceof ConceptProxy) {
			// The colour stays null when the term is not a concept or has no properties.
			PropertySet conceptProperties = modelLookup.getConceptProperties((ConceptProxy) proxy);
			if (conceptProperties != null) {
				this.color = GridDiagramUtil.getLabelColor(conceptProperties);
			}
		}
	}

	
	public boolean isSelected()
	{
		return this.selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public final MetaModelProxy getTerm()
	{
		return this.term;
	}

	public final Color getColor()
	{
		return this.color;
	}

	public final boolean isExisting()
	{
		return this.existing;
	}
}
