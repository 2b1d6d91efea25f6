package app.scope;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.dialog.DialogBase;
import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * A scope dialog's content: the elements to choose among (several may be chosen), OK applying
 * the chosen ones.
 */
abstract class ElementChoicePanel extends DialogBase {

    private final JList<ModelElement2> list;

    ElementChoicePanel(List<ModelElement2> candidates, boolean editable) {
        super();
        setLayout(new BorderLayout(5, 5));
        DefaultListModel<ModelElement2> model = new DefaultListModel<ModelElement2>();
        for (ModelElement2 candidate : candidates) {
            model.addElement(candidate);
        }
        list = new JList<ModelElement2>(model);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(l, ((ModelElement2) value).getName(), index, selected, focus);
            }
        });
        list.setEnabled(editable);
        add(new JScrollPane(list), BorderLayout.CENTER);
        Translator translator = Translator.getInstance();
        JButton ok = new JButton(translator.translate("OK"));
        ok.setEnabled(editable);
        ok.addActionListener(e -> {
            apply(list.getSelectedValuesList());
            close(OK);
        });
        JButton cancel = new JButton(translator.translate("Cancel"));
        cancel.addActionListener(e -> close(CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        setDefaultButton(ok);
        setCancelButton(cancel);
    }

    /** Applies the chosen elements. */
    abstract void apply(List<ModelElement2> chosen);
}
