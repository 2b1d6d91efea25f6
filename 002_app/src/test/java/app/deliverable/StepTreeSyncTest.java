package app.deliverable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.template.TemplateEntry;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;

/**
 * The detail steps of a process step are brought in line with the steps of its template: a step of
 * the same name is kept and updated at its new place, a new one created, one the template no
 * longer has deleted first; of two steps of one name only the first is kept.
 */
class StepTreeSyncTest {

    @Test
    void stepsFollowTheTemplateByName() {
        Project project = new Project();
        EAProcessStepModel process = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
        ChildItem a = step(process, "A");
        ChildItem b = step(process, "B");
        ChildItem c = step(process, "C");
        ChildItem a2 = step(process, "A");
        List<String> calls = new ArrayList<String>();
        StepTreeAdapter sync = new StepTreeAdapter() {
            protected void create(TemplateEntry wanted, int index) {
                calls.add("create " + wanted.getText() + " " + index);
            }

            protected void update(ChildItem existing, TemplateEntry wanted, int index) {
                calls.add("update " + (existing == a ? "first A" : existing.getName()) + " " + index);
            }

            protected void delete(Object existing) {
                calls.add("delete " + (existing == a2 ? "second A" : ((ChildItem) existing).getName()));
            }
        };

        sync.sync(Arrays.asList(a, b, c, a2), Arrays.asList(entry("C"), entry("X"), entry("A")));

        assertEquals(Arrays.asList("delete B", "delete second A", "update C 0", "create X 1", "update first A 2"), calls);
    }

    private static ChildItem step(EAProcessStepModel process, String name) {
        ChildItem step = WorkItemBuilder.createDetailStep(process);
        step.setName(name);
        return step;
    }

    private static TemplateEntry entry(String name) {
        return new TemplateEntry(name.toLowerCase(), name, null, null);
    }
}
