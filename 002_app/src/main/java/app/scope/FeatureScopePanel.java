package app.scope;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * The elements of a scope host's scope (by their addresses), to choose among; a read-only host
 * only shows them.
 */
class FeatureScopePanel extends ElementChoicePanel {

    private final ScopeHost host;

    FeatureScopePanel(ScopeHost host) {
        super(elementsOf(host), !host.isReadOnly());
        this.host = host;
    }

    private static List<ModelElement2> elementsOf(ScopeHost host) {
        List<ModelElement2> elements = new ArrayList<ModelElement2>();
        String[] names = host.getScopeNames();
        if (names != null) {
            for (String address : names) {
                ModelElement2 element = host.getRepository().getProjectModel().findByAddress(address);
                if (element != null) {
                    elements.add(element);
                }
            }
        }
        return elements;
    }

    @Override
    void apply(List<ModelElement2> chosen) {
        MetaModelProxy[] result = new MetaModelProxy[chosen.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = chosen.get(i).getMetaModelProxy();
        }
        host.selectElements(result);
    }
}
