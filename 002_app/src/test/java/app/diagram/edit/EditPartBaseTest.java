/*
 * Checks that an edit part lays a status bar over its content figure inside the host shape, and
 * that its "fit" command enlarges the host to hold both as an edit that undo reverses. The fixture
 * opens an editor on a one-shape activity diagram and uses that shape's node as the host. The test
 * then adds a bar and a content figure, lays them out, and runs "fit" inside an undo transaction.
 * Afterwards it undoes the command and checks that a second "fit" with smaller content leaves the
 * size unchanged. Undo history lives in the shared ApplicationContext, so it is reset after each
 * test.
 */
package app.diagram.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.canvas.StatusBar;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramElement2;
import app.figures.Figure;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * An edit part lays its status bar over its inner figure, and its own command grows its shape to
 * fit both (never shrinks it) as an edit that undo takes back.
 */
class EditPartBaseTest {

    @AfterEach
    void clearHistory() {
        // Undo history is held by the ApplicationContext singleton, so it is cleared here to keep
        // one test's edits from being undone by another.
        ApplicationContext.getInstance().reset();
    }

    /**
     * Builds a repository holding one EAPhase shape at (10, 10), sized 50 by 30, and opens an
     * editor on its diagram. The host therefore starts at 50 by 30, which is the size the undo
     * step must restore.
     */
    private static SelectedShape shape() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement a = (ChildElement) diagram.createShape("EAPhase");
        a.setBounds(10, 10, 50, 30);
        diagram.addElement(a);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();
        // The node is read only after fireOpened; the test expects opening to have built exactly
        // the figure for the one shape.
        return surface.getNodes().iterator().next();
    }

    @Test
    void statusBarOverFigureAndFitUndoably() {
        SelectedShape host = shape();
        StatusBar bar = new StatusBar();
        bar.setPreferredSize(new Dimension(40, 12));
        host.add(bar);
        Content content = new Content();
        content.setPreferredSize(new Dimension(80, 40));
        host.add(content);
        Part part = new Part(host);
        part.setShape(content);

        // The bar spans the host's full width of 50 at its preferred height of 12, and the content
        // fills the rest below it: 30 - 12 = 18 high. The content's preferred 80 by 40 plays no
        // part in layout.
        part.layoutChildren();
        assertEquals(new Rectangle(0, 0, 50, 12), bar.getBounds());
        assertEquals(new Rectangle(0, 12, 50, 18), content.getBounds());

        UndoTransaction transaction = new UndoTransaction();
        // The command runs between begin and commit, so the resize is recorded as an edit that the
        // undo below can take back.
        transaction.begin();
        // The command name matches what Part.getCommand returns; the target is null because the
        // command acts on the host itself.
        part.dispatchCommand(null, "fit");
        transaction.commit();
        // Width is max(50, 80) = 80 and height is bar 12 plus content 40 = 52, both above the
        // host's 30, so the host grows to 80 by 52.
        assertEquals(new Dimension(80, 52), host.getSize());
        ApplicationContext.getInstance().undo();
        assertEquals(new Dimension(50, 30), host.getSize());

        // content smaller than the shape: nothing shrinks
        content.setPreferredSize(new Dimension(20, 5));
        // Content of 20 by 5 needs 20 wide and 12 + 5 = 17 high, both within 50 by 30, so "fit"
        // leaves the host as it is.
        part.dispatchCommand(null, "fit");
        assertEquals(new Dimension(50, 30), host.getSize());
    }

    /**
     * A minimal figure that fills its own bounds; only its preferred size matters to the layout
     * and the fit.
     */
    private static final class Content extends Figure<ModelElement2, ChildElement, Object> {
        @Override
        protected void paintFigure(Graphics2D g) {
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * A concrete edit part with empty hooks, so only the behaviour of EditPartBase itself is
     * exercised; its command name is "fit".
     */
    private static final class Part extends EditPartBase<Content> {
        Part(SelectedShape host) {
            super(host);
        }

        public String getTitle() { return "Part"; }
        public String getName() { return "part"; }
        public String getCommand() { return "fit"; }
        public int getEventType() { return KeyEvent.VK_F2; }
        protected void onMouseDown(MouseEvent e) { }
        protected void onMouseUp(MouseEvent e) { }
        protected void onKeyDown(KeyEvent e) { }
        protected void onActivate() { }
        protected void onDeactivate() { }
        protected void executeCommand(DiagramElement2 target, String name) { }
        protected JPopupMenu createPopupMenu(int x, int y) { return null; }
        protected Rectangle computeBounds(boolean forced) { return new Rectangle(); }
        protected void beforeLayout() { }
        protected void afterLayout() { }
        protected void applyModel(ModelElement2 element) { }
        protected void applySelection(boolean selected) { }
        protected void applyStyle(ChildElement style, boolean toPresentation) { }
        protected void paintContent(Graphics2D g, boolean forModel) { }
        protected void applyValue(Object value, String command) { }
        protected void attachListener(MouseListener listener) { }
        protected void onRemove() { }
    }
}
