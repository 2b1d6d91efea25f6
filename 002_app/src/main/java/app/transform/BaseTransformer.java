package app.transform;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import app.baggage.BaggageHelper;
import app.baggage.BaggageSource;
import app.i18n.Messages;
import app.selection.SelectionModel;
import app.widgets.LinkButton;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.MappingRule;
import app.workitem.transit.ModelRule;
import app.workitem.transit.RuleSet;

/**
 * The transform between a source and a destination: its panel names both sides and shows their
 * baggages, the transform's rules as connectors from the baggage each maps from to the one it maps
 * to (MappingView). Its view (the
 * transformation wizard's last step) also offers the transforms already defined between the two
 * sides to choose from, and defines a new one: while the new transform is being named the editor
 * is in EditingBor mode, which its mode listener hears.
 */
public class BaseTransformer {

    private final BaggageSource source;
    private final BaggageSource destination;
    /** The baggages of both sides (source left, destination right) and the rules between them. */
    private final JPanel mapping = new JPanel(new BaggageLayout().withMinHeight(120));
    private final MappingView mappingView = new MappingView();
    private final SelectionModel<BaggageItemPanel> left = new SelectionModel<BaggageItemPanel>();
    private final SelectionModel<BaggageItemPanel> right = new SelectionModel<BaggageItemPanel>();
    private final JButton map = new JButton(Messages.get("Map"));
    private final JLabel sides = new JLabel();
    private JPanel panel;
    private JPanel view;
    private ModelRule transform;
    private ModeListener modeListener;

    public BaseTransformer(BaggageSource source, BaggageSource destination) {
        this.source = source;
        this.destination = destination;
    }

    /** Shows the transform's rules; null shows none. */
    public void setTransform(ModelRule transform) {
        this.transform = transform;
        mappingView.show();
    }

    public ModelRule getRule() {
        return transform;
    }

    public JPanel getPanel() {
        if (panel == null) {
            panel = new JPanel(new BorderLayout(4, 4));
            sides.setText(Messages.get("From") + " " + source.getName() + " " + Messages.get("to") + " " + destination.getName());
            panel.add(sides, BorderLayout.NORTH);
            mapping.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
            panel.add(new JScrollPane(mapping), BorderLayout.CENTER);
            map.addActionListener(e -> mappingView.mapSelected());
            JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            bar.add(map);
            panel.add(bar, BorderLayout.SOUTH);
            mappingView.show();
        }
        return panel;
    }

    public void setModeListener(ModeListener modeListener) {
        this.modeListener = modeListener;
    }

    private void setMode(EditMode mode) {
        if (modeListener != null) {
            modeListener.onMode(mode);
        }
    }

