/*
 * Two tests drive RichTextEditor on an HtmlTextArtifact created from a new Project's model. The
 * first replaces the pane's HTML and clicks OK, then checks the artifact's stored text and that
 * the project config has an entry under the artifact's key. The second links the artifact to a
 * definition and checks that the pane's editability follows the definition's text template while
 * the environment flag is off.
 */
package app.activity;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import app.archive.EnvironmentFlags;
import app.project.Project;
import app.richtext.RichTextPane;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.TimerElement;

/** A work item's HTML text artifact edited in the rich text editor; the locked template stays read-only. */
class RichTextEditorTest {

    @Test
    void okStoresTheEditedHtmlInTheProjectFiles() {
        Project project = new Project();
        HtmlTextArtifact artifact = (HtmlTextArtifact) project.getProjectModel().createElement("EAWorkItemHtmlTextArtifact");
        artifact.storeText("<html><body><p>first</p></body></html>");

        RichTextEditor editor = new RichTextEditor(null, artifact);
        RichTextPane pane = editor.valueEditor;
        assertTrue(pane.getTextPane().isEditable());
        // Trimmed so that whitespace around the paragraph text in the body does not fail the
        // comparison.
        assertEquals("first", pane.getTextPane().getContent(false).trim());
        pane.getTextPane().setContent("<html><body><p>second <b>draft</b></p></body></html>");
        // The OK button is found by its text; the stored-text check below relies on this click.
        TextEditorTest.find(editor, AbstractButton.class, "OK").doClick();

        String stored = artifact.loadText();
        // The stored HTML is the failure message, so a mismatch shows what was actually saved.
        assertTrue(stored.contains("<b>draft</b>"), stored);
        assertNotNull(project.getConfig().find(artifact.getArtifactKey()));
    }

    @Test
    void theNonEditableTemplateIsReadOnlyUnlessTheEnvironmentFlagIsSet() {
        Project project = new Project();
        HtmlTextArtifact artifact = (HtmlTextArtifact) project.getProjectModel().createElement("EAWorkItemHtmlTextArtifact");
        TimerElement definition = (TimerElement) project.getProjectModel().createElement("EAWorkItemHtmlTextArtifactDefinition");
        definition.setTextTemplate("HtmlTextArtifact_NonEditableNoOutput_TextTemplate");
        artifact.setArtifact(definition);
        // Precondition: the read-only check just below is expected only while this flag is off.
        assertFalse(EnvironmentFlags.getInstance().isEnabled());
        assertFalse(new RichTextEditor(null, artifact).valueEditor.getTextPane().isEditable());

        // The same artifact and definition with only the template changed; a new editor is built
        // to see the result.
        definition.setTextTemplate("HtmlTextArtifact_Editable_TextTemplate");
        assertTrue(new RichTextEditor(null, artifact).valueEditor.getTextPane().isEditable());
    }
}
