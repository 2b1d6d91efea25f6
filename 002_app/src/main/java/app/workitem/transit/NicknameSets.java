package app.workitem.transit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The nickname sets of a model (each a name for every element, such as the model in another
 * language): the elements show the nicknames of the current set, or their own names under the
 * original ("Realname"). Switching keeps the nicknames of the set left and gives the elements those
 * of the set chosen.
 */
public class NicknameSets {

    /** The value standing for the elements' own names. */
    public static final String REALNAME = "Realname";

    /** Each set's nicknames by element id, the sets in the order they were added. */
    private final Map<String, Map<String, String>> sets = new LinkedHashMap<>();
    private String current = REALNAME;

    /** The names of the sets (a new array each call). */
    public String[] getNames() {
        return sets.keySet().toArray(new String[0]);
    }

    /** Adds an empty set of the name; false for a name that is taken (or empty, or the original's). */
    public boolean add(String name) {
        if (name == null || name.trim().isEmpty() || REALNAME.equals(name) || sets.containsKey(name)) {
            return false;
        }
        sets.put(name, new LinkedHashMap<>());
        return true;
    }

    /** The sets as the project file keeps them: "current" the set shown, "n" the n-th set's name, "n.id" its nickname of the element. */
    public Properties toProperties() {
        Properties kept = new Properties();
        kept.setProperty("current", current);
        int n = 0;
        for (Map.Entry<String, Map<String, String>> set : sets.entrySet()) {
            kept.setProperty(String.valueOf(n), set.getKey());
            for (Map.Entry<String, String> nickname : set.getValue().entrySet()) {
                kept.setProperty(n + "." + nickname.getKey(), nickname.getValue());
            }
            n++;
        }
        return kept;
    }

    /** Takes the sets, and the set shown, from what toProperties gave. */
    public void load(Properties kept) {
        for (int n = 0; kept.getProperty(String.valueOf(n)) != null; n++) {
            Map<String, String> set = new LinkedHashMap<>();
            for (String key : kept.stringPropertyNames()) {
                if (key.startsWith(n + ".")) {
                    set.put(key.substring((n + ".").length()), kept.getProperty(key));
                }
            }
            sets.put(kept.getProperty(String.valueOf(n)), set);
        }
        current = kept.getProperty("current", REALNAME);
    }

    String getCurrent() {
        return current;
    }

    /** Keeps the elements' nicknames under the current set and gives them those of the set of the name. */
    void switchTo(String name, Iterator elements) {
        if (name == null || name.equals(current) || !(REALNAME.equals(name) || sets.containsKey(name))) {
            return;
        }
        Map<String, String> left = sets.get(current);
        Map<String, String> chosen = sets.get(name);
        // the elements take the chosen set's nicknames (under the original names a nickname is the name)
        current = chosen == null ? current : name;
        while (elements.hasNext()) {
            ModelElement2 element = (ModelElement2) elements.next();
            if (left != null) {
                String nickname = element.getNickname();
                if (nickname != null && !nickname.equals(element.getName())) {
                    left.put(element.getId(), nickname);
                } else {
                    left.remove(element.getId());
                }
            }
            element.setNickname(chosen == null ? null : chosen.get(element.getId()));
        }
        current = name;
    }
}
