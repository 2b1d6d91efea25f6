package app.filter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import app.i18n.Translator;
import app.project.IconRegistry;

/**
 * The grid's "Model Element:" field: which model types the grid lists, among the types it may
 * list. Its button opens a menu of the available types to check; the checked types become the
 * grid's model types (the grid then reads its rows again, as its settings changed).
 */
public class FieldSpec {

    private final GridPanel owner;
    private final ControlSpec control = new ControlSpec();
    private final List<String> selected = new ArrayList<String>();
    private final List<String> available = new ArrayList<String>();

    FieldSpec(GridPanel owner) {
        this.owner = owner;
        control.getSetFieldButton().addActionListener(this::chooseTypes);
    }

    ControlSpec getControl() {
        return control;
    }

    void setSelectedTypes(String[] types) {
        selected.clear();
        if (types != null) {
            selected.addAll(Arrays.asList(types));
        }
        StringBuilder text = new StringBuilder();
        Translator translator = Translator.getInstance();
        for (String type : selected) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(translator.translate(IconRegistry.getInstance().getTypeName(type)));
        }
        control.showTypes(text.toString());
    }

    boolean isSelected(String type) {
        return selected.contains(type);
    }

    /** The selected types and those offered to choose from. */
    void setTypes(String[] selectedTypes, String[] availableTypes) {
        available.clear();
        if (availableTypes != null) {
            available.addAll(Arrays.asList(availableTypes));
        }
        setSelectedTypes(selectedTypes);
    }

    void applyConstraints(GridBagConstraints field, GridBagConstraints setField, GridBagConstraints modelElement, GridBagConstraints label) {
        control.setConstraints(field, setField, modelElement);
    }

    private void chooseTypes(ActionEvent e) {
        JPopupMenu menu = new JPopupMenu();
        // the types' check boxes in a list that scrolls, at most half the screen high: each can be
        // reached (a menu item outside the menu's own list would close the menu on a hover)
        JPanel items = new JPanel(new GridLayout(0, 1));
        for (String type : available) {
            JCheckBox item = new JCheckBox(Translator.getInstance().translate(IconRegistry.getInstance().getTypeName(type)), isSelected(type));
            item.addActionListener(ae -> toggle(type));
            items.add(item);
        }
        JScrollPane scroll = new JScrollPane(items, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.getVerticalScrollBar().setUnitIncrement(items.getComponentCount() > 0 ? items.getComponent(0).getPreferredSize().height : 1);
        Dimension size = scroll.getPreferredSize();
        scroll.setPreferredSize(new Dimension(size.width, Math.min(size.height, control.getSetFieldButton().getGraphicsConfiguration().getBounds().height / 2)));
        menu.add(scroll);
        menu.show(control.getSetFieldButton(), 0, control.getSetFieldButton().getHeight());
    }

    void toggle(String type) {
        List<String> types = new ArrayList<String>(selected);
        if (!types.remove(type)) {
            types.add(type);
        }
        String[] newTypes = types.toArray(new String[types.size()]);
        setSelectedTypes(newTypes);
        owner.getGrid().setModelTypes(newTypes);
        owner.markModified();
        owner.reload(false);
        owner.updateActions();
    }
}
