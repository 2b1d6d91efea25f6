package app.transform;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.i18n.Messages;

/**
 * The transform method of a baggage in its editor: the elements of its type (code 0), the
 * elements specified in its grid (1), or the source elements themselves, as a reference (2).
 * A change of choice is told to the editor (ModeRadioListener).
 */
class ModeRadioPanel extends JPanel {

    final JRadioButton elementsRadio = new JRadioButton(Messages.get("Elements of the Type"), true);

    final JRadioButton referenceRadio = new JRadioButton(Messages.get("Specified Elements"));

    final JRadioButton editRadio = new JRadioButton(Messages.get("As a Reference"));

    ModeRadioPanel(BaggageDialog editor) {
        super(new FlowLayout(FlowLayout.LEADING, 5, 0));
        ButtonGroup group = new ButtonGroup();
        ModeRadioListener listener = new ModeRadioListener(this, editor);
        for (JRadioButton radio : new JRadioButton[] {elementsRadio, referenceRadio, editRadio}) {
            group.add(radio);
            radio.addItemListener(listener);
            add(radio);
        }
    }
}
