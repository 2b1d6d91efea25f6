package app.framework;

import javax.swing.JComponent;

/** A component of the team-work framework that a framework panel shows under its title. */
public interface FrameworkComponent {

    String getTitle();

    JComponent getView();
}
