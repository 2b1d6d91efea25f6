package app.artifact;

import app.tagging.ValueResult;
import app.workitem.ArtifactDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TaggedElement;
import app.workitem.transit.Viewpoint;
import chart.transform.ChildElementBuilder;
import chart.transform.PropertyAccess;

/**
 * Computes the "transformThisElement" attribute of tagged elements.
 */
final class TransformThisElementFilter extends ChildElementBuilder {

	/**
	 * Whether the child item allows transformation.
	 */
	final boolean allowTransform;

	/**
	 * Create the filter.
	 * 
	 * @param element  a model element
	 * @param viewpoint the element viewpoint
	 * @param allowTransform true if the child item allows transformation
	 */
	TransformThisElementFilter(ModelElement2 element, Viewpoint viewpoint, boolean allowTransform) {
		super(element, viewpoint);
		this.allowTransform = allowTransform;
	}

	/**
	 * Get the access for an attribute of an element.
	 * 
	 * @param element a model element
	 * @param name    the name of an attribute of an element
	 * @param viewpoint     the element viewpoint
	 * @return the access for the attribute on the element
	 */
	@Override
	protected PropertyAccess getAccess(ModelElement2 element, String name, Viewpoint viewpoint) {
		// Only transformThisElement on a TaggedElement is computed here, and every other attribute
		// goes to the superclass.
		if (element instanceof TaggedElement && "transformThisElement".equals(name)) {
			return PropertyAccess.ofComputedWritable();
		} else {
			return super.getAccess(element, name, viewpoint);
		}
	}

	/**
	 * Get the computed value of an attribute of an element.
	 * 
	 * @param element a model element
	 * @param name    the name of an attribute on an element
	 * @param viewpoint     the element viewpoint
	 * @return the computed value of an attribute on an element
	 */
	@Override
	protected ValueResult getComputedValue(ModelElement2 element, String name, Viewpoint viewpoint) {
		if (element instanceof TaggedElement && "transformThisElement".equals(name)) {
			ArtifactDefinition definition = null;
			// The nearest ArtifactDefinition ancestor wins, and the search stops at the first one
			// found.
			for (ModelElement2 parent = element.getParent(); parent != null; parent = parent.getParent()) {
				if (parent instanceof ArtifactDefinition) {
					definition = (ArtifactDefinition) parent;
					break;
				}
			}

			boolean archive;
			boolean latest;
			boolean complete;
			// Without an ancestor definition all three flags stay false, which yields "false".
			if (definition != null) {
				archive = definition.getArchive() != null;
				latest = definition.getArtifact().isVisible();
				complete = definition.getCompleteResult() != null;
			} else {
				archive = false;
				latest = false;
				complete = false;
			}

			// An archived definition always yields "true". Otherwise "true" needs latest visible,
			// transform allowed and not complete. For example, archive=false, latest=true,
			// allow=true, complete=true gives "false".
			if (!archive && (!latest || !allowTransform || complete)) {
				return new ValueResult("false", null, false);
			} else {
				return new ValueResult("true", null, false);
			}
		} else {
			return super.getComputedValue(element, name, viewpoint);
		}
	}

	/**
	 * Apply a value to an attribute of an element.
	 * 
	 * @param element a model element
	 * @param name    the name of an attribute on an element
	 * @param value   the new value of an attribute on an element
	 * @param exact   whether the value must be exactly matched
	 * @param viewpoint     the element viewpoint
	 */
	@Override
	protected void applyProperty(ModelElement2 element, String name, String value, boolean exact, Viewpoint viewpoint) {
		// Writes to the computed attribute are dropped, so a synced value never lands on the
		// element.
		if (!(element instanceof TaggedElement && "transformThisElement".equals(name))) {
			super.applyProperty(element, name, value, exact, viewpoint);
		}
	}

}
