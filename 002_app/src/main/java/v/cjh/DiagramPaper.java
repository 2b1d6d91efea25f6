package v.cjh;

import app.render.RenderContext;

/** A diagram as its views draw it: the rendering hints its pages and images are drawn with. */
public interface DiagramPaper {
    RenderContext getRenderContext();
}
