package app.path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.figure.SequenceFlowFigure;
import app.i18n.Translator;
import app.model.ItemDefinition;
import app.model.Model;
import app.model.ModelAttribute;
import app.model.ModelItem;
import app.table.DataTable;
import app.table.DataTableGroup;

/**
 * The paths through a business process diagram (its window's Paths tool). Each shape a sequence
 * flow joins is an item of a model, of its element's type and with its name, leading on to the
 * shapes its flows go to. A PathManager follows the paths from the start events (from the shapes
 * no flow leads to, where there is no start event); its table has a column group per element type
 * and a row per element reached, in the order reached. A join that some path can never reach is
 * named with its error.
 */
public final class ProcessPaths {

    static final String NAME = "name";
    private static final String START_EVENT = "BPStartEvent";

    private final Model model;
    private final PathManager manager;

    public ProcessPaths(Diagram diagram) {
        Map<ChildElement, ModelItem> items = new LinkedHashMap<ChildElement, ModelItem>();
        Map<String, ItemDefinition> definitions = new LinkedHashMap<String, ItemDefinition>();
        for (DeployedObject connector : diagram.getConnectors()) {
            if (SequenceFlowFigure.SHAPE_TYPE.equals(connector.getShapeType())) {
                ModelItem from = itemOf(connector.getFrom(), items, definitions);
                ModelItem to = itemOf(connector.getTo(), items, definitions);
                if (from != null && to != null) {
                    from.addNext(to);
                }
            }
        }
        model = new Model(items.values().toArray(new ModelItem[0]));
        List<ColumnSpec> columns = new ArrayList<ColumnSpec>();
        for (ItemDefinition definition : definitions.values()) {
            columns.add(new ColumnSpec(definition, new ModelAttribute(NAME)));
        }
        manager = new PathManager(new ModelHandle(model), new PathOptions(items.size()), columns.toArray(new ColumnSpec[0]));
        List<ModelItem> starts = new ArrayList<ModelItem>();
        for (Map.Entry<ChildElement, ModelItem> entry : items.entrySet()) {
            if (START_EVENT.equals(entry.getKey().getShapeType())) {
                starts.add(entry.getValue());
            }
        }
        if (starts.isEmpty()) {
            for (ModelItem item : items.values()) {
                if (model.countIncoming(item) == 0) {
                    starts.add(item);
                }
            }
        }
        for (ModelItem start : starts) {
            manager.addItem(start);
        }
        manager.finishPaths();
    }

    private static ModelItem itemOf(DiagramElement2 end, Map<ChildElement, ModelItem> items, Map<String, ItemDefinition> definitions) {
        if (!(end instanceof ChildElement)) {
            return null;
        }
        ChildElement shape = (ChildElement) end;
        ModelItem item = items.get(shape);
        if (item == null) {
            String type = shape.getModelElement() != null ? shape.getModelElement().getModelType() : shape.getShapeType();
            ItemDefinition definition = definitions.get(type);
            if (definition == null) {
                definition = new ItemDefinition(type);
                definitions.put(type, definition);
            }
            item = new ModelItem(definition);
            item.setValue(NAME, shape.getModelElement() != null ? shape.getModelElement().getName() : null);
            items.put(shape, item);
        }
        return item;
    }

    /** The elements the paths reached, a row each, under a column group per element type. */
    public DataTable getTable() {
        return manager.buildTable(model);
    }

    /** The join a path waits at that no other path can reach (its error shown on it); null where none does. */
    public PathElement getPendingElement() {
        return manager.getLastPendingElement();
    }

    /** Shows the diagram's paths: the table, and under it the join that waits in vain, if any. */
    public static void show(Component parent, Diagram diagram) {
        ProcessPaths paths = new ProcessPaths(diagram);
        Translator translator = Translator.getInstance();
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        panel.add(new JScrollPane(new JTable(tableModel(paths.getTable()))), BorderLayout.CENTER);
        PathElement pending = paths.getPendingElement();
        if (pending != null) {
            // the join's errors name it by its type; a named one is named first
            Object name = pending.getItem().getValue(NAME);
            panel.add(new JLabel((name != null ? name + " - " : "") + String.join("; ", pending.getErrors())), BorderLayout.SOUTH);
        }
        JOptionPane.showMessageDialog(parent, panel, translator.translate("Paths") + " - " + diagram.getName(),
                JOptionPane.PLAIN_MESSAGE);
    }

    /** The table's columns (each group's name and column) and rows, for a Swing table. */
    static DefaultTableModel tableModel(DataTable table) {
        List<String> names = new ArrayList<String>();
        for (DataTableGroup group : table.getGroups()) {
            for (String column : group.getColumns()) {
                names.add(group.getName() + " " + column);
            }
        }
        DefaultTableModel tableModel = new DefaultTableModel(names.toArray(), 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object[] row : table.getRows()) {
            tableModel.addRow(row);
        }
        return tableModel;
    }
}
