package app.diagram.template;

import java.util.Iterator;

import app.xml.XmlElement;

/**
 * The child tags of a loop tag: whether any of them writes output, that is a tag other than the
 * "Conditions" and "ValueChecker" tags that only screen the selected elements. A loop with none
 * renders nothing, so it selects nothing when it renders.
 */
class NodeReader {

    private final boolean rendersAny;

    NodeReader(AttributeReader reader) {
        boolean any = false;
        for (Iterator<XmlElement> it = reader.getNode().getChildren(); it.hasNext();) {
            String name = it.next().getName();
            if (!"Conditions".equals(name) && !"ValueChecker".equals(name)) {
                any = true;
                break;
            }
        }
        this.rendersAny = any;
    }

    boolean rendersAny() {
        return rendersAny;
    }
}
