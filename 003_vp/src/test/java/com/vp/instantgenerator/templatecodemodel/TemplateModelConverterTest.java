/*
 * Pins down how TemplateModelConverter reshapes the factory's template tree. Packages carrying a
 * named stereotype dissolve into their nearest ancestor without it, Model containers are skipped,
 * and models of loaded imports are found by project-qualified id. Attribute type modifiers follow
 * the upper bound of the multiplicity, and the factory yields one object per element. Each test
 * builds its MetaModelElement tree by hand.
 */
package com.vp.instantgenerator.templatecodemodel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import v.cdl.ProjectModel;
import v.cew.ProjectImport;
import v.cez.MetaModelElement;
import v.cez.Model;

class TemplateModelConverterTest {

	private final TemplateModelConverter converter = new TemplateModelConverter();

	/**
	 * A null owner leaves the element a root. Otherwise addChild appends it under owner, so
	 * children keep the order of creation.
	 */
	private static MetaModelElement element(String id, String type, String name, MetaModelElement owner) {
		MetaModelElement theElement = new MetaModelElement(id, type, name);
		if (owner != null) {
			owner.addChild(theElement);
		}
		return theElement;
	}

	/**
	 * Turns template objects into their names so that orders can be compared as string arrays.
	 */
	private static String[] names(Object[] objects) {
		return Arrays.stream(objects).map(o -> ((ITemplateObject) o).getName()).toArray(String[]::new);
	}

	/**
	 * Builds a fresh factory over the given roots and returns the root objects from postConstruct.
	 */
	private ITemplateObject[] performed(MetaModelElement... roots) {
		return new TemplateModelFactory(converter, new HashMap(), roots).postConstruct();
	}

	@Test
	void stereotypedPackagesDissolveIntoTheirNearestAncestorWithoutIt() {
		MetaModelElement skip = new MetaModelElement("st", "Stereotype", "skip");
		MetaModelElement app = element("1", "Package", "app", null);
		MetaModelElement outer = element("2", "Package", "outer", app);
		outer.addStereotype(skip);
		MetaModelElement inner = element("3", "Package", "inner", outer);
		inner.addStereotype(skip);
		element("4", "Class", "Order", inner);
		element("5", "Package", "util", outer);
		element("6", "Class", "Shop", outer);

		// Trace: outer and inner both carry skip, so their contents rise to app. util and Shop
		// come from outer, and Order comes from the deeper inner after Shop.
		ITemplateObject[] theResult = converter.convertModelsStructure(performed(app), "skip");

		assertArrayEquals(new String[] { "app" }, names(theResult));
		TemplatePackage theApp = (TemplatePackage) theResult[0];
		assertArrayEquals(new String[] { "util" }, names(theApp.packageArray()));
		assertArrayEquals(new String[] { "Shop", "Order" }, names(theApp.classArray()));
	}

	@Test
	void contentsBecomeTopLevelWhenEveryAncestorCarriesTheStereotype() {
		MetaModelElement skip = new MetaModelElement("st", "Stereotype", "skip");
		MetaModelElement root = element("1", "Package", "root", null);
		root.addStereotype(skip);
		MetaModelElement nested = element("2", "Package", "nested", root);
		nested.addStereotype(skip);
		element("3", "Class", "Deep", nested);
		element("4", "Package", "kept", nested);
		element("5", "Class", "Top", root);

		ITemplateObject[] theResult = converter.convertModelsStructure(performed(root), "skip");

		// root and nested both carry skip, so no ancestor keeps their contents. root's own class
		// Top comes first, then nested's Deep and kept, and all become top-level results.
		assertArrayEquals(new String[] { "Top", "Deep", "kept" }, names(theResult));
	}

