/*
 * Holds elements in a list in the order they were first added, skipping any already present by
 * equals. Lookups by name or key scan that list and return the first match.
 */
package app.project;

import java.util.ArrayList;
import java.util.List;

/** Keeps elements in the order they are added, each once. */
public class DefaultOptionsSource implements DiagramOptionsSource {
    private final List<Element> elements = new ArrayList<>();

    public Element[] getElements() {
        return elements.toArray(new Element[0]);
    }

    public Element getElementByName(String name) {
        for (Element e : elements) {
            // A null name matches nothing, so the scan returns null. With two elements of one
            // name, the one added earlier wins.
            if (name != null && name.equals(e.getName())) {
                return e;
            }
        }
        return null;
    }

    public Element getElementByKey(String key) {
        for (Element e : elements) {
            if (key != null && key.equals(e.getKey())) {
                return e;
            }
        }
        return null;
    }

    public boolean findElement(Element element) {
        return elements.contains(element);
    }

    public void addElement(Element element) {
        // Compares by equals, so adding an equal element again leaves the list and every index
        // unchanged.
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    public int indexOfElement(Element element) {
        return elements.indexOf(element);
    }

    public boolean containsElement(Element element) {
        return elements.contains(element);
    }
}
