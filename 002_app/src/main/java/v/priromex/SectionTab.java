package v.priromex;

import java.awt.Component;

import javax.swing.Icon;

/** A tab of a collapsible section, filled in by the section that makes it. */
public class SectionTab implements TabSpec {
    private String title;
    private Icon icon;
    private Component component;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }
}
