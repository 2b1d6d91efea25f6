package app.meta;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.workitem.transit.ModelRegistry;

/**
 * The labels of a model type's number-coded properties, as the type's class names its values:
 * the constant FIELD_NAME_VALUE_WORDS = value gives the value of property fieldName the label
 * "Value Words".
 */
public final class EnumLabels {

    private EnumLabels() {
    }

    /** The label of the property's value; null where the type's class names no such value. */
    public static String getLabel(String metaclass, String fieldId, int value) {
        alvotor.metamodel.ModelContext context = metaclass == null || fieldId == null ? null : ModelRegistry.getInstance().getContext(metaclass);
        if (context == null || context.getModelClass() == null) {
            return null;
        }
        String prefix = fieldId.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase() + "_";
        for (Field field : context.getModelClass().getFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() == int.class && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)
                    && field.getName().startsWith(prefix) && field.getName().length() > prefix.length()) {
                try {
                    if (field.getInt(null) == value) {
                        return words(field.getName().substring(prefix.length()));
                    }
                } catch (IllegalAccessException e) {
                    // a constant that cannot be read names nothing
                }
            }
        }
        return null;
    }

    private static String words(String constant) {
        StringBuilder label = new StringBuilder();
        for (String word : constant.toLowerCase().split("_")) {
            if (!word.isEmpty()) {
                label.append(label.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return label.toString();
    }
}
