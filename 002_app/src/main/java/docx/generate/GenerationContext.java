package docx.generate;

import java.util.HashMap;
import java.util.Map;

import app.dataview.Element;
import app.dataview.ListTagItem;

/**
 * One generation of a document: the tags the template was read with beforehand (by their key),
 * the tags generated so far that later tags of the same name link to, and its progress.
 */
class GenerationContext {
    final ProgressMonitor monitor;
    private final Map<String, Element> read = new HashMap<String, Element>();
    private final Map<String, ElementMatch> generated = new HashMap<String, ElementMatch>();

    GenerationContext(Element[] elements, ProgressMonitor monitor) {
        this.monitor = monitor;
        for (Element element : elements) {
            if (!read.containsKey(element.getKey())) {
                read.put(element.getKey(), element);
            }
        }
    }

    /** The tag of the key generated earlier in this document, or null. */
    Element findElement(String key) {
        ElementMatch match = generated.get(key);
        return match == null ? null : match.element;
    }

    /** The tag of the key as the template was read; null where reading did not meet it. */
    Element resolveElement(String key) {
        return read.get(key);
    }

    ElementMatch getMatch(Element element) {
        return generated.get(element.getKey());
    }

    /** The tag is generated for the item, the index-th of count; the first time a key is generated counts. */
    void record(Element element, ListTagItem item, int index, int count) {
        if (!generated.containsKey(element.getKey())) {
            generated.put(element.getKey(), new ElementMatch(element, index, count));
        }
    }
}
