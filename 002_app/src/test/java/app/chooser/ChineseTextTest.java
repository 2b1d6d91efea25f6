package app.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.startup.Workbench;
import app.text.TextConverter;
import app.workitem.ModelNameLocalizer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.NicknameSets;
import app.workitem.transit.WorkItemDefinition;

/**
 * Project > Convert Chinese Text converts the model's rich texts (app.workitem.ModelNameLocalizer):
 * every HTML property under the original names, the documentation only where the project keeps
 * it as HTML; the model is left showing the nickname set it showed.
 */
class ChineseTextTest {

    @Test
    void convertsTheModelsTextsFromTheWorkbench() throws Exception {
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> context.set(Workbench.start(new String[0])));
        try {
            Project project = context.get().getProject();
            project.setDocumentationType('\u0001');
            ModelRepository model = project.getProjectModel();
            ModelElement2 part = formPart(model, "<p>软件开发</p>", "<p>说明</p>");
            model.getNicknames().add("English");
            model.switchNickname("English");
            part.setNickname("Development");

            SwingUtilities.invokeAndWait(() -> context.get().convertChineseText(TextConverter.TO_TRADITIONAL));

            assertEquals("<p>軟件開發</p>", part.getModelPropertyAsHTMLString("documentation", false));
            assertEquals("<p>說明</p>", part.getModelPropertyAsHTMLString("instructions", false));
            assertEquals("English", model.getCurrentNickname());
            assertEquals("Development", part.getNickname());
        } finally {
            SwingUtilities.invokeAndWait(() -> context.get().getMainWindow().dispose());
        }
    }

    @Test
    void documentationKeptAsPlainTextIsLeft() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 part = formPart(model, "<p>軟件開發</p>", "<p>說明</p>");

        new ModelNameLocalizer(project, TextConverter.TO_SIMPLIFIED).localizeModel();

        assertEquals("<p>軟件開發</p>", part.getModelPropertyAsHTMLString("documentation", false));
        assertEquals("<p>说明</p>", part.getModelPropertyAsHTMLString("instructions", false));
        assertEquals(NicknameSets.REALNAME, model.getCurrentNickname());
    }

    private static ModelElement2 formPart(ModelRepository model, String documentation, String instructions) {
        WorkItemDefinition part = (WorkItemDefinition) model.createElement("EAWorkItemFormPart");
        part.setName("Part");
        part.setModelPropertyAsHTMLString("documentation", documentation);
        part.setModelPropertyAsHTMLString("instructions", instructions);
        return part;
    }
}
