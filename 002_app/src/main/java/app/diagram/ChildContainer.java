/*
 * Lets a holder of child elements add, remove, iterate and snapshot them.
 */
package app.diagram;

import java.util.Iterator;

public interface ChildContainer {

    void addChild(ChildElement child);

    void removeChild(ChildElement childElement);

    Iterator<ChildElement> iterator();

    ChildElement[] toArray();
}
