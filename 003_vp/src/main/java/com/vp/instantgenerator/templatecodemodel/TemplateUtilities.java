package com.vp.instantgenerator.templatecodemodel;

import java.util.Map;

/**
 * Helpers of the template code model.
 */
public final class TemplateUtilities {

	private TemplateUtilities() {
	}

	/**
	 * Puts the object and every package and class it holds, at any depth, into aMap under their
	 * ids, each with its depth below aObject, aLevel being aObject's own. An id already in aMap
	 * keeps its first entry.
	 */
	public static void addToMap(ITemplateObject aObject, int aLevel, Map aMap) {
		if (!aMap.containsKey(aObject.getId())) {
			aMap.put(aObject.getId(), new MapInfo(aObject, aLevel));
		}
		if (aObject instanceof TemplatePackage) {
			TemplatePackage thePackage = (TemplatePackage) aObject;
			Object[] thePackages = thePackage.packageArray();
			for (int theIndex = 0; theIndex < thePackages.length; theIndex++) {
				addToMap((ITemplateObject) thePackages[theIndex], aLevel + 1, aMap);
			}
			Object[] theClasses = thePackage.classArray();
			for (int theIndex = 0; theIndex < theClasses.length; theIndex++) {
				addToMap((ITemplateObject) theClasses[theIndex], aLevel + 1, aMap);
			}
		}
	}

	/**
	 * An object of the model with its depth, 0 for a model given as root.
	 */
	public static class MapInfo {

		private final ITemplateObject object;

		private final int level;

		public MapInfo(ITemplateObject aObject, int aLevel) {
			this.object = aObject;
			this.level = aLevel;
		}

		public ITemplateObject getObject() {
			return object;
		}

		public int getLevel() {
			return level;
		}
	}
}
