package v.crt;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.project.IconRegistry;

/**
 * Shows a model type (a type name, or an entry such as a matrix's type spec, by its text) by the
 * name the naming gives it, with the type's icon where asked; a blank entry stays blank; an element
 * (a chart header's instance) by its name.
 */
public class TypeNameRenderer extends DefaultListCellRenderer {

    private final Function<String, String> naming;
    private final boolean icons;

    public TypeNameRenderer(Function<String, String> naming, boolean icons) {
        this.naming = naming;
        this.icons = icons;
    }

    public TypeNameRenderer(Function<String, String> naming) {
        this(naming, false);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String type = value instanceof app.crm.TypeSpec ? ((app.crm.TypeSpec) value).typeName : value instanceof String ? (String) value : null;
        Object shown = value;
        if (value instanceof String && naming != null && type.length() > 0) {
            String name = naming.apply(type);
            shown = name != null ? name : type;
        } else if (value instanceof String && type.length() == 0) {
            shown = " ";
        } else if (value instanceof app.workitem.transit.MetaModelProxy) {
            shown = ((app.workitem.transit.MetaModelProxy) value).getName();
        } else if (value instanceof app.workitem.transit.ModelElement2) {
            shown = ((app.workitem.transit.ModelElement2) value).getName();
        }
        super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
        setIcon(icons && type != null && type.length() > 0 ? IconRegistry.getInstance().getIcon(type) : null);
        return this;
    }
}
