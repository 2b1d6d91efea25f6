package app.chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import app.checktree.ScopeModel;
import app.crm.TypeSpec;
import app.project.Project;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/**
 * Turns a chart's row and column lists into header specs and back, and gives the model types a
 * scope holds (the "Model Element Types" a header panel offers). A list entry is a model type
 * (TypeSpec), an element (its proxy, from the Instances tab) or a text item (a "ChartItem").
 */
public class ChartHeaderConverter {

    /** For the chart's project, whose model the header lists' entries come from. */
    public ChartHeaderConverter(Project project) {
    }

    /**
     * The model types of the elements the scope holds in the model, by name; generic makes them
     * generic model type specs.
     */
    public Collection convert(ModelRepository model, ScopeModel scope, boolean generic) {
        TreeSet<String> typeNames = new TreeSet<>();
        for (Iterator it = model.elementIterator(); it.hasNext();) {
            typeNames.add(((ModelElement2) it.next()).getModelType());
        }
        List<TypeSpec> all = new ArrayList<>();
        for (String typeName : typeNames) {
            all.add(new TypeSpec(typeName, false));
        }
        MetaModelProxy[] found = scope.collectElements(model, all.toArray(new TypeSpec[0]), new JProgressBar(), 0);
        TreeSet<String> inScope = new TreeSet<>();
        if (found != null) {
            for (MetaModelProxy element : found) {
                inScope.add(element.getModelType());
            }
        }
        Collection<TypeSpec> types = new ArrayList<>();
        for (String typeName : inScope) {
            types.add(new TypeSpec(typeName, generic));
        }
        return types;
    }

    /**
     * The list's entries as header specs; activeOnly leaves out the entries of elements deleted
     * since (they show no row or column, but stay in the list until it is saved).
     */
    public ChartHeaderSpec[] toSpecs(JList list, boolean activeOnly) {
        Object[] entries = ((DefaultListModel) list.getModel()).toArray();
        List<ChartHeaderSpec> specs = new ArrayList<>();
        for (Object entry : entries) {
            if (activeOnly && entry instanceof ModelElement2 && ((ModelElement2) entry).isDeleted()) {
                continue;
            }
            if (entry instanceof TypeSpec) {
                specs.add(new ChartHeaderSpec((TypeSpec) entry));
            } else if (entry instanceof MetaModelProxy) {
                ModelElement2 element = ((MetaModelProxy) entry).getMetaModelElement();
                if (element != null) {
                    specs.add(new ChartHeaderSpec(element));
                }
            } else if (entry instanceof ModelElement2) {
                specs.add(new ChartHeaderSpec((ModelElement2) entry));
            }
        }
        return specs.toArray(new ChartHeaderSpec[0]);
    }

    /** Puts the specs into the list in place of what it held (null empties it). */
    public void fillList(ChartHeaderSpec[] specs, JList list) {
        DefaultListModel model = (DefaultListModel) list.getModel();
        model.removeAllElements();
        if (specs == null) {
            return;
        }
        for (ChartHeaderSpec spec : specs) {
            if (spec.getKind() != ChartHeaderSpec.Kind.Instance) {
                model.addElement(spec.getTypeSpec());
            } else if (!"ChartItem".equals(spec.getElement().getModelType())
                    && spec.getElement() instanceof TicketedElement) {
                model.addElement(((TicketedElement) spec.getElement()).getMetaModelProxy());
            } else {
                model.addElement(spec.getElement());
            }
        }
    }

    /** The model types among the list's entries (see toSpecs for activeOnly). */
    public TypeSpec[] getTypes(JList list, boolean activeOnly) {
        List<TypeSpec> types = new ArrayList<>();
        for (ChartHeaderSpec spec : toSpecs(list, activeOnly)) {
            if (spec.getKind() != ChartHeaderSpec.Kind.Instance) {
                types.add(spec.getTypeSpec());
            }
        }
        return types.toArray(new TypeSpec[0]);
    }

    /**
     * The chart's sort choice is offered only where sorting by type can differ from sorting by
     * name: while an axis has elements of more than one model type.
     */
    public void updateSortOptions(String[] columnTypes, String[] rowTypes, DefaultComboBoxModel modes, JPanel sortPanel) {
        boolean several = columnTypes != null && columnTypes.length > 1 || rowTypes != null && rowTypes.length > 1;
        sortPanel.setVisible(several);
        if (!several && modes.getSize() > 0) {
            modes.setSelectedItem(modes.getElementAt(0));
        }
    }

    /**
     * Orders an axis' elements by the sort mode: 0 by name, 1 by model type (in the order the
     * types are given, others after them) and then name, 2 by model type alone. The name is the
     * one the headers show: the nickname under a nickname set, else the element's name.
     */
    public Comparator<MetaModelProxy> createComparator(String[] types, int sortMode) {
        final List<String> order = types == null ? new ArrayList<>() : Arrays.asList(types);
        Comparator<MetaModelProxy> byName = Comparator.comparing(
                (MetaModelProxy p) -> p.getNickname() == null ? "" : p.getNickname(), String.CASE_INSENSITIVE_ORDER);
        Comparator<MetaModelProxy> byType = Comparator.comparingInt((MetaModelProxy p) -> {
            int index = order.indexOf(p.getModelType());
            return index < 0 ? order.size() : index;
        });
        switch (sortMode) {
        case 1:
            return byType.thenComparing(byName);
        case 2:
            return byType;
        default:
            return byName;
        }
    }
}
