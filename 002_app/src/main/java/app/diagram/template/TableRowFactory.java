/*
 * Configures a TableRow from its height, background colour and single-page attributes.
 */
package app.diagram.template;

public class TableRowFactory extends HandlerFactory {

    @Override
    protected BaseRenderer createRenderer() {
        return new TableRow();
    }

    @Override
    protected void configure(BaseRenderer renderer, AttributeReader attrs) {
        TableRow r = (TableRow) renderer;
        r.setHeight(RowHeight.normalize(attrs.getInteger("height", 0)));
        // The colour name goes through parseColorName, and a result of -1 leaves the row without a
        // background.
        r.setBackgroundColor(ColorUtils.parseColorName(attrs.getString("backgroundColor", null)));
        r.setSinglePage(attrs.getBoolean("singlePage", false));
    }
}
