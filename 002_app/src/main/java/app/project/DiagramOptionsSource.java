/*
 * The contract DefaultOptionsSource implements: all elements as an array, lookup by name or key,
 * membership and position tests, and adding.
 */
package app.project;

/** A list of named, keyed elements. */
public interface DiagramOptionsSource {
    Element[] getElements();

    Element getElementByName(String name);

    Element getElementByKey(String key);

    boolean findElement(Element element);

    void addElement(Element element);

    boolean isEmpty();

    int indexOfElement(Element element);

    boolean containsElement(Element element);
}
