/*
 * Toggles the editing row's check box on mouse release and pushes the new state to the tree
 * through setChecked, with a change event and a child cascade; the item comes from the editor's
 * stored value.
 */
package app.checktree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CheckBoxClickListener extends MouseAdapter {
	final CheckableTree owner;
	final CheckTreeCellRendererEditor editor;

	CheckBoxClickListener(final CheckTreeCellRendererEditor editor, CheckableTree owner) {
		super();
		this.editor = editor;
		this.owner = owner;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
        // while the tree is editing do toggle
        if(editor.owner.tree.isEditing()) {
        	boolean checked = !editor.checkBox.isSelected();
        	
        	editor.checkBox.setSelected(checked);
			Object value = editor.getCellEditorValue();
			editor.owner.setChecked(value, checked, true, true);
        }
    }
}
