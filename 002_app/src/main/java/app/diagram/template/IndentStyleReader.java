/*
 * Creates IndentStyle renderers and sets each one's indent text from the indentText attribute,
 * defaulting to a tab.
 */
package app.diagram.template;

public class IndentStyleReader extends HandlerFactory
{
    @Override
    protected BaseRenderer createRenderer()
    {
        return new IndentStyle();
    }

    @Override
    protected void configure(BaseRenderer instance, AttributeReader reader)
    {
        IndentStyle style = (IndentStyle)instance;
        style.setIndentText(reader.getString("indentText", "\t"));
    }
}
