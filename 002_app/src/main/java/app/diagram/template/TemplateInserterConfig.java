/*
 * Builds a reference-mode TemplateInserter, with the inline flag false, and sets its template
 * expression from the template attribute, which is null when absent.
 */
package app.diagram.template;

public class TemplateInserterConfig extends HandlerFactory
{
	@Override
	protected BaseRenderer createChecker()
	{
		return new TemplateInserter(false);
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader config)
	{
		TemplateInserter tr = (TemplateInserter)renderer;
		tr.setTemplateExpr(config.getExpression("template", null));
	}
}
