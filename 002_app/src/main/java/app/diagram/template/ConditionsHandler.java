/*
 * Builds ConditionsChecker instances for the ConditionsChecker template tag, configures each from
 * the tag's attributes, and runs the tag's children through TemplateBuilder.processChecked.
 */
package app.diagram.template;

import java.util.ArrayList;

import v.document.TemplateElement;
import app.settings.VariableSettings;
import v.source.TemplateSource;

public class ConditionsHandler extends HandlerFactory
  implements Evaluator
{
  @Override
  protected BaseRenderer createRenderer()
  {
    return new ConditionsChecker();
  }

  @Override
  protected void configure(BaseRenderer item, AttributeReader reader)
  {
    ConditionsChecker checker = (ConditionsChecker)item;

    // A missing "flag" attribute yields true, the same as the checker's own default.
    checker.setNegated(reader.getBoolean("flag", true));
    checker.setConditions(ResolverSupport.create(reader));
  }

  public void process(AttributeReader reader, ReportContext ctx, VariableSettings settings, ArrayList<TemplateElement> buf, TemplateBuilder builder, TemplateSource templateSource)
  {
    // A fresh checker is made for each tag. It is configured before processChecked so the check
    // sees this tag's flag and conditions.
    ConditionsChecker checker = (ConditionsChecker)createRenderer();

    configure(checker, reader);
    builder.processChecked(checker, reader, ctx, settings, buf, templateSource);
  }
}
