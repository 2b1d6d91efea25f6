/*
 * Creates an IconStyle and binds its kind, alignment and horizontal position from the template
 * element.
 */
package app.diagram.template;

import app.util.Logger2;

public class SpecifiedIconFactory extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new IconStyle();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
        IconStyle node = (IconStyle) bt;
        String kind = attributeReader.getString("kind", null);

        // An unknown or missing kind is only logged; it is still set on the node below, null
        // included.
        boolean foundKind = false;
        String[] builtInTypes = StyleNames.BUILT_IN_TYPES;
        for (String t : builtInTypes) {
            if (t.equals(kind)) {
                foundKind = true;
                break;
            }
        }

        if (!foundKind) {
            Logger2.e("Unknown \"kind\" in <SpecifiedIcon ...>: " + kind);
        }

        node.setType(kind);
        node.setAlignment(attributeReader.getString("alignment", node.getAlignment()));

        Boolean landscape = attributeReader.getBooleanOrNull("landscape");
        // "landscape" set to true makes "left" the default position, and an explicit "rotate"
        // value still overrides it.
        if (landscape != null && landscape.booleanValue()) {
            node.setHorizontalPosition("left");
        }
        node.setHorizontalPosition(attributeReader.getString("rotate", node.getHorizontalPosition()));
    }
}
