/*
 * Checks that DiagramFrame.restoreContent makes its content component the content pane again after
 * another panel has taken it and let it go. Everything runs inside invokeAndWait on the event
 * thread.
 */
package app.frame;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DiagramFrameTest {

    /** The content shown in another panel and taken out of it again is the window's content once more. */
    @Test
    void contentShownElsewhereIsRestoredAsTheWindowsContent() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DiagramFrame frame = new DiagramFrame("Plan", true, true, true, true) {
                @Override
                public String getDiagramId() {
                    return null;
                }
            };
            JComponent content = frame.getContentComponent();
            JPanel elsewhere = new JPanel();
            // Adding content to another panel takes it out of the frame, since a Swing component
            // has only one parent; removing it then leaves it with none.
            elsewhere.add(content);
            elsewhere.remove(content);
            frame.restoreContent();
            assertSame(content, frame.getContentPane());
            // A root pane's content pane sits in its layered pane, so the layered pane is the
            // parent expected.
            assertSame(frame.getLayeredPane(), content.getParent());
        });
    }
}
