package app.diagram.template;

/**
 * The factory of a tag that writes a run of text (a TextRenderer): it reads the run's bold flag
 * ("bold") and its colours ("foreColor", "backgroundColor": a colour name or hex value), each
 * left as the renderer has it when the tag does not set it.
 */
public abstract class NodeFactory extends HandlerFactory {

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        TextRenderer text = (TextRenderer) bt;
        Boolean bold = attributeReader.getBoolean("bold");
        if (bold != null) {
            text.setBold(bold.booleanValue());
        }
        String fore = attributeReader.getString("foreColor", null);
        if (fore != null) {
            text.setForeground(ColorUtils.parseColor(fore));
        }
        String back = attributeReader.getString("backgroundColor", null);
        if (back != null) {
            text.setBackground(ColorUtils.parseColor(back));
        }
    }
}
