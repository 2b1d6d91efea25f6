package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;

import v.cez.MetaModelElement;

/**
 * Builds the template objects of the meta-model elements chosen for generation, one per element,
 * and keeps track of which were constructed, performed and generated.
 */
public class TemplateModelFactory {

	private final ITemplateModelConverter converter;

	private final Map options;

	/** The elements chosen for generation. */
	private final List elements;

	/** Id to the element its constructed object was built from. */
	private final Map ids = new HashMap();

	/** Id to the object of each chosen element, once performed. */
	private final Map models = new HashMap();

	/** Id to constructed object, in id order. */
	private final Map constructed = new TreeMap();

	private final Set performed = Collections.newSetFromMap(new IdentityHashMap());

	private final Set generated = Collections.newSetFromMap(new IdentityHashMap());

	private volatile boolean canceled;

	public TemplateModelFactory(ITemplateModelConverter aConverter, Map aOptions, MetaModelElement[] aElements) {
		this.converter = aConverter;
		this.options = aOptions;
		this.elements = new ArrayList(Arrays.asList(aElements));
	}

	public ITemplateModelConverter getConverter() {
		return converter;
	}

	public Map getOptions() {
		return options;
	}

	/**
	 * @return the object built from aElement: the one constructed before for it, else a new one of
	 *         the kind its model type names, or null for a kind the templates don't use
	 */
	public ITemplateObject construct(MetaModelElement aElement) {
		ITemplateObject theObject = (ITemplateObject) constructed.get(aElement.getId());
		if (theObject != null && ids.get(aElement.getId()) == aElement) {
			return theObject;
		}
		switch (aElement.getModelType().toUpperCase(Locale.ROOT)) {
		case "PACKAGE":
		case "MODEL":
			return new TemplatePackage(this, aElement);
		case "CLASS":
			return new TemplateClass(this, aElement);
		case "ATTRIBUTE":
			return new TemplateAttribute(this, aElement);
		case "NOTE":
			return new TemplateNote(this, aElement);
		case "STEREOTYPE":
			return new TemplateStereotype(this, aElement);
		case "TAGGEDVALUE":
			return new TemplateTaggedValue(this, aElement);
		case "TAGGEDVALUEDEFINITION":
			return new TemplateTaggedValueDefinition(this, aElement);
		case "COMMENT":
			return new TemplateComment(this, aElement);
		case "CONSTRAINT":
			return new TemplateConstraint(this, aElement);
		case "CONSTRAINTELEMENT":
			return new TemplateConstraintElement(this, aElement);
		default:
			return null;
		}
	}

	/**
	 * Records aObject as the object built from aElement.
	 */
	public void setConstructed(MetaModelElement aElement, ITemplateObject aObject) {
		ids.put(aElement.getId(), aElement);
		constructed.put(aElement.getId(), aObject);
	}

	/**
	 * Builds and performs the object of each chosen element not yet done.
	 * @return the packages and classes that are no child of a package or class, in id order
	 */
	public ITemplateObject[] postConstruct() {
		for (Iterator theIterator = elements.iterator(); theIterator.hasNext();) {
			MetaModelElement theElement = (MetaModelElement) theIterator.next();
			if (!models.containsKey(theElement.getId())) {
				ITemplateObject theObject = construct(theElement);
				if (theObject != null) {
					models.put(theElement.getId(), theObject);
					if (!hasPerformed(theObject)) {
						theObject.perform(new HashMap());
					}
				}
			}
		}
		List theRoots = new ArrayList();
		for (Iterator theIterator = constructed.values().iterator(); theIterator.hasNext();) {
			ITemplateObject theObject = (ITemplateObject) theIterator.next();
			if ((theObject instanceof TemplatePackage || theObject instanceof TemplateClass) && !hasStructuralParent(theObject)) {
				theRoots.add(theObject);
			}
		}
		return (ITemplateObject[]) theRoots.toArray(new ITemplateObject[0]);
	}

	private static boolean hasStructuralParent(ITemplateObject aObject) {
		for (Iterator theIterator = aObject.parentIterator(); theIterator.hasNext();) {
			Object theParent = theIterator.next();
			if (theParent instanceof TemplatePackage || theParent instanceof TemplateClass) {
				return true;
			}
		}
		return false;
	}

	public Iterator constructedKeyIterator() {
		return new ArrayList(constructed.keySet()).iterator();
	}

	public ITemplateObject getConstructed(String aId) {
		return (ITemplateObject) constructed.get(aId);
	}

	public void removeConstructed(String aId) {
		constructed.remove(aId);
	}

	public void removeId(String aId) {
		ids.remove(aId);
	}

	public void removeModel(String aId) {
		models.remove(aId);
	}

	/**
	 * Takes aElement off the elements chosen for generation.
	 */
	public void removeElement(MetaModelElement aElement) {
		elements.remove(aElement);
	}

	public void setPerformed(ITemplateObject aObject) {
		performed.add(aObject);
	}

	public boolean hasPerformed(ITemplateObject aObject) {
		return performed.contains(aObject);
	}

	public void setGenerated(ITemplateObject aObject) {
		generated.add(aObject);
	}

	public boolean hasGenerated(ITemplateObject aObject) {
		return generated.contains(aObject);
	}

	/**
	 * Asks the work on this factory's objects to stop at its next check.
	 */
	public void cancel() {
		canceled = true;
	}

	/**
	 * @throws CancellationException when the generation was canceled
	 */
	public void checkCanceled() {
		if (canceled) {
			throw new CancellationException("Code generation canceled");
		}
	}
}
