package v.cez;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A meta-model element: its id, model type and name, its owner and owned elements, the stereotypes
 * applied to it, its documentation and its other property values by name.
 */
public class MetaModelElement {

	private final String id;

	private final String modelType;

	private final String name;

	private String documentation;

	private MetaModelElement parent;

	private final List<MetaModelElement> children = new ArrayList<>();

	private final List<MetaModelElement> stereotypes = new ArrayList<>();

	private final Map<String, Object> properties = new HashMap<>();

	public MetaModelElement(String id, String modelType, String name) {
		this.id = id;
		this.modelType = modelType;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getModelType() {
		return modelType;
	}

	public String getName() {
		return name;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	/**
	 * Makes this element the owner of the child, taking it from its former owner.
	 */
	public void addChild(MetaModelElement child) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		children.add(child);
	}

	public MetaModelElement[] getChildren() {
		return children.toArray(new MetaModelElement[0]);
	}

	public void addStereotype(MetaModelElement stereotype) {
		if (!stereotypes.contains(stereotype)) {
			stereotypes.add(stereotype);
		}
	}

	public MetaModelElement[] getStereotypes() {
		return stereotypes.toArray(new MetaModelElement[0]);
	}

	public Object getProperty(String propertyName) {
		return properties.get(propertyName);
	}

	public void setProperty(String propertyName, Object value) {
		properties.put(propertyName, value);
	}

}
