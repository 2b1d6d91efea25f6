/*
 * Resolves template placeholders and dotted paths against a model element: "id" gives its id,
 * every other key is formatted through FormatUtil.formatName and the text of the returned style is
 * used, and child() moves to a related element found in the children list, in a collection
 * property or through ElementFinder.
 */
package app.diagram.template;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;

public class ModelElementResolver implements TemplateResolver {
    private final ModelElement2 element;

    public ModelElementResolver(ModelElement2 element) {
        this.element = element;
    }

    @Override
    public String resolveSimple(String s) {
        // The pattern is ignored, so a null or empty IdTemplate pattern gives the element id.
        return element.getId();
    }

    @Override
    public String resolve(String s, FormatContext formatContext) {
        if ("id".equals(s)) {
            return element.getId();
        } else {
            NodeStyle ns = FormatUtil.formatName(element, s, formatContext, true, null, null);
            return ns.text;
        }
    }

    @Override
    public TemplateResolver child(String s, FormatContext formatContext) {
        String nickname = null;

        // "name(nickname)" picks the element with that nickname
        int i = s.indexOf("(");
        // For "attributes(pk)" the nickname is "pk" and the name "attributes"; a name that does
        // not end with ")" is kept whole.
        if (i > -1 && s.endsWith(")")) {
            nickname = s.substring(i + 1, s.length() - 1);
            s = s.substring(0, i);
        }

        ModelElement2[] elements = null;

        if (s.equals("children")) {
            elements = element.toChildrenArray();
        } else {
            ModelProperty modelProp = element.getModelPropertyByName(s);
            if (modelProp instanceof ElementCollectionProperty) {
                ElementCollectionProperty collectionProp = (ElementCollectionProperty) modelProp;
                ElementCollection ec = collectionProp.getValue();
                if (ec != null) {
                    elements = ec.toMetaModelElementArray();
                }
            }
        }

        // The first non-null element wins, or, with a nickname, the first whose nickname equals
        // it; an empty or unmatched list falls through to the finder.
        if (elements != null && elements.length > 0) {
            for (ModelElement2 element2 : elements) {
                if (element2 == null || (nickname != null && !nickname.equals(element2.getNickname()))) {
                    continue;
                }
                return new ModelElementResolver(element2);
            }
        }

        // The finder gets the name without its nickname part; a null result makes IdTemplate keep
        // the rest of the path as one attribute name.
        ModelElement2 me = ElementFinder.findElement(element, s, formatContext);
        if (me != null) {
            return new ModelElementResolver(me);
        }

        return null;
    }
}
