/*
 * Creates a TableBuilder for a table tag and sets its caption expression from the "tableStyle"
 * attribute, with null as the default.
 */
package app.diagram.template;

public class TableHandler extends HandlerFactory
{
  @Override
  protected BaseRenderer createRenderer()
  {
    return new TableBuilder();
  }

  @Override
  protected void configure(BaseRenderer generator, AttributeReader reader)
  {
    TableBuilder builder = (TableBuilder)generator;

    builder.setNameProvider(reader.getExpression("tableStyle", null));
  }
}
