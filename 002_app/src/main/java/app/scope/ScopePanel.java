package app.scope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.filter.GridPanel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * The scope of a grid by model packages: the project's top-level elements to choose among; the
 * grid then lists the elements under the chosen ones.
 */
class ScopePanel extends ElementChoicePanel {

    private final GridPanel owner;

    ScopePanel(GridPanel owner) {
        super(packages(owner), owner.isEditable());
        this.owner = owner;
    }

    private static List<ModelElement2> packages(GridPanel owner) {
        List<ModelElement2> roots = new ArrayList<ModelElement2>();
        for (Iterator<?> it = owner.getProject().getProjectModel().rootIterator(); it.hasNext();) {
            roots.add((ModelElement2) it.next());
        }
        return roots;
    }

    @Override
    void apply(List<ModelElement2> chosen) {
        MetaModelProxy[] packages = new MetaModelProxy[chosen.size()];
        for (int i = 0; i < packages.length; i++) {
            packages[i] = chosen.get(i).getMetaModelProxy();
        }
        owner.selectElements(packages);
    }
}
