package app.diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The links of a diagram, in the order they were set. */
public class DiagramLinkList {
    private final List<DiagramLink> links = new ArrayList<>();

    DiagramLinkList(DiagramElement owner, Iterable<String> names) {
        for (String name : names) {
            links.add(new DiagramLink(owner, name));
        }
    }

    public Iterator<DiagramLink> iterator() {
        return links.iterator();
    }
}
