package app.bridge;

/** A run of rendering the workbench prepared for (its workflow held still); ended once the rendering is done. */
public interface RenderSession {

    void end();
}
