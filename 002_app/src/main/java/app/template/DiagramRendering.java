package app.template;

import app.canvas.RootLayout;
import app.diagram.document.Document;
import app.diagram.template.DiagramTarget;
import app.layout.RenderedDiagram;
import app.layout.Section;
import app.output.LabelElement;

/**
 * Part of the page layout stand-in: renders a diagram (or a shape's element) for a generated
 * document. The drawing engine is not in the sources: the rendering holds the diagram's title
 * in bold, no picture. Whether rendered pictures are cached is a setting the generation turns off
 * while it runs.
 */
public final class DiagramRendering {
    private static boolean caching = true;

    private DiagramRendering() {
    }

    public static boolean isCaching() {
        return caching;
    }

    public static void setCaching(boolean caching) {
        DiagramRendering.caching = caching;
    }

    public static RenderedDiagram render(DiagramTarget target, RootLayout layout, Section section, Object filter, Object size,
            int width, int height, Object background, Object caption, boolean fit, boolean withTitle, boolean scaled) {
        String title = target.diagramElement != null ? target.diagramElement.getNameText()
                : target.shape != null && target.shape.diagram != null ? target.shape.diagram.getName() : null;
        Document content = new Document(true);
        if (withTitle && title != null) {
            content.addChild(new LabelElement(title, true, false, null, null));
        }
        return new RenderedDiagram(content, title);
    }
}
