package app.activity;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.workitem.transit.ArtifactElementR;

/** A work item's file artifact: a file attached in its editor is stored in the project files and downloads again. */
class FileEditorTest {

    @Test
    void anAttachedFileIsStoredInTheProjectOnOkAndDownloadsBack(@TempDir Path dir) throws Exception {
        Project project = new Project();
        ArtifactElementR artifact = (ArtifactElementR) project.getProjectModel().createElement("EAWorkItemFileArtifact");
        File source = Files.writeString(dir.resolve("plan.docx"), "the plan").toFile();

        FileEditor editor = new FileEditor(null, artifact);
        ProjectFilePanel panel = (ProjectFilePanel) editor.valueEditor;
        assertFalse(panel.isDownloadable(), "nothing is stored yet");
        panel.selectedFile = source;
        TextEditorTest.find(editor, AbstractButton.class, "OK").doClick();

        assertEquals("plan.docx", artifact.getFileName());
        assertEquals(0, artifact.getPathType());
        String stored = artifact.getFilePath();
        assertNotNull(project.getConfig().find(stored));

        // A second attachment replaces the stored file under the same path.
        File second = Files.writeString(dir.resolve("plan2.docx"), "the new plan").toFile();
        editor = new FileEditor(null, artifact);
        ((ProjectFilePanel) editor.valueEditor).selectedFile = second;
        TextEditorTest.find(editor, AbstractButton.class, "OK").doClick();
        assertEquals(stored, artifact.getFilePath());
        assertEquals("plan2.docx", artifact.getFileName());

        panel = (ProjectFilePanel) new FileEditor(null, artifact).valueEditor;
        assertTrue(panel.isDownloadable());
        assertEquals("plan2.docx", panel.getDownloadName());
        File target = dir.resolve("copy.docx").toFile();
        panel.writeTo(target);
        assertEquals("the new plan", Files.readString(target.toPath()));
    }
}
