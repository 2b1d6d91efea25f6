package app.priromex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

import app.context.DiagramContext;
import app.icons.IconLoader;

/**
 * Builds the palette of a diagram type (DiagramType): its shape tools, grouped (a group's tools
 * follow each other, a separator before the next group), and its connector tools: a click on a
 * connector tool, then on a shape and on another, joins the two with a connector of the type.
 * Tools that show no icon of their own get the one an icon selector picks for their group.
 */
public class PaletteBuilder extends DiagramBuilder {
    /** The tools that show no icon of their own, by group, in the order the groups came. */
    private final Map<String, List<AbstractButton>> unmarked = new LinkedHashMap<>();
    private String lastGroup;

    public void addGroupedElement(String group, NodeType type, String label, DiagramContext context) {
        if (lastGroup != null && !lastGroup.equals(group)) {
            getPalette().addSeparator();
        }
        lastGroup = group;
        addElement(group, type, label, context);
        AbstractButton button = (AbstractButton) getPalette().getComponent(getPalette().getComponentCount() - 1);
        if (type.getStereotype() != null) {
            button.setToolTipText("\u00ab" + type.getStereotype() + "\u00bb " + type.getDescription());
        }
        context.getEditor().addNodeType(type);
        if (!type.isIconShown()) {
            button.setIcon(null);
            unmarked.computeIfAbsent(String.valueOf(group), key -> new ArrayList<>()).add(button);
        }
    }

    public void addElement(NodeType type, String label, DiagramContext context) {
        addGroupedElement(null, type, label, context);
    }

    /**
     * A shape of a tool palette (PaletteTool), in its group; a sticky one keeps the tool taken after
     * a shape is placed, as a double click does.
     */
    public void addShape(String group, app.palette.ShapeEntry entry, String label, boolean sticky, app.repository.Repository repo) {
        AbstractButton button = addEntry(group, entry, label, repo);
        if (sticky) {
            button.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    repo.getEditor().getInteraction().startEditing(true);
                }
            });
        }
    }

    /** A drawing tool of a tool palette, in its group (none where null), at its place by its index. */
    public void addTool(String group, app.palette.ToolEntry entry, String label, app.repository.Repository repo) {
        addEntry(group, entry, label, repo);
    }

    private AbstractButton addEntry(String group, app.palette.ToolEntry entry, String label, app.repository.Repository repo) {
        if (lastGroup != null && !lastGroup.equals(group)) {
            getPalette().addSeparator();
        }
        lastGroup = group;
        addElement(group, entry, label, repo);
        AbstractButton button = (AbstractButton) getPalette().getComponent(getPalette().getComponentCount() - 1);
        if (entry.getIndex() >= 0) {
            button.putClientProperty(INDEX, entry.getIndex());
            for (int i = 0; i < getPalette().getComponentCount() - 1; i++) {
                Object at = ((javax.swing.JComponent) getPalette().getComponent(i)).getClientProperty(INDEX);
                if (at instanceof Integer && (Integer) at > entry.getIndex()) {
                    getPalette().remove(button);
                    getPalette().add(button, i);
                    break;
                }
            }
        }
        return button;
    }

    /** The client property of a tool's button that holds its entry's index. */
    private static final String INDEX = "paletteIndex";

    /**
     * A connector tool: the next two shapes clicked on the surface are joined by a connector of the
     * type; after a double click, each two after until Escape.
     */
    public void addElement(LinkType type, String label, DiagramContext context) {
        JToggleButton button = new JToggleButton(label);
        button.setToolTipText(type.getDescription());
        button.setName(type.getName());
        button.setFocusable(false);
        button.addItemListener(e -> context.getEditor().setLinkTool(button.isSelected() ? type : null));
        // a double click keeps the tool until Escape, as a shape tool's does (DiagramBuilder)
        button.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                context.getEditor().getInteraction().startEditing(e.getClickCount() > 1);
            }
        });
        // the tool dropped (its connector drawn or refused, or Escape): the button is let go
        context.getEditor().addPropertyChangeListener("linkTool", e -> {
            if (e.getNewValue() == null && button.isSelected()) {
                button.getModel().getGroup().clearSelection();
            }
        });
        addButton(button);
    }

    /**
     * Gives the tools of the groups that show no icon of their own the icon the selector picks: the
     * groups are the node types 1, 2, 4 ... in the order they were added, those of the mask served.
     */
    public void addIconSelector(IconSelector selector, DiagramContext context, String diagramName, int mask) {
        int nodeType = 1;
        for (List<AbstractButton> tools : unmarked.values()) {
            if ((mask & nodeType) != 0) {
                for (AbstractButton tool : tools) {
                    selector.selectIcon(iconId -> tool.setIcon(IconLoader.getIcon("icons/VPUML/diagram/" + diagramName.toLowerCase() + "/" + iconId + ".png")), nodeType);
                }
            }
            nodeType <<= 1;
        }
    }
}
