package v.priromex;

import java.awt.Component;

import javax.swing.Icon;

/** One tab of a collapsible section: its title, icon and the component it shows. */
public interface TabSpec {
    String getTitle();

    Icon getIcon();

    Component getComponent();
}
