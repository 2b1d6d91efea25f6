package app.sorting;

import java.util.Comparator;

import app.project.IconRegistry;

/**
 * Orders model type names by the names they are shown under, case aside.
 */
public class TypeNameComparator implements Comparator<String> {

    public int compare(String a, String b) {
        return shown(a).compareToIgnoreCase(shown(b));
    }

    static String shown(String type) {
        String name = type == null ? null : IconRegistry.getInstance().getDisplayName(type);
        return name != null ? name : type == null ? "" : type;
    }
}
