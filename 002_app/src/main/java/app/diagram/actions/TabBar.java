package app.diagram.actions;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.raci.DiagramHost;

/**
 * The tab of a host's content in its navigation bar: named by the host's label text, else its
 * diagram's name, else its project's; shown as the host's session settings say.
 */
public class TabBar extends JPanel {

    public TabBar(DiagramHost host) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        String text = host.getLabelText();
        if (text == null && host.getDiagram() != null) {
            text = host.getDiagram().getName();
        }
        if (text == null && host.getSessionData() != null) {
            text = host.getSessionData().getName2();
        }
        add(new JLabel(text));
        setVisible(host.getSessionSettings() == null || host.getSessionSettings().isShowTabs());
    }
}
