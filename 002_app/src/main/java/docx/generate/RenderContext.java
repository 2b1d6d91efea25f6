package docx.generate;

import javax.swing.JComponent;

import app.canvas.RootLayout;
import app.layout.DocumentModel;
import app.render.RenderHandler;

/** The layout a generation places template output in: the document model, its root layout, the writer of the output, and the owning component. */
public class RenderContext {
    public final DocumentModel document;
    public final RootLayout layout;
    public final RenderHandler handler;
    public final JComponent component;

    public RenderContext(DocumentModel document, RootLayout layout, RenderHandler handler, JComponent component) {
        this.document = document;
        this.layout = layout;
        this.handler = handler;
        this.component = component;
    }
}
