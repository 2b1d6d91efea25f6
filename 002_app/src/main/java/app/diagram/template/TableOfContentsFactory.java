/*
 * Configures a TableOfContents, defaulting the maximum level to 3 and the title to Table of
 * Contents.
 */
package app.diagram.template;

public class TableOfContentsFactory extends HandlerFactory {

    @Override
    protected BaseRenderer createRenderer() {
        return new TableOfContents();
    }

    @Override
    protected void configure(BaseRenderer renderer, AttributeReader attrs) {
        TableOfContents r = (TableOfContents) renderer;
        r.setMaxLevel(attrs.getInteger("maxLevel", 3));
        // The style lists are set only when their attribute is present. Otherwise they stay null,
        // and render then uses the IconDefinition defaults.
        if (attrs.isSet("levelStyles")) r.setLevelStyles(attrs.getExpression("levelStyles", null));
        r.setTitle(attrs.getString("title", "Table of Contents"));
        r.setTitleStyle(attrs.getExpression("titleStyle", "TOCHeading"));
        if (attrs.isSet("rowStyles")) r.setRowStyles(attrs.getExpression("rowStyles", null));

    }

}
