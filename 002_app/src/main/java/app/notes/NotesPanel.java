package app.notes;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.handlers.NoteHandler;
import app.types.TypeSupport;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The notes of an element (its documentation) in a text area; what is typed is written to the
 * element and told to the handler.
 */
public class NotesPanel extends JPanel {

    private final JTextArea text = new JTextArea(8, 40);

    public NotesPanel(ModelElement2 element, NoteHandler handler, ModelRepository model, boolean listen) {
        super(new BorderLayout());
        String notes = element.getModelPropertyAsString(TypeSupport.NOTES);
        text.setText(notes == null ? "" : notes);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        add(new JScrollPane(text), BorderLayout.CENTER);
        if (listen) {
            text.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    write(element, handler, model);
                }

                public void removeUpdate(DocumentEvent e) {
                    write(element, handler, model);
                }

                public void changedUpdate(DocumentEvent e) {
                    write(element, handler, model);
                }
            });
        }
    }

    void write(ModelElement2 element, NoteHandler handler, ModelRepository model) {
        element.setModelPropertyAsString(TypeSupport.NOTES, text.getText());
        if (model != null) {
            model.markModified();
        }
        if (handler != null) {
            handler.notesChanged(element, text.getText());
        }
    }

    public String getText() {
        return text.getText();
    }

    /**
     * Puts the element's notes panel in the pane (in place of what it held), the text selected
     * where selectEntry; with listen, each change is written at once.
     */
    public static NotesPanel attach(Container pane, ModelElement2 element, boolean selectEntry, NoteHandler handler,
            ModelRepository model, boolean listen) {
        NotesPanel panel = new NotesPanel(element, handler, model, listen);
        pane.removeAll();
        pane.setLayout(new BorderLayout());
        pane.add(panel, BorderLayout.CENTER);
        pane.revalidate();
        if (selectEntry) {
            panel.text.selectAll();
        }
        return panel;
    }
}
