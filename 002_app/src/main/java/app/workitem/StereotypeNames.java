package app.workitem;

import java.util.LinkedHashSet;
import java.util.Set;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The names of the stereotypes a model offers for an element type, each once, in the model's
 * order.
 */
public final class StereotypeNames {

	private StereotypeNames() {
	}

	/**
	 * @param any also the stereotypes that name no base type, which apply to every type
	 */
	public static String[] lookup(String typeName, ModelRepository model, boolean any) {
		Set<String> names = new LinkedHashSet<String>();
		if (model != null) {
			for (ModelElement2 stereotype : ArrayUtil.findStereotypes(typeName, model, any)) {
				if (stereotype.getName() != null) names.add(stereotype.getName());
			}
		}
		return names.toArray(new String[names.size()]);
	}
}
