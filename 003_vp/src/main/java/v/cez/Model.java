package v.cez;

/**
 * A model: a container that groups elements in the meta-model without being a namespace of its
 * own, so code generation can skip it and treat its contents as belonging to its owner.
 */
public class Model extends MetaModelElement {

	public static final String MODEL_TYPE = "Model";

	public Model(String id, String name) {
		super(id, MODEL_TYPE, name);
	}
}
