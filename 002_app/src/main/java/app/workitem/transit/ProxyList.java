package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

import app.model.AliasElement;

/**
 * The other names of a glossary term: its aliases ("aliases") or its other forms ("otherForm").
 */
public class ProxyList {

    private final ElementCollection names;

    public ProxyList(ElementCollection names) {
        this.names = names;
    }

    /** The name of the name given; null where the term has none of it. */
    public AliasElement find(String name) {
        for (AliasElement alias : toAliasArray()) {
            if (name != null && name.equals(alias.getName())) {
                return alias;
            }
        }
        return null;
    }

    public void add(AliasElement alias) {
        names.addMetaModelElement(alias);
    }

    public ModelElement2[] toMetaModelElementArray() {
        return names.toMetaModelElementArray();
    }

    public AliasElement[] toAliasArray() {
        List<AliasElement> result = new ArrayList<AliasElement>();
        for (ModelElement2 element : names.toMetaModelElementArray()) {
            if (element instanceof AliasElement) {
                result.add((AliasElement) element);
            }
        }
        return result.toArray(new AliasElement[result.size()]);
    }

    /** The proxies of the names. */
    public MetaModelProxy[] getItems() {
        ModelElement2[] elements = names.toMetaModelElementArray();
        MetaModelProxy[] items = new MetaModelProxy[elements.length];
        for (int i = 0; i < elements.length; i++) {
            items[i] = elements[i].getMetaModelProxy();
        }
        return items;
    }
}
