package app.priromex;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import app.framework.FrameworkComponent;

/** Shows a component of the team-work framework under its title. */
public class FrameworkPanel extends JPanel {

    public FrameworkPanel(FrameworkComponent component) {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(component.getTitle()));
        add(component.getView(), BorderLayout.CENTER);
    }
}