	@Test
	void skippedModelsLeaveTheirContentsAsRoots() {
		ProjectModel theProject = new ProjectModel("p");
		// A Model has the model type Model, which is what convertModelsStructureSkip drops.
		Model theModel = new Model("1", "Design");
		MetaModelElement thePackage = element("2", "Package", "shop", theModel);
		element("3", "Class", "Customer", thePackage);
		element("4", "Class", "Loose", theModel);
		theProject.getMetaModel().addRoot(theModel);
		TemplateModelFactory theFactory = new TemplateModelFactory(converter, new HashMap(), new MetaModelElement[] { theModel });
		theFactory.postConstruct();

		ITemplateObject[] theResult = converter.convertModelsStructureSkip(theFactory, theProject.getMetaModel());

		// The model's package and loose class take its place as roots, in child order.
		assertArrayEquals(new String[] { "shop", "Loose" }, names(theResult));
		assertArrayEquals(new String[] { "Customer" }, names(((TemplatePackage) theResult[0]).classArray()));
		// No template object stays registered under the skipped model's id 1.
		assertNull(theFactory.getConstructed("1"));
		// A second postConstruct returns the same roots without building the model again.
		assertArrayEquals(new String[] { "shop", "Loose" }, names(theFactory.postConstruct()), "the model is not built again");
	}

	@Test
	void modelsOfLoadedImportedProjectsAreFoundByProjectQualifiedId() {
		ProjectModel theProject = new ProjectModel("main");
		ProjectModel theLibrary = new ProjectModel("lib");
		ProjectModel theUnloaded = new ProjectModel("old");
		theLibrary.getMetaModel().addRoot(new Model("m", "Library"));
		theUnloaded.getMetaModel().addRoot(new Model("n", "Old"));
		// getImports(true) creates the imports on the first call, and the second call adds to the
		// same list, with the unloaded import first.
		theProject.getImports(true).add(new ProjectImport(theUnloaded, false));
		theProject.getImports(true).add(new ProjectImport(theLibrary, true));
		// These ids take the form of the project id, a hash sign and the model id, matching lib
		// and m and old and n above.
		MetaModelElement theImported = element("lib#m", "Model", "Library", null);
		element("c", "Class", "Book", theImported);
		MetaModelElement theOld = element("old#n", "Model", "Old", null);
		element("d", "Class", "Letter", theOld);
		TemplateModelFactory theFactory = new TemplateModelFactory(converter, new HashMap(), new MetaModelElement[] { theImported, theOld });

		ITemplateObject[] theResult = converter.convertModelsStructureTreatAsRoot(theFactory, theProject.getMetaModel());

		// Trace: lib is loaded, so lib#m is treated as a root and its class Book is returned in
		// its place. old is unloaded, so old#n comes back as itself, named Old, instead of its
		// class Letter.
		assertArrayEquals(new String[] { "Book", "Old" }, names(theResult));
	}

	@Test
	void typeModifierFollowsTheHighestBoundOfTheMultiplicity() {
		Map<String, String> theExpected = new HashMap<>();
		// An upper bound of * or above 1 gives [], while no multiplicity, an upper bound of 0 or
		// 1, or a bound such as n keeps the given *.
		theExpected.put(null, "*");
		theExpected.put("0..1", "*");
		theExpected.put("1..*", "[]");
		theExpected.put("2..5", "[]");
		theExpected.put("1..n", "*");
		theExpected.put("0..0", "*");
		// HashMap order is not fixed, so each case builds its own element and factory and uses its
		// key as the failure message.
		for (Map.Entry<String, String> theCase : theExpected.entrySet()) {
			MetaModelElement theElement = element("a", "Attribute", "items", null);
			theElement.setProperty("multiplicity", theCase.getKey());
			TemplateModelFactory theFactory = new TemplateModelFactory(converter, new HashMap(), new MetaModelElement[0]);
			TemplateAttribute theAttribute = (TemplateAttribute) theFactory.construct(theElement);
			// perform runs before the converter reads the attribute, so the multiplicity property
			// has been taken in.
			theAttribute.perform(new HashMap());
			assertEquals(theCase.getValue(),
					converter.convertTypeModifierForMultiplicity(theAttribute, "*", new HashMap()), theCase.getKey());
		}
	}

	@Test
	void theFactoryBuildsOneObjectPerElement() {
		MetaModelElement thePackage = element("1", "Package", "p", null);
		TemplateModelFactory theFactory = new TemplateModelFactory(converter, new HashMap(), new MetaModelElement[0]);
		// Constructing the same element twice gives one object. An element of type Actor gives
		// null, so that type builds no template object.
		assertSame(theFactory.construct(thePackage), theFactory.construct(thePackage));
		assertNull(theFactory.construct(new MetaModelElement("2", "Actor", "a")));
	}
}
