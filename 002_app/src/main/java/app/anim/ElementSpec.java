/*
 * Describes one kind of element to create: model is the parent that new children are created
 * under, type and name give the model type and subtype, and definition holds the property groups
 * copied onto each new child, along with leaf, enabled and level settings.
 */
package app.anim;

import app.workitem.transit.ModelElement2;
import app.filter.PropertyMap;

public class ElementSpec {

	public final ModelElement2 model;
	public final String type;
	public final String name;

	public final PropertyMap definition;

	public final boolean leaf;
	public final boolean enabled;

	public final int level;

	public ElementSpec(ModelElement2 payload, String modelType, String subtype, PropertyMap definition, boolean isLeaf,
			boolean isEnabled, int isLevel) {

		this.model = payload;
		this.type = modelType;
		this.name = subtype;
		this.definition = definition;

		this.leaf = isLeaf;
		this.enabled = isEnabled;

		this.level = isLevel;
	}
}
