/*
 * Holds one page's name, icon and component, an optional view, and an enabled flag that starts
 * true. The SectionTitleLabel for the name and icon is built once in the constructor, and the view
 * stays null until setView is called.
 */
package app.pager;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;

class PageItem {
	private String name;
	private Icon icon;
	private SectionTitleLabel panel;
	private Component component;
	private JComponent view;
	private boolean enabled = true;

	public PageItem(String name, Icon icon, Component component) {
		this.name = name;
		this.icon = icon;
		this.component = component;
		panel = new SectionTitleLabel(name, icon);
	}

	public String getName() {
		return name;
	}

	public Icon getIcon() {
		return icon;
	}

	public SectionTitleLabel getPanel() {
		return panel;
	}

	public Component getComponent() {
		return component;
	}

	public void setView(JComponent view) {
		this.view = view;
	}

	public JComponent getView() {
		return view;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
