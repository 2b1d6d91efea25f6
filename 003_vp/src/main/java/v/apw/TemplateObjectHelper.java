package v.apw;

import java.util.Map;

import com.vp.instantgenerator.templatecodemodel.ITemplateObject;

/**
 * Helpers of the template code model.
 */
public final class TemplateObjectHelper {

	private TemplateObjectHelper() {
	}

	/**
	 * @return whether the value is null or a string holding only white space
	 */
	public static boolean isBlank(Object value) {
		return value == null || (value instanceof String && ((String) value).trim().isEmpty());
	}

	/**
	 * Clones a template object once per clone operation: an object already cloned in aMap gives
	 * that clone, a shallow clone shares the object itself, a deep one gets a clone of its own.
	 * @param aObject template object to clone, or null
	 * @param aDeep whether related objects are cloned too
	 * @param aMap originals to clones of this clone operation
	 */
	public static Object cloneObject(Object aObject, boolean aDeep, Map aMap) {
		if (aObject == null) {
			return null;
		}
		Object theClone = aMap.get(aObject);
		if (theClone != null) {
			return theClone;
		}
		if (!aDeep) {
			return aObject;
		}
		return ((ITemplateObject) aObject).cloneObject(aDeep, aMap);
	}
}
