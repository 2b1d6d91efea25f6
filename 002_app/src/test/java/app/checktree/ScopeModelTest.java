/*
 * Builds a package Core holding a task and a role, plus one task outside it. It then collects
 * tasks with a ScopeModel, first in project scope and then in package scope limited to Core, and
 * finally asks which types the package scope offers as filters.
 */
package app.checktree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

import app.crm.TypeSpec;
import app.project.Project;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The scope a chart or matrix collects its elements in: the whole project, or the elements below
 * the chosen packages; the types found below packages become the offered type filters.
 */
class ScopeModelTest {

    /**
     * The names are sorted, so the assertions do not depend on the order the scope collects in.
     */
    private static List<String> names(MetaModelProxy[] proxies) {
        return Arrays.stream(proxies).map(MetaModelProxy::getName).sorted().toList();
    }

    @Test
    void projectAndPackageScopesCollectTheMatchingElements() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 core = model.createModelElement("Package", "Core");
        core.createChild("BPTask", "Inside");
        core.createChild("EARole", "Owner");
        model.createModelElement("BPTask", "Outside");
        TypeSpec[] tasks = { new TypeSpec("BPTask", false) };
        JProgressBar progress = new JProgressBar(0, 20);

        ScopeModel scope = new ScopeModel(Scope.Project);
        assertEquals(List.of("Inside", "Outside"), names(scope.collectElements(model, tasks, progress, 10)));
        // The bar runs from 0 to 20, and after one collection with 10 as the last argument it
        // reads 10.
        assertEquals(10, progress.getValue());

        scope.setScope(Scope.ModelPackages);
        scope.updateElements(new MetaModelProxy[] { core.getMetaModelProxy() });
        // Outside is dropped because it is not below Core.
        assertEquals(List.of("Inside"), names(scope.collectElements(model, tasks, progress, 10)));

        // The offered types come from everything below the packages, so EARole is offered although
        // only tasks were collected.
        List<String> offered = Arrays.stream(scope.deriveFilterTypes(scope.getElements(), model))
                .map(t -> t.typeName).sorted().toList();
        assertEquals(List.of("BPTask", "EARole"), offered);
    }
}
