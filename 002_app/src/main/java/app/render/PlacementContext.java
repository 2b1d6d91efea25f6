package app.render;

import app.canvas.RootLayout;
import app.layout.ContentBlock;
import app.layout.DocumentModel;
import app.layout.LayoutElement;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import docx.generate.RenderContext;

/**
 * Part of the page layout stand-in: where laid out output goes in a generated document: the
 * writer at the tag it replaces, on the page the tag stands on, at an offset.
 */
public class PlacementContext {
    private final RenderContext context;
    private final DocxGenerator generator;
    private final RenderBuilder builder;
    private int page;
    private final Long offset;

    public PlacementContext(RenderContext context, DocxGenerator generator, RenderBuilder builder, int page, Long offset) {
        this.context = context;
        this.generator = generator;
        this.builder = builder;
        this.page = page;
        this.offset = offset;
    }

    public RootLayout getLayout() {
        return context.layout;
    }

    public DocumentModel getDocument() {
        return context.document;
    }

    public void setPage(int page) {
        this.page = page;
        generator.setCurrentPage(page);
    }

    /** Writes the elements' output at the writer, one after the other. */
    public void place(LayoutElement[] elements, Object options) {
        for (LayoutElement element : elements) {
            if (element instanceof ContentBlock && ((ContentBlock) element).getContent() != null) {
                context.handler.write(((ContentBlock) element).getContent(), builder, generator);
            }
        }
    }
}
