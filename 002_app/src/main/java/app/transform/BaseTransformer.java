package app.transform;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.baggage.BaggageSource;
import app.i18n.Messages;
import app.workitem.transit.MappingRule;
import app.workitem.transit.ModelRule;
import app.workitem.transit.RuleSet;

/**
 * The transform of an artifact copy, between a source and a destination: its panel names both
 * sides and lists the transform's rules, each as the baggage it maps from and the one it maps to.
 */
public class BaseTransformer {

    private final BaggageSource source;
    private final BaggageSource destination;
    private final DefaultListModel rules = new DefaultListModel();
    private final JLabel sides = new JLabel();
    private JPanel panel;
    private ModelRule transform;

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
}
