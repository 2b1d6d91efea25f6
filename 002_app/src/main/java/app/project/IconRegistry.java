package app.project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

import app.i18n.Messages;
import app.icons.IconLoader;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Names and icons of the model's element and diagram types. A type's display name is its type
 * name split into words ("BusinessActor" as "Business Actor"), translated; resolve finds the type
 * back from a display name. Icons are loaded by path: icons/model/TYPE.png for element types,
 * icons/diagram/TYPE.png for diagram types (see {@link IconLoader} for paths it does not hold).
 */
public class IconRegistry {

    private static final IconRegistry INSTANCE = new IconRegistry();

    private final Map<String, String> typesByName = new ConcurrentHashMap<String, String>();

    public static IconRegistry getInstance() { return INSTANCE; }
    public static IconRegistry get() { return INSTANCE; }
    public static IconRegistry instance() { return INSTANCE; }

    /** The type name split into words: "EAProcessStep" as "EA Process Step". */
    static String words(String type) {
        return type.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replaceAll("([A-Z]+)([A-Z][a-z])", "$1 $2").replace('_', ' ');
    }

    /** The plural of a display name: "Entity" as "Entities", "Class" as "Classes". */
    static String plural(String name) {
        if (name.endsWith("y") && name.length() > 1 && "aeiou".indexOf(name.charAt(name.length() - 2)) < 0) {
            return name.substring(0, name.length() - 1) + "ies";
        }
        if (name.endsWith("s") || name.endsWith("x") || name.endsWith("ch") || name.endsWith("sh")) {
            return name + "es";
        }
        return name + "s";
    }

    public String getDisplayName(String type) {
        if (type == null) {
            return null;
        }
        String name = Messages.get(words(type));
        typesByName.put(name, type);
        return name;
    }

    /** The display name, in the plural when asked. */
    public String getDisplayName(String type, boolean plural) {
        String name = getDisplayName(type);
        return plural && name != null ? plural(name) : name;
    }

    public String getTypeName(String type) { return getDisplayName(type); }
    public String getTypeName(String type, boolean plural) { return getDisplayName(type, plural); }
    public String getName(String type) { return getDisplayName(type); }

    /** The display name of the model type of the legend type's number (LegendTypeRegistry); null for none. */
    public String getName(int legendType) {
        String[] types = app.workitem.transit.ModelRegistry.getInstance().getModelTypes();
        return legendType >= 0 && legendType < types.length ? getDisplayName(types[legendType]) : null;
    }
    public String nameFor(String type) { return getDisplayName(type); }
    public String getType(String type) { return getDisplayName(type); }
    public String getLabel(String type) { return getDisplayName(type); }
    public String getLabel(String type, boolean plural) { return getDisplayName(type, plural); }

    /** The type a display name stands for: one named before, else the name without blanks. */
    public String resolve(String displayName) {
        if (displayName == null) {
            return null;
        }
        String type = typesByName.get(displayName);
        return type != null ? type : displayName.replace(" ", "");
    }

    public Icon getModelIcon(String type) {
        return IconLoader.load("icons/model/" + type + ".png");
    }

    public Icon getDiagramIcon(String diagramType) {
        return IconLoader.load("icons/diagram/" + diagramType + ".png");
    }

    public Icon getIcon(String type) {
        return getModelIcon(type);
    }

    public Icon getElementIcon(String type) {
        return getModelIcon(type);
    }

    public Icon getIcon(ModelElement2 element) {
        return getModelIcon(element.getModelType());
    }

    /** The icon of the element a proxy stands for, or the placeholder while it is not found. */
    public Icon getIconFor(MetaModelProxy proxy) {
        ModelElement2 element = proxy.getMetaModelElement();
        return element != null ? getIcon(element) : IconLoader.load("icons/model/Unknown.png");
    }

    public String getTypeLabel(String type) {
        return getDisplayName(type);
    }

    /** The icon class drawn for a type (app.icons.TYPEIcon), or null where the tree has none. */
    public Class<?> getIconClass(String type) {
        try {
            return Class.forName("app.icons." + type + "Icon");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