    /**
     * The transforms defined from the source to the destination (BaggageHelper.getRelationships),
     * the one chosen shown in the panel; "New" defines another and asks for its name.
     */
    public JPanel getView() {
        if (view == null) {
            DefaultListModel transforms = new DefaultListModel();
            for (ModelRule rule : BaggageHelper.getRelationships(source, destination)) {
                transforms.addElement(rule);
            }
            JList list = new JList(transforms);
            list.setName("transforms");
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setCellRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus) {
                    return super.getListCellRendererComponent(l, ((ModelRule) value).getName(), index, selected, focus);
                }
            });
            list.addListSelectionListener(e -> setTransform((ModelRule) list.getSelectedValue()));

            JTextField name = new JTextField(20);
            name.setName("transformName");
            JButton create = new JButton(Messages.get("New"));
            JButton done = new JButton(Messages.get("Done"));
            name.setEnabled(false);
            done.setEnabled(false);
            create.addActionListener(e -> {
                ModelRule rule = BaggageHelper.getRelationship(source, destination);
                rule.setName(Messages.get("Transformation") + " " + (transforms.size() + 1));
                transforms.addElement(rule);
                list.setSelectedValue(rule, true);
                name.setText(rule.getName());
                name.setEnabled(true);
                done.setEnabled(true);
                create.setEnabled(false);
                list.setEnabled(false);
                name.requestFocusInWindow();
                name.selectAll();
                setMode(EditMode.EditingBor);
            });
            java.awt.event.ActionListener finish = e -> {
                if (!name.isEnabled()) {
                    return;
                }
                String text = name.getText().trim();
                if (!text.isEmpty()) {
                    transform.setName(text);
                }
                name.setEnabled(false);
                done.setEnabled(false);
                create.setEnabled(true);
                list.setEnabled(true);
                list.repaint();
                setMode(EditMode.SelectingBor);
            };
            name.addActionListener(finish);
            done.addActionListener(finish);

            JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
            bar.add(create);
            bar.add(name);
            bar.add(done);
            JPanel choices = new JPanel(new BorderLayout(4, 4));
            choices.add(new JScrollPane(list), BorderLayout.CENTER);
            view = new JPanel(new BorderLayout());
            view.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, choices, getPanel()), BorderLayout.CENTER);
            view.add(bar, BorderLayout.SOUTH);
        }
        return view;
    }

    /**
     * The baggage items of both sides (app.transform.BaggageItemPanel: "Details..." edits one in
     * the baggage editor) stacked left and right by the BaggageLayout, each rule of the transform
     * a connector from its source item to its target item. "New Baggage..." under a side defines
     * a baggage of it in the baggage editor (BaggageDialog.createModel); Map makes a rule of the
     * transform from the item chosen on the left to the one chosen on the right.
     */
    private final class MappingView implements RelayoutTarget {

        void show() {
            left.clearSelection();
            right.clearSelection();
            mapping.removeAll();
            Map<BaggageModel, BaggageItemPanel> from = addItems(source, left, BaggageLayout.LEFT);
            Map<BaggageModel, BaggageItemPanel> to = addItems(destination, right, BaggageLayout.RIGHT);
            mapping.add(newBaggageLink(source), BaggageLayout.LEFT_SHARED);
            mapping.add(newBaggageLink(destination), BaggageLayout.RIGHT_SHARED);
            RuleSet set = transform == null ? null : transform.getRuleSet(false);
            if (set != null) {
                for (MappingRule rule : set.getMappings()) {
                    BaggageItemPanel start = from.get(rule.getSource());
                    BaggageItemPanel end = to.get(rule.getTarget());
                    if (start != null && end != null) {
                        mapping.add(new ConnectorLine(start, end), BaggageLayout.NONE);
                    }
                }
            }
            updateMap();
            relayout();
        }

        private Map<BaggageModel, BaggageItemPanel> addItems(BaggageSource side, SelectionModel<BaggageItemPanel> selection, Object column) {
            Map<BaggageModel, BaggageItemPanel> items = new HashMap<BaggageModel, BaggageItemPanel>();
            for (BaggageModel baggage : BaggageHelper.getBaggages(side)) {
                BaggageItemPanel item = new BaggageItemPanel(baggage, side.getDiagram());
                item.bindSelection(selection);
                item.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        selection.clearSelection();
                        selection.select(item);
                        updateMap();
                    }
                });
                item.addComponentListener(new RelayoutListener(this));
                mapping.add(item, column);
                items.put(baggage, item);
            }
            return items;
        }

        private Component newBaggageLink(BaggageSource side) {
            LinkButton link = new LinkButton();
            link.setText(Messages.get("New Baggage..."));
            link.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (BaggageDialog.createModel(side, side.getDiagram(), mapping) != null) {
                        show();
                    }
                }
            });
            return link;
        }

        private void updateMap() {
            map.setEnabled(transform != null && left.getSelection() != null && right.getSelection() != null);
        }

        void mapSelected() {
            if (transform != null && left.getSelection() != null && right.getSelection() != null) {
                BaggageHelper.createBaggageRelationship(transform, left.getSelection().getModel(), right.getSelection().getModel());
                show();
            }
        }

        public void relayout() {
            mapping.revalidate();
            mapping.repaint();
        }
    }
}
