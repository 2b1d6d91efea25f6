package app.priromex;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import app.palette.ElementContext;
import app.project.IconRegistry;

/**
 * Builds a diagram's palette: a button per element type, in the order added. A click on a button
 * makes the element type's palette entry the surface's tool, so that the next click on the empty
 * diagram places a shape of it; a double click keeps the tool until Escape.
 */
public class DiagramBuilder {
    private final JToolBar palette = new JToolBar();
    private final ButtonGroup buttons = new ButtonGroup();

    public DiagramBuilder() {
        palette.setFloatable(false);
    }

    public void addElement(String group, ElementType type, String label, ElementContext context) {
        JToggleButton button = new JToggleButton(label, IconRegistry.getInstance().getIcon(type.getShapeType()));
        button.setToolTipText(type.getDescription());
        button.setName(type.getShapeType());
        button.setFocusable(false);
        button.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                DiagramEditor editor = context.getEditor();
                editor.select(editor.findModel(type.getShapeType()));
                editor.getInteraction().startEditing(e.getClickCount() > 1);
            }
        });
        // one tool at a time: the button let go (another tool taken) drops the tool, and the tool
        // dropped (its shape placed, unless kept by a double click, or Escape) lets the button go
        button.addItemListener(e -> {
            if (!button.isSelected()) {
                context.getEditor().setDragItem(null);
            }
        });
        context.getEditor().addOwnerListener(owner -> {
            if (button.isSelected() && context.getEditor().getDragItem() == null) {
                buttons.clearSelection();
            }
        });
        addButton(button);
    }

    /** Adds a tool to the palette; one tool is chosen at a time. */
    protected void addButton(javax.swing.AbstractButton button) {
        buttons.add(button);
        palette.add(button);
    }

    /** The palette built so far. */
    public JToolBar getPalette() {
        return palette;
    }
}
