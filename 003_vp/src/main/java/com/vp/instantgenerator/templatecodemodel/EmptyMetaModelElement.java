package com.vp.instantgenerator.templatecodemodel;

import java.util.concurrent.atomic.AtomicInteger;

import v.cez.MetaModelElement;

/**
 * A meta-model element with no element of a project behind it: only a model type and an id of its
 * own, for template objects built by the generator itself, such as clones.
 */
public class EmptyMetaModelElement extends MetaModelElement {

	private static final AtomicInteger COUNTER = new AtomicInteger();

	public EmptyMetaModelElement(String aModelType) {
		super("empty-" + aModelType + "-" + COUNTER.incrementAndGet(), aModelType, null);
	}
}
