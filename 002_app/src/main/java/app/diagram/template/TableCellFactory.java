/*
 * Configures a TableCell from template attributes, converting the total spans written in the
 * template into the extra counts TableCell stores.
 */
package app.diagram.template;

public class TableCellFactory extends HandlerFactory {

    @Override
    protected BaseRenderer createRenderer() {
        return new TableCell();
    }

    @Override
    protected void configure(BaseRenderer renderer, AttributeReader attrs) {
        TableCell r = (TableCell) renderer;

        r.setTopBorderEnable(attrs.getOptionalBoolean("topBorderEnable"));
        r.setBottomBorderEnable(attrs.getOptionalBoolean("bottomBorderEnable"));
        r.setLeftBorderEnable(attrs.getOptionalBoolean("leftBorderEnable"));
        r.setRightBorderEnable(attrs.getOptionalBoolean("rightBorderEnable"));
        r.setVerticalAlignment(attrs.getString("verticalAlignment", null));
        
        // A colspan above zero is a total, so colspan 3 is stored as 2. When colspan is absent or
        // zero, mergeColumns is read instead and used directly as an extra count.
        int colspan = Math.max(0, attrs.getInteger("colspan", r.getColspan()));
        if (colspan > 0) colspan-=1;
        else colspan=Math.max(0, attrs.getInteger("mergeColumns", colspan));
        r.setColspan(colspan);

        int rowspan = Math.max(0, attrs.getInteger("rowspan", r.getRowspan()));
        if (rowspan > 0) rowspan-=1;
        r.setRowspan(rowspan);

        // The nocolor default marks an unset attribute, and in that case the cell gets no
        // background.
        String colorName = attrs.getString("color", "nocolor");
        if (!colorName.equals("nocolor")) {
            int color = ColorUtils.parseColor(colorName);
            r.setBackgroundColor(color);
        }
    }
}
