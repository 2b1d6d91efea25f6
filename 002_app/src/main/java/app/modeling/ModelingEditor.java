package app.modeling;

import app.editor.Editor;

/**
 * An editor whose window draws a diagram (its shapes, chart or grid), which a command such as the
 * image export can take the diagram's picture from.
 */
public interface ModelingEditor extends Editor {
}
