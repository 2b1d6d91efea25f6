/*
 * Adds to the generic-element wrapper what a generic model has: its type, its plain and HTML
 * descriptions, and a list of reference values. All of these are read from and written to the same
 * element cast as a GenericModel. Every setter and every add or remove calls checkWritable before
 * touching the element. The reference values follow the pattern of the generic values: a
 * collection fetched with true for writing and by index, and with false for reading, where null
 * means none.
 */
package app.model.impl;

import java.util.Iterator;

import com.vp.plugin.model.IGenericModel;
import com.vp.plugin.model.IGenericRefValue;

import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericModel;
import app.workitem.transit.HtmlText;
import app.workitem.transit.ModelElement2;

/**
 * Hands a plug-in a generic model ("GenericModel": an element of a model type with no class of its
 * own): what the generic elements have (GenericElementImpl), the type it stands for, its
 * description and its reference values.
 */
public class GenericModelImpl extends GenericElementImpl implements IGenericModel {

	/**
	 * The same object as the inherited value, cast to GenericModel; any other element makes the
	 * constructor throw ClassCastException.
	 */
	protected final GenericModel generic;

	public GenericModelImpl(ModelElement2 element) {
		super(element);
		this.generic = (GenericModel) element;
	}

	public void setGenericModelType(String genericModelType) {
		checkWritable();
		generic.setGenericType(genericModelType);
	}

	public String getGenericModelType() {
		return generic.getGenericType();
	}

	public void setDescription(String description) {
		checkWritable();
		generic.setDescription(description);
	}

	public String getDescription() {
		return generic.getDescription();
	}

	public void setHTMLDescription(String html) {
		checkWritable();
		generic.setHTMLDescription(html);
	}

	public String getHTMLDescription() {
		return generic.getHTMLDescription();
	}

	/** The HTML description; where there is none, with convertCRLF, the description as HTML. */
	public String getHTMLDescription(boolean convertCRLF) {
		String html = generic.getHTMLDescription();
		// Example: with no HTML description, convertCRLF true gives HtmlText.toHtml of the plain
		// description, while false gives null; once an HTML description is set, it is returned
		// either way.
		return html == null && convertCRLF ? HtmlText.toHtml(generic.getDescription()) : html;
	}

	public void addRefValue(IGenericRefValue refValue) {
		checkWritable();
		// Asks with true so there is a collection to add to; a reference value that is not a
		// ModelElementWrapper fails the cast.
		generic.getRefValues(true).addMetaModelElement(((ModelElementWrapper) refValue).getModelElement());
	}

	public void removeRefValue(IGenericRefValue refValue) {
		checkWritable();
		ElementCollection values = generic.getRefValues(false);
		if (values != null) {
			values.removeMetaModelElement(((ModelElementWrapper) refValue).getModelElement());
		}
	}

	public IGenericRefValue getRefValueByIndex(int index) {
		return (IGenericRefValue) wrap(generic.getRefValues(true).getMetaModelElementAt(index));
	}

	public void removeRefValueByIndex(int index) {
		removeRefValue(getRefValueByIndex(index));
	}

	public int refValueCount() {
		ElementCollection values = generic.getRefValues(false);
		return values == null ? 0 : values.metaModelElementCount();
	}

	public Iterator refValueIterator() {
		ElementCollection values = generic.getRefValues(false);
		return values == null ? EmptyIterator.INSTANCE : new IteratorWrapper(values.metaModelElementIterator());
	}

	public IGenericRefValue[] toRefValueArray() {
		ElementCollection values = generic.getRefValues(false);
		ModelElement2[] elements = values == null ? null : values.toMetaModelElementArray();
		// Null, not an empty array, when the model has no reference collection, while
		// refValueCount then gives 0.
		return elements == null ? null : wrapAll(elements, new IGenericRefValue[elements.length]);
	}
}
