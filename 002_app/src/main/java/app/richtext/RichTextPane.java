package app.richtext;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.project.Project;

/**
 * An editor of rich (HTML) text for the artifacts of a project: a scrolling text pane.
 */
public class RichTextPane extends JPanel {

    private final HtmlTextPane textPane = new HtmlTextPane();

    /** The project is the one whose artifact is edited; the artifact itself stores the text in it. */
    public RichTextPane(Project project) {
        super(new BorderLayout());
        add(new JScrollPane(textPane), BorderLayout.CENTER);
    }

    /** Switches the pane between HTML and plain text, keeping what it shows. */
    public void setHtmlEnabled(boolean enabled) {
        textPane.setHtml(enabled);
    }

    public HtmlTextPane getTextPane() {
        return textPane;
    }

    public void setEditable(boolean editable) {
        textPane.setEditable(editable);
    }
}
