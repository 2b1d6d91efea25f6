/*
 * Exercises the template objects that TemplateModelFactory builds. postConstruct turns a package
 * holding a class, its attribute and tagged value, and a stereotype into a tree whose generate
 * collects elements by id. Cloning a note copies or shares its stereotypes depending on depth, and
 * a canceled factory throws CancellationException.
 */
package com.vp.instantgenerator.templatecodemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;

import org.junit.jupiter.api.Test;

import v.cez.MetaModelElement;

class TemplateObjectTest {

	private static TemplateModelFactory factory(MetaModelElement... elements) {
		return new TemplateModelFactory(new TemplateModelConverter(), new HashMap(), elements);
	}

	@Test
	void performReadsTheElementsAndGenerateCollectsTheTree() {
		MetaModelElement thePackage = new MetaModelElement("p", "Package", "shop");
		MetaModelElement theStereotype = new MetaModelElement("s", "Stereotype", "entity");
		MetaModelElement theClass = new MetaModelElement("c", "Class", "Customer");
		theClass.addStereotype(theStereotype);
		theClass.setDocumentation("A customer.");
		// The attribute takes its type and visibility from its properties, and the tagged value
		// takes its value from the value property.
		MetaModelElement theAttribute = new MetaModelElement("a", "Attribute", "name");
		theAttribute.setProperty("type", "String");
		theAttribute.setProperty("visibility", "private");
		MetaModelElement theTag = new MetaModelElement("t", "TaggedValue", "table");
		theTag.setProperty("value", "CUSTOMERS");
		thePackage.addChild(theClass);
		theClass.addChild(theAttribute);
		// The tagged value is a child of the class, like the attribute, rather than a separate
		// root.
		theClass.addChild(theTag);
		TemplateModelFactory theFactory = factory(thePackage);

		// Only thePackage was passed as a root, so exactly one root object comes back.
		ITemplateObject[] theRoots = theFactory.postConstruct();

		assertEquals(1, theRoots.length);
		TemplateClass theCustomer = (TemplateClass) ((TemplatePackage) theRoots[0]).classArray()[0];
		assertEquals("A customer.", theCustomer.getDocumentation());
		assertTrue(theCustomer.hasStereotype("entity"));
		assertEquals("CUSTOMERS", ((TemplateTaggedValue) theCustomer.taggedValueIterator().next()).getValue());
		TemplateAttribute theName = (TemplateAttribute) theCustomer.attributeArray()[0];
		assertEquals("private String name", theName.getVisibility() + " " + theName.getType() + " " + theName.getName());
		// The attribute's parent is the same class object that the package holds.
		assertSame(theCustomer, theName.getParent());

		Map theGenerated = theRoots[0].generate(new TreeMap());
		// A TreeMap sorts the keys. The stereotype id s is absent because the stereotype is not
		// owned by the class, while the ids of the package, class, attribute and tagged value all
		// appear.
		assertEquals("[a, c, p, t]", theGenerated.keySet().toString());
	}

	@Test
	void aDeepCloneOfANoteClonesItsStereotypesOnceAndAShallowOneSharesThem() {
		MetaModelElement theNote = new MetaModelElement("n", "Note", "todo");
		MetaModelElement theStereotype = new MetaModelElement("s", "Stereotype", "remark");
		theNote.addStereotype(theStereotype);
		TemplateModelFactory theFactory = factory();
		// The note is constructed directly rather than through postConstruct, so perform is called
		// by hand before its stereotypes are read.
		TemplateNote theTemplateNote = (TemplateNote) theFactory.construct(theNote);
		theTemplateNote.perform(new HashMap());
		Object theOriginal = theTemplateNote.stereotypeIterator().next();

		// Each clone gets its own fresh map. The deep clone must then hold a new stereotype, while
		// the shallow one hands back the original.
		TemplateNote theDeep = (TemplateNote) theTemplateNote.cloneObject(true, new HashMap());
		TemplateNote theShallow = (TemplateNote) theTemplateNote.cloneObject(false, new HashMap());

		assertEquals("n", theDeep.getId());
		// The deep clone keeps the id n and counts as equal to its source under equalsObject.
		assertTrue(theDeep.equalsObject(theTemplateNote));
		TemplateStereotype theCloned = (TemplateStereotype) theDeep.stereotypeIterator().next();
		assertNotSame(theOriginal, theCloned);
		assertEquals("remark", theCloned.getName());
		assertSame(theOriginal, theShallow.stereotypeIterator().next());
	}

	@Test
	void aCanceledFactoryStopsPerforming() {
		MetaModelElement thePackage = new MetaModelElement("p", "Package", "shop");
		TemplateModelFactory theFactory = factory(thePackage);
		// cancel comes before postConstruct, so building the tree must stop with
		// CancellationException.
		theFactory.cancel();
		assertThrows(CancellationException.class, theFactory::postConstruct);
	}
}
