package app.priromex;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Translator;

/**
 * The link bar a window shows above its content when its tab could not take the focus: a message
 * and a Close button; closing it (cancel) tells the listeners of "endShowLink", once.
 */
public class ShowLinkPanel extends JPanel {

    private boolean ended;

    public ShowLinkPanel(String message) {
        super(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel(message));
        JButton close = new JButton(Translator.getInstance().translate("Close"));
        close.addActionListener(e -> cancel());
        add(close);
    }

    public void cancel() {
        if (!ended) {
            ended = true;
            firePropertyChange("endShowLink", false, true);
        }
    }
}
