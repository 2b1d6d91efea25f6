/*
 * Checks end to end that a meta-model converted into template objects renders through a Velocity
 * template, and that a template found nowhere raises ResourceNotFoundException. Each test builds
 * its own engine over its own temporary folder, so the only templates found on disk are the ones
 * that test writes there.
 */
package com.vp.instantgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.instantgenerator.templatecodemodel.ITemplateObject;
import com.vp.instantgenerator.templatecodemodel.TemplateModelConverter;
import com.vp.instantgenerator.templatecodemodel.TemplateModelFactory;

import v.cdl.ProjectModel;
import v.cez.MetaModelElement;
import v.cez.Model;

class GenerationTest {

	/**
	 * Every loader property uses the loader name adapter as its prefix, so resource.loader must
	 * list that same name. init comes after all setProperty calls, so the engine starts with these
	 * settings.
	 */
	private static VelocityEngine engine(Path templates) throws Exception {
		VelocityEngine theEngine = new VelocityEngine();
		theEngine.setProperty("resource.loader", "adapter");
		theEngine.setProperty("adapter.resource.loader.class", ResourceLoaderAdapter.class.getName());
		theEngine.setProperty("adapter.resource.loader.path", templates.toString());
		theEngine.setProperty("runtime.log.logsystem.class", LogSystemAdapter.class.getName());
		theEngine.init();
		return theEngine;
	}

	@Test
	void aModelRendersThroughATemplateOfTheLoader(@TempDir Path templates) throws Exception {
		Files.createDirectories(templates.resolve("java"));
		// The template walks package.classArray and then each class's attributeArray, so the
		// expected text depends on those arrays holding Invoice and its attribute total.
		Files.writeString(templates.resolve("java/class.vm"), "package ${package.name};\n"
				+ "#foreach( $c in $package.classArray() )class ${c.name} {#foreach( $a in $c.attributeArray() ) ${a.type} ${a.name};#end }\n#end");
		ProjectModel theProject = new ProjectModel("p");
		// The model sits above the package, so the skip conversion below has a container to drop,
		// and billing becomes the first root.
		Model theModel = new Model("m", "Design");
		MetaModelElement thePackage = new MetaModelElement("p1", "Package", "billing");
		MetaModelElement theClass = new MetaModelElement("c1", "Class", "Invoice");
		MetaModelElement theAttribute = new MetaModelElement("a1", "Attribute", "total");
		theAttribute.setProperty("type", "long");
		theModel.addChild(thePackage);
		thePackage.addChild(theClass);
		theClass.addChild(theAttribute);
		theProject.getMetaModel().addRoot(theModel);
		TemplateModelConverter theConverter = new TemplateModelConverter();
		// postConstruct runs before the conversion, in the same order as in
		// TemplateModelConverterTest.
		TemplateModelFactory theFactory = new TemplateModelFactory(theConverter, new HashMap(), new MetaModelElement[] { theModel });
		theFactory.postConstruct();
		ITemplateObject[] theRoots = theConverter.convertModelsStructureSkip(theFactory, theProject.getMetaModel());

		// This name has back slashes and no extension. It resolves only if it becomes
		// java/class.vm, the file written above.
		Template theTemplate = engine(templates).getTemplate("\\java\\class");
		VelocityContext theContext = new VelocityContext();
		theContext.put("package", theRoots[0]);
		StringWriter theOut = new StringWriter();
		theTemplate.merge(theContext, theOut);

		// Trace: the first line comes from the package name billing, then one class line for
		// Invoice, whose attribute renders as its type property long followed by its name total.
		assertEquals("package billing;\nclass Invoice { long total; }\n", theOut.toString());
	}

	@Test
	void aTemplateFoundNowhereIsReportedMissing(@TempDir Path templates) throws Exception {
		VelocityEngine theEngine = engine(templates);
		// Nothing was written to the folder, so java/missing cannot be found.
		assertThrows(ResourceNotFoundException.class, () -> theEngine.getTemplate("java/missing"));
	}
}
