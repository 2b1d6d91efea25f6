/*
 * Builds a dialog that offers the profile names from ProfileResolver in a labelled combo box, with
 * OK and Cancel buttons below. The buttons close the dialog with OK or CANCEL, and getTemplate
 * returns the selected profile name as the new wireframe's diagram type. The list shows each name
 * by the display name DiagramIcons gives it, translated.
 */
package app.ixrerix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import app.diagram.DiagramIcons;
import app.dialog.DialogBase;
import app.i18n.Translator;
import app.workitem.transit.ProfileResolver;

/** Asks which kind of wireframe (web, phone, tablet, desktop) a new wireframe is. */
class NewWireframePane extends DialogBase {
    private final JComboBox<String> types = new JComboBox<>(ProfileResolver.profileNames);

    NewWireframePane() {
        Translator translator = Translator.getInstance();
        setLayout(new BorderLayout(8, 8));
        types.setName("wireframeType");
        types.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                // A value with no display name falls back to its own text, so an unmapped profile
                // is still listed; both paths go through the translator.
                String name = DiagramIcons.getDisplayNames().get(value);
                return super.getListCellRendererComponent(list, translator.translate(name != null ? name : String.valueOf(value)),
                    index, selected, focus);
            }
        });
        add(new JLabel(translator.translate("Wireframe")), BorderLayout.WEST);
        add(types, BorderLayout.CENTER);
        JButton ok = new JButton(translator.translate("OK"));
        ok.addActionListener(e -> close(OK));
        JButton cancel = new JButton(translator.translate("Cancel"));
        cancel.addActionListener(e -> close(CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        setDefaultButton(ok);
        setCancelButton(cancel);
        setDialogTitle(translator.translate("New Wireframe"));
    }

    /** The diagram type of the wireframe to make. */
    String getTemplate() {
        // This is the raw profile name, not the translated text shown, and it is null only when
        // the profile list is empty.
        return (String) types.getSelectedItem();
    }
}
