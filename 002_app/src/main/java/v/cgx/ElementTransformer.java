package v.cgx;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.diagram.ElementAttribute;
import app.workitem.transit.ModelElement2;
import diagram.export.ProcessNode;
import diagram.export.SortOrder;
import v.cgr.ExportSession;
import v.chf.ExportContext;
import v.dpi.PropertyNode;

/**
 * Writes one kind of element attribute into an element's property node of an export, as text
 * under the attribute's name, and reads it back. Reading an attribute the node does not hold (or
 * one that does not parse) answers the current value. Reading runs in two passes: readAttribute
 * as each element is read, postReadAttribute once all of them are (so what an attribute names can
 * be found).
 */
public abstract class ElementTransformer {

    public abstract void writeAttribute(ElementAttribute ea, PropertyNode node, ExportSession session, ProcessNode processNode);

    public abstract void readAttribute(PropertyNode node, ElementAttribute ea, ExportContext fPort);

    /** The second pass; an attribute read whole in the first has nothing left to read here. */
    public void postReadAttribute(PropertyNode node, ElementAttribute ea, ExportContext fPort) {
    }

    /** A null value writes nothing. */
    protected void writeValue(String name, String value, PropertyNode node) {
        if (value != null) {
            node.setValue(name, value);
        }
    }

    /** Writes the id of the element the value refers to, and keeps it in the session as one the element refers to. */
    protected void writeValue(String name, String value, PropertyNode node, ExportSession session, ProcessNode processNode) {
        if (value != null) {
            node.setValue(name, value);
            session.addReference(processNode, value);
        }
    }

    protected void writeValue(String name, Color value, PropertyNode node) {
        if (value != null) {
            node.setValue(name, String.format("#%08x", value.getRGB()));
        }
    }

    protected void writeValue(String name, Font value, PropertyNode node) {
        if (value != null) {
            node.setValue(name, value.getFamily() + ',' + value.getStyle() + ',' + value.getSize());
        }
    }

    /** The ids, in their order, one a line. */
    protected void writeValue(String name, String[] value, PropertyNode node) {
        if (value != null) {
            node.setValue(name, String.join("\n", value));
        }
    }

    /** The text kept under the name, or null. */
    protected String readString(String name, PropertyNode node) {
        return node.getValue(name);
    }

    protected String readValue(String name, PropertyNode node, String current) {
        String text = node.getValue(name);
        return text == null ? current : text;
    }

    protected Color readValue(String name, PropertyNode node, Color current) {
        String text = node.getValue(name);
        if (text == null || !text.startsWith("#")) {
            return current;
        }
        try {
            return new Color((int) Long.parseLong(text.substring(1), 16), true);
        } catch (NumberFormatException e) {
            return current;
        }
    }

    protected Font readValue(String name, PropertyNode node, Font current) {
        String text = node.getValue(name);
        int sizeAt = text == null ? -1 : text.lastIndexOf(',');
        int styleAt = sizeAt < 0 ? -1 : text.lastIndexOf(',', sizeAt - 1);
        if (styleAt < 0) {
            return current;
        }
        try {
            return new Font(text.substring(0, styleAt), Integer.parseInt(text.substring(styleAt + 1, sizeAt)),
                    Integer.parseInt(text.substring(sizeAt + 1)));
        } catch (NumberFormatException e) {
            return current;
        }
    }

    protected String[] readValue(String name, PropertyNode node, SortOrder sortOrder, ExportContext fPort) {
        return readValue(name, node, null, sortOrder, fPort);
    }

    /**
     * The ids kept under the name, ordered by the sort order: as written for None, else by the
     * names of the elements they stand for in the context's model (ids it does not hold last, as
     * written).
     */
    protected String[] readValue(String name, PropertyNode node, String[] current, SortOrder sortOrder, ExportContext fPort) {
        String text = node.getValue(name);
        if (text == null) {
            return current;
        }
        List<String> ids = new ArrayList<>(text.isEmpty() ? List.of() : Arrays.asList(text.split("\n")));
        if (sortOrder != SortOrder.None) {
            Comparator<String> byName = Comparator.comparing(id -> String.valueOf(fPort.model.findElement(id).getName()),
                    String.CASE_INSENSITIVE_ORDER);
            Comparator<String> order = sortOrder == SortOrder.Descending ? byName.reversed() : byName;
            List<String> found = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String id : ids) {
                ModelElement2 element = fPort.model.findElement(id);
                (element != null ? found : missing).add(id);
            }
            found.sort(order);
            ids = found;
            ids.addAll(missing);
        }
        return ids.toArray(new String[0]);
    }
}
