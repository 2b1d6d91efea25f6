package app.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.EAProcessStepModel;

/**
 * The info entry of a work-item archive: a form-filling step is written as a Form with its name,
 * description and category, and the activity version is read back from it; text that has none
 * gives null.
 */
class InfoXmlWriterTest {

    @Test
    void formStepIsWrittenAndItsVersionReadBack() {
        EAProcessStepModel step = (EAProcessStepModel) new Project().getProjectModel().createElement("EAProcessStep");
        step.setNickname("Review");
        step.setBriefDescription("Check the plan");
        step.setCategory("Quality");
        step.setProcessStepKind(2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long before = System.currentTimeMillis();
        InfoXmlWriter.writeInfo(step, out);
        String xml = out.toString(StandardCharsets.UTF_8);

        assertTrue(xml.contains(">Form<"));
        assertTrue(xml.contains(">Review<"));
        assertTrue(xml.contains(">Check the plan<"));
        assertTrue(xml.contains(">Quality<"));
        assertTrue(InfoXmlWriter.readActivityVersion(xml) >= before);
        assertNull(InfoXmlWriter.readActivityVersion("<Info/>"));
        step.setProcessStepKind(1);
        out.reset();
        InfoXmlWriter.writeInfo(step, out);
        assertEquals(-1, out.toString(StandardCharsets.UTF_8).indexOf(">Form<"));
    }
}
