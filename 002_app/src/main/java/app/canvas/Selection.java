package app.canvas;

/** What figures are selected into: the edit session of a surface. */
public interface Selection {

    void selectElement(DiagramElement element);
}
