package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.HtmlTextArtifact;

/**
 * The HTML text of a work item copied into another project (as the archive copies a form's
 * sections) takes its images along: each image that is a file of the source project is copied
 * under a new name and the text points at it; text with no words counts as empty.
 */
class HtmlTextImagesTest {

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void copiedTextTakesItsProjectImagesAlongUnderNewNames() throws Exception {
        onEdt(() -> Workbench.start(new String[0]));
        Project from = new Project();
        Project to = new Project();
        byte[] logo = {1, 2, 3};
        from.getConfig().create("logo.png").setData(logo);
        HtmlTextArtifact source = (HtmlTextArtifact) from.getProjectModel().createElement("EAWorkItemHtmlTextArtifact");
        HtmlTextArtifact target = (HtmlTextArtifact) to.getProjectModel().createElement("EAWorkItemHtmlTextArtifact");
        source.storeText("<p>Logo <img src=\"logo.png\"> web <img src='http://example.org/a.png'> gone <img src=lost.png></p>");

        HtmlTextArtifact.copyText(source, target);

        String copied = target.loadText();
        Matcher m = Pattern.compile("<img src=\"([^\"]+)\">").matcher(copied);
        assertTrue(m.find(), copied);
        String name = m.group(1);
        assertNotEquals("logo.png", name);
        assertArrayEquals(logo, to.getConfig().find(name).getData());
        // an address, and a name the source project has no file for, stay as they are
        assertTrue(copied.contains("<img src='http://example.org/a.png'>"), copied);
        assertTrue(copied.contains("<img src=lost.png>"), copied);
        assertEquals(source.loadText().replace("\"logo.png\"", "\"" + name + "\""), copied);
    }

    @Test
    void textWithImagesButNoWordsIsEmpty() throws Exception {
        onEdt(() -> Workbench.start(new String[0]));
        HtmlTextArtifact text = (HtmlTextArtifact) new Project().getProjectModel().createElement("EAWorkItemHtmlTextArtifact");
        text.storeText("<html><head><style>p {}</style></head><body><p>&nbsp;<img src='a.png'><br></p></body></html>");
        assertTrue(text.validateText());
        text.storeText("<html><body><p>Scope &amp; goals</p></body></html>");
        assertFalse(text.validateText());
    }
}
