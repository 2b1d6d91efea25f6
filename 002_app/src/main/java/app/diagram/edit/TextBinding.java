package app.diagram.edit;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Binds an in-place editor's keys while active: Enter commits, Escape cancels; detaching takes the
 * editor off its pane. A change of the text tells the editor (when it is an EditCommand) once;
 * further changes wait until update releases the binding again, after the host refitted it.
 */
public abstract class TextBinding {
    private final JTextComponent component;
    private boolean active;
    private boolean pending;

    private final KeyAdapter keys = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                e.consume();
                onCommit();
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                e.consume();
                onCancel();
            }
        }
    };

    private final DocumentListener changes = new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            changed();
        }
    };

    protected TextBinding(JTextComponent component) {
        this.component = component;
    }

    protected abstract void onCommit();

    protected abstract void onCancel();

    public void setActive(boolean active) {
        if (active != this.active) {
            this.active = active;
            if (active) {
                component.addKeyListener(keys);
                component.getDocument().addDocumentListener(changes);
            } else {
                component.removeKeyListener(keys);
                component.getDocument().removeDocumentListener(changes);
            }
        }
    }

    /** Stops listening to the editor and takes it off the pane it was laid over. */
    public void detach() {
        setActive(false);
        Container parent = component.getParent();
        if (parent != null) {
            Rectangle bounds = component.getBounds();
            parent.remove(component);
            parent.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    /** The host has refitted the editor: the next change of the text is told again. */
    public void update() {
        pending = false;
    }

    private void changed() {
        if (!pending && component instanceof EditCommand) {
            pending = true;
            ((EditCommand) component).editorChanged();
        }
    }
}
