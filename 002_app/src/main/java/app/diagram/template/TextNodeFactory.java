/*
 * Creates a TextNode and binds its property, plain-text forcing, default value, date format and
 * anchor mark; attributes that are missing give null or false.
 */
package app.diagram.template;

public class TextNodeFactory extends NodeFactory {
    @Override
    protected BaseRenderer create() {
        return new TextNode();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        // The base NodeFactory binding runs first, so its settings are in place before the
        // text-specific ones are read.
        super.bind(bt, attributeReader);
        TextNode textNode = (TextNode) bt;
        textNode.setProperty(attributeReader.getString("property", null));
        textNode.setForcePlainText(attributeReader.getBoolean("forcePlainText", false));
        textNode.setDefaultValue(attributeReader.getString("defaultValue", null));
        textNode.setDateFormatString(attributeReader.getString("dateFormatString", null));
        textNode.setAnchorMark(attributeReader.getBoolean("anchorMark", false));
    }
}
