package app.render;

import java.util.Iterator;

import app.diagram.document.BreakMarker;
import app.diagram.document.CellElement;
import app.diagram.document.Node;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.output.LabelElement;
import docx.generate.RenderBuilder;

/**
 * Part of the page layout stand-in: writes template output (the node tree a template renders)
 * into a generated document as text: labels as runs (bold, italic), each table row and each
 * break as a paragraph of its own, a row's cells separated by tabs.
 */
public class RenderHandler {

    public void write(Node node, RenderBuilder builder) {
        if (node instanceof LabelElement) {
            LabelElement label = (LabelElement) node;
            if (label.getText() != null && !label.getText().isEmpty()) {
                app.xml.XmlElement run = builder.appendText(label.getText(), null, true);
                if (label.isBold() || label.isItalic()) {
                    app.xml.XmlElement properties = run.getChild("w:rPr", 0);
                    if (properties == null) {
                        properties = run.addChild("w:rPr");
                        run.insertFirst(properties);
                    }
                    if (label.isBold()) {
                        properties.addChild("w:b");
                    }
                    if (label.isItalic()) {
                        properties.addChild("w:i");
                    }
                }
            }
            return;
        }
        if (node instanceof BreakMarker || node instanceof Table) {
            builder.startParagraph();
        }
        boolean first = true;
        for (Iterator<Node> children = node.children(); children.hasNext();) {
            Node child = children.next();
            if (node instanceof RowElement && child instanceof CellElement && !first) {
                builder.appendText("\t", null, false);
            }
            write(child, builder);
            first = false;
        }
        if (node instanceof RowElement) {
            builder.startParagraph();
        }
    }
}
