/*
 * Package or model object. It registers itself with the factory on construction and files package
 * and class children in its own lists through addOwned, handing other kinds to the base. generate
 * adds the base's owned objects first, then nested packages, then classes, each skipped once the
 * factory marks it generated.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import v.cez.MetaModelElement;

/**
 * A package (or model) of the template code model, holding packages and classes.
 */
public class TemplatePackage extends TemplateObject {

	private final List packages = new ArrayList();

	private final List classes = new ArrayList();

	public TemplatePackage(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		super(aFactory, aMetaModelElement);
		aFactory.setConstructed(aMetaModelElement, this);
	}

	@Override
	protected void addOwned(ITemplateObject aChild) {
		if (aChild instanceof TemplatePackage) {
			addPackage((TemplatePackage) aChild);
		} else if (aChild instanceof TemplateClass) {
			addClass((TemplateClass) aChild);
		} else {
			super.addOwned(aChild);
		}
	}

	/**
	 * Puts this package and all it holds into aCache.
	 */
	@Override
	public Map generate(Map aCache) {
		super.generate(aCache);
		generateAll(packages, aCache);
		generateAll(classes, aCache);
		return aCache;
	}

	/**
	 * Each package and class is kept once, by equals. TemplateUtilities.addToMap walks these lists
	 * through packageArray and classArray.
	 */
	public void addPackage(TemplatePackage aPackage) {
		if (!packages.contains(aPackage)) {
			packages.add(aPackage);
		}
	}

	public void removePackage(TemplatePackage aPackage) {
		packages.remove(aPackage);
	}

	public Object[] packageArray() {
		return packages.toArray();
	}

	public void addClass(TemplateClass aClass) {
		if (!classes.contains(aClass)) {
			classes.add(aClass);
		}
	}

	public void removeClass(TemplateClass aClass) {
		classes.remove(aClass);
	}

	public Object[] classArray() {
		return classes.toArray();
	}
}
