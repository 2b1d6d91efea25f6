package app.model.impl;

import com.vp.plugin.model.ITaggedValueContainer;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.TaggedValueContainerModel;

/**
 * Wraps the tagged values container of an element, which a plug-in reads and sets as a whole
 * through the element's getTaggedValues and setTaggedValues.
 */
public class TaggedValueContainerImpl extends ModelElementWrapper implements ITaggedValueContainer {

	protected final TaggedValueContainerModel model;

	public TaggedValueContainerImpl(ModelElement2 element) {
		// Throws ClassCastException unless the element is a TaggedValueContainerModel.
		this.model = (TaggedValueContainerModel) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return model;
	}
}
