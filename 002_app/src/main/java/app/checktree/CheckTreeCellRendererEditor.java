/*
 * Draws each tree row as an icon, a check box and a text label inside one panel, and serves the
 * same panel as the cell editor so the check box can be clicked. Proxy and project rows get the
 * panel, filled from the owner's check, disabled and read-only state; any other user object gets a
 * plain "none" label. Editing stores the row's user object in an EditorStopDelegate. When editing
 * stops, that delegate writes the check box state back through setChecked unless suppressToggle is
 * set. CheckableTree installs one instance as renderer and a separate one as editor.
 */
package app.checktree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

import app.project.IconRegistry;
import app.project.Project;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.MetaModelProxy;
import app.icons.IconLoader;
import app.ui.ClientProperties;
import app.ui.BoundsUpdater;

class CheckTreeCellRendererEditor extends DefaultCellEditor implements
		TreeCellEditor, TreeCellRenderer {

	final JPanel panel;
	private final JLabel iconLabel;
	final JCheckBox checkBox;
	private final JLabel textLabel;
	private final JPanel checkPanel;
	private final JLabel noneLabel;

	/**
	 * Resets the panel bounds on mouse events.
	 */
	@Override
	public boolean isCellEditable(final EventObject event) {
		boolean cellEditable = super.isCellEditable(event);
		if(cellEditable && event instanceof MouseEvent) {
			(new EditorBoundsUpdater(this)).update((MouseEvent)event);
		}
		return cellEditable;
	}


	/**
	 * Set while editing ends without a toggle; EditorStopDelegate then skips setChecked.
	 */
	boolean suppressToggle = false;
	final CheckableTree owner;
	public CheckTreeCellRendererEditor(final CheckableTree owner) {
		super(new JCheckBox());
		this.owner = owner;

		// Replaces the delegate DefaultCellEditor built, so the stored value and stopCellEditing
		// go through EditorStopDelegate.
		this.delegate = new EditorStopDelegate(this, owner);

		this.panel = new JPanel(new BorderLayout(2, 0));
		this.iconLabel = new JLabel();
		// The check box DefaultCellEditor was built with becomes the visible one, so the editor
		// component and the drawn box are one object.
		this.checkBox = (JCheckBox)this.editorComponent;
		this.textLabel = new JLabel();
		this.checkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.checkPanel.putClientProperty("OpaqueNotChange", ClientProperties.OPAQUE_NOT_CHANGE);
        this.checkPanel.add(this.checkBox);
		this.checkPanel.add(this.textLabel);
        this.panel.add(this.iconLabel, BorderLayout.WEST);
		this.panel.add(this.checkPanel, BorderLayout.CENTER);
		this.panel.setOpaque(false);
		this.iconLabel.setOpaque(false);
		this.checkBox.setOpaque(false);
		this.noneLabel = new JLabel();
		
		// A click on the box toggles through CheckBoxClickListener; a click on the text ends
		// editing through LabelClickListener.
		this.checkBox.addMouseListener(new CheckBoxClickListener(this, owner));
		this.textLabel.addMouseListener(new LabelClickListener(this, owner));
	}




	/**
	 * Every call reconfigures the same shared components, so each branch must set all the state it
	 * relies on, and the returned component only holds this row's look until the next call.
	 */
	public Component getTreeCellRendererComponent(final JTree tree,
			final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row,
			final boolean hasFocus) {
        
        Object userObject = null;
        if ( value instanceof DefaultMutableTreeNode )
        {
            userObject = ( ( DefaultMutableTreeNode ) value ).getUserObject();
        }
        
		final boolean treeEnabled = tree.isEnabled();
		Color background = null;
		Color foreground = null;
		// Selection colours apply only in an enabled tree; a disabled tree draws every row with
		// the normal background and the disabled label foreground.
		if(treeEnabled) {
			if(selected || hasFocus) {
				// selected
				background = UIManager.getColor("Tree.selectionBackground");
				foreground = UIManager.getColor("Tree.selectionForeground");
			} else {
				background = UIManager.getColor("Tree.background");
				foreground = UIManager.getColor("Tree.foreground");
			}
		} else {
			background = UIManager.getColor("Tree.background");
			foreground = UIManager.getColor("Label.disabledForeground");
		}
		if(userObject instanceof MetaModelProxy) {
			final MetaModelProxy proxy = (MetaModelProxy)userObject;
			
			final String name = ArrayUtil.displayName(proxy.getMetaModelElement());

			final Icon icon = IconRegistry.getInstance().getIcon(proxy.getModelType());
			
			
			// Both ids come from getItemId; either one disables the box and icon, and a disabled
			// item is always drawn checked whatever its stored state.
			final boolean disabled = this.owner.disabledIds.contains(this.owner.getItemId(proxy));
			final boolean readOnly = this.owner.readOnlyIds.contains(this.owner.getItemId(proxy));
			this.checkBox.setEnabled(treeEnabled && !disabled && !readOnly);
			this.iconLabel.setEnabled(treeEnabled && !disabled && !readOnly);
			
			if(disabled)
				this.checkBox.setSelected(true);
			else
				this.checkBox.setSelected(owner.isChecked(proxy));
			this.iconLabel.setIcon(icon);
			this.textLabel.setText(name);
			this.textLabel.setForeground(foreground);
			this.checkPanel.setBackground(background);
			
			// if single, you must check for type
			if(this.owner.singleSelection)

				this.checkBox.setVisible(this.owner.isSelectableType(proxy.getModelType()));

			return this.panel;
		}
	
		if(userObject instanceof Project) {
			final Project prj = (Project)userObject;
			final String name = prj.getName2();
			final ImageIcon icon = IconLoader.load("icons/toolbar/Project.png");
			this.checkBox.setEnabled(treeEnabled);
			this.iconLabel.setEnabled(treeEnabled);
			// The project row shows checked when its own entry is checked or its id is listed as
			// disabled; its box stays enabled either way.
			this.checkBox.setSelected(owner.isChecked(prj) || this.owner.disabledIds.contains(this.owner.getItemId(prj)));
			this.iconLabel.setIcon(icon);
			this.textLabel.setText(name);
			this.textLabel.setForeground(foreground);
			this.checkPanel.setBackground(background);
			
			// hide the check box for single selection
			if(this.owner.singleSelection)
				this.checkBox.setVisible(false);		
			return this.panel;
		}
		
		// Rows with no proxy or project, including values that are not DefaultMutableTreeNode and
		// so keep a null user object, show this fallback.
		this.noneLabel.setText("none");
		this.noneLabel.setForeground(foreground);
		this.noneLabel.setBackground(background);
		
		return this.noneLabel;
	}

	
	@Override
	public Component getTreeCellEditorComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf,
			final int row) {
        Object userObject = null;
        if ( value instanceof DefaultMutableTreeNode )
        {
            userObject = ( ( DefaultMutableTreeNode ) value ).getUserObject();
        }
        
		// The delegate value is what getCellEditorValue returns and what stopCellEditing passes to
		// setChecked.
		delegate.setValue(userObject);
		// Passing hasFocus true gives the editing row selection colours.
		final Component c = getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, true);
		
		BoundsUpdater.attach(this.panel);
		return c;
	}

	static class EditorStopDelegate extends DefaultCellEditor.EditorDelegate {
		
		final CheckableTree owner;
		final CheckTreeCellRendererEditor editor;

		EditorStopDelegate(final CheckTreeCellRendererEditor editor, final CheckableTree owner) {
			// EditorDelegate is an inner class of DefaultCellEditor, so it needs the enclosing
			// editor instance.
			editor.super();
			this.editor = editor;
			this.owner = owner;
		}

		@Override
		public boolean stopCellEditing() {
			// Writes the box state with event and cascade before the base class ends editing; a
			// label click sets suppressToggle to end editing without it.
			if(!editor.suppressToggle)
				owner.setChecked(this.value, editor.checkBox.isSelected(), true, true);
			return super.stopCellEditing();
		}
	}
	
}
