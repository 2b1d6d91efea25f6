package app.transform;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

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
import app.workitem.transit.MappingRule;
import app.workitem.transit.ModelRule;
import app.workitem.transit.RuleSet;

/**
 * The transform between a source and a destination: its panel names both sides and lists the
 * transform's rules, each as the baggage it maps from and the one it maps to. Its view (the
 * transformation wizard's last step) also offers the transforms already defined between the two
 * sides to choose from, and defines a new one: while the new transform is being named the editor
 * is in EditingBor mode, which its mode listener hears.
 */
public class BaseTransformer {

    private final BaggageSource source;
    private final BaggageSource destination;
    private final DefaultListModel rules = new DefaultListModel();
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
        rules.clear();
        RuleSet set = transform == null ? null : transform.getRuleSet(false);
        if (set != null) {
            for (MappingRule rule : set.getMappings()) {
                rules.addElement(nameOf(rule.getSource()) + " \u2192 " + nameOf(rule.getTarget()));
            }
        }
    }

    private static String nameOf(app.workitem.transit.BaggageModel side) {
        return side == null || side.getName() == null ? "?" : side.getName();
    }

    public ModelRule getRule() {
        return transform;
    }

    public JPanel getPanel() {
        if (panel == null) {
            panel = new JPanel(new BorderLayout(4, 4));
            sides.setText(Messages.get("From") + " " + source.getName() + " " + Messages.get("to") + " " + destination.getName());
            panel.add(sides, BorderLayout.NORTH);
            panel.add(new JScrollPane(new JList(rules)), BorderLayout.CENTER);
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
            choices.add(bar, BorderLayout.SOUTH);
            view = new JPanel(new BorderLayout());
            view.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, choices, getPanel()), BorderLayout.CENTER);
        }
        return view;
    }
}
