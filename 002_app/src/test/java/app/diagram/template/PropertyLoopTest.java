package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.diagram.runtime.Context;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** The collections the ForEach property loop walks that no property of the element holds. */
class PropertyLoopTest {

    private static String[] names(ModelTarget[] targets) {
        return Arrays.stream(targets).map(t -> t.element.getName()).toArray(String[]::new);
    }

    @Test
    void aTermIsUsedInTheRulesNamingItOrItsOtherFormsAndItsOwnersComeOutermostFirst() {
        Project project = new Project();
        ModelElement2 term = project.getProjectModel().createElement("Glossary");
        term.setName("Invoice");
        ModelElement2 form = project.getProjectModel().createElement("Alias");
        form.setName("bill");
        term.getModelPropertyAsMetaModelElementCollection("otherForm", true).addMetaModelElement(form);
        for (String text : new String[] {"Every INVOICE is paid", "A bill is sent monthly", "Orders ship in a week"}) {
            project.getProjectModel().createElement("BusinessRule").setName(text);
        }
        Context context = new Context(project.getProjectModel());

        ModelTarget[] rules = PropertyResolver.resolvePropertyValues(new ModelTarget(term, null), "usedInRules", context);
        assertEquals(Arrays.asList("Every INVOICE is paid", "A bill is sent monthly"), Arrays.asList(names(rules)));

        ModelElement2 outer = project.getProjectModel().createElement("EALane");
        outer.setName("Outer");
        ModelElement2 inner = project.getProjectModel().createElement("EALane");
        inner.setName("Inner");
        outer.addChild(inner);
        inner.addChild(term);
        ModelTarget[] owners = PropertyResolver.resolvePropertyValues(new ModelTarget(term, null), "fullyQualify", context);
        assertEquals(Arrays.asList("Outer", "Inner"), Arrays.asList(names(owners)));
    }
}
