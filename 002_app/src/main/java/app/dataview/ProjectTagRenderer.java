/*
 * Renders a ProjectTag by dispatching on its kind. Template tags run the named project template
 * through the generator at the current section's content width. Property tags resolve a project
 * property and write its text either as HTML or as plain styled text. Each path builds its own
 * RenderBuilder over ix0..ix1 and returns that builder's finished result.
 */
package app.dataview;

import app.diagram.template.NodeStyle;
import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import app.html.HtmlContext;
import app.html.HtmlInserter;
import app.util.Logger2;
import app.parser.ParserContext;
import app.model.Template;
import app.settings.VariableSettings;
import app.types.TemplateType;

public class ProjectTagRenderer implements Generator
{
	@Override
	public RenderResult render(Element el, ListTagItem h, FieldCode writer, int ix0, int ix1,
								DocxGenerator docxGenerator,
								ParserContext modelContext) throws Exception
	{
		ProjectTag proj=(ProjectTag)el;
		switch(proj.getProjectKind())
		{
		case TemplateXml:
			VariableSettings config = proj.getConfig();
			return renderTemplate(proj.getTemplateXml(),config,
					writer, ix0, ix1,
					el.getObjectKey(),
					docxGenerator, modelContext);
			
			
		case Property:
			return renderProperty(proj.getPropertyName(),
					writer, ix0, ix1,
					docxGenerator);
		}
		
		// Reached only if a kind has no case above; it returns a result at ix1 without writing
		// anything.
		return new RenderResult(
				writer, ix1);
	}

	
	private RenderResult renderTemplate(String templateName, VariableSettings config, 
			FieldCode writer, int ix0, int ix1,
			String objKey,
			DocxGenerator docxGenerator,
			ParserContext modelContext)
	{
		RenderBuilder writer2 = new RenderBuilder(writer,ix0, ix1, docxGenerator.getStylesPart());
		
		writer2.begin();
				
		Template template=modelContext.findTemplate(TemplateType.Project, "VPProject", templateName);
		// A missing template only logs a warning; the begun span is still finished and returned
		// with no content.
		if(template==null)
		{
			Logger2.warn(">>> Missing Template XML: "+
					templateName+", "+"Project");
		}
		else
		{
			// The content width is truncated to an int before being passed to generate as the
			// available width.
			int width=(int)docxGenerator.getCurrentSection().getPageSetup().getContentWidth();
			docxGenerator.generate(template, config, width, 0, writer2, objKey);
		}
		
		return writer2.finish();
	}
	
	
	private static RenderResult renderProperty(String propertyName, 
										FieldCode writer, int ix0, int ix1,
										DocxGenerator docxGenerator)
	{
		RenderBuilder writer2 = new RenderBuilder(writer,ix0, ix1, docxGenerator.getStylesPart());
		String connectToBookmark=writer2.getBookmark();
		
		HtmlInserter inserter=new HtmlInserter();
		
		HtmlContext ctx=new HtmlContext(docxGenerator, writer2,
							false, false, null, null, connectToBookmark);
		
		// The resolved style's bold flag picks the format here: true sends the text through the
		// HTML inserter, and false writes it via ContentRenderer. Null or empty text writes
		// nothing in either case.
		NodeStyle sty=ProjectProperties.resolve(docxGenerator.getModel(), propertyName);
		
		if (sty.bold)
		{
			//
			// HTML
			//
			if (sty.text!=null && sty.text.length()>0)
				inserter.insert(sty.text, ctx);
		}
		else
		{
			//
			// plain text
			//
			if (sty.text!=null && sty.text.length()>0)
				ContentRenderer.render(sty, writer2, docxGenerator);
		}
		
		return writer2.finish();
	}
}
