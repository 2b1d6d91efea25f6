/*
 * Checks derived collections that PropertyResolver.resolvePropertyValues yields for a ModelTarget
 * by key. For a glossary term, "usedInRules" gives the business rules whose text mentions the term
 * or one of its other forms, and "fullyQualify" gives its owners from the outermost in. For a use
 * case, "steps" gives rows from the user-story tables of the project's database. The steps test
 * sets a static preference and restores it in finally, so later tests see the value it had before.
 */
package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.diagram.runtime.Context;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** The collections the ForEach property loop walks that no property of the element holds. */
class PropertyLoopTest {

    /**
     * Maps each target to its element's name, keeping the order, so results can be compared as
     * plain lists.
     */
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

        // INVOICE matches the term's name despite the different case, and "bill" matches the
        // linked alias. The third rule mentions neither, so only two rules come back, in the order
        // they were created.
        ModelTarget[] rules = PropertyResolver.resolvePropertyValues(new ModelTarget(term, null), "usedInRules", context);
        assertEquals(Arrays.asList("Every INVOICE is paid", "A bill is sent monthly"), Arrays.asList(names(rules)));

        ModelElement2 outer = project.getProjectModel().createElement("EALane");
        outer.setName("Outer");
        ModelElement2 inner = project.getProjectModel().createElement("EALane");
        inner.setName("Inner");
        // The term is nested as Outer, then Inner, then the term; fullyQualify returns only the
        // two owners, outermost first, without the term itself.
        outer.addChild(inner);
        inner.addChild(term);
        ModelTarget[] owners = PropertyResolver.resolvePropertyValues(new ModelTarget(term, null), "fullyQualify", context);
        assertEquals(Arrays.asList("Outer", "Inner"), Arrays.asList(names(owners)));
    }

    @Test
    void aUseCasesStepsAreTheStatementsTheUserStoryDatabaseKeepsForIt() throws Exception {
        // The previous value is saved so the finally block can put it back even if steps() fails.
        boolean online = app.preferences.DiagramPreferences.LEGACY_ONLINE;
        app.preferences.DiagramPreferences.LEGACY_ONLINE = true;
        try {
            steps();
        } finally {
            app.preferences.DiagramPreferences.LEGACY_ONLINE = online;
        }
    }

    private void steps() throws Exception {
        Project project = new Project();
        // a project of the first user-story version keeps its user stories in memory
        project.setUeXcelerVersion(0);
        ModelElement2 useCase = project.getProjectModel().createElement("UseCase");
        useCase.setName("Place order");
        app.storage.Database storage = project.getProjectModel().getStorage();
        try (java.sql.Statement s = storage.getConnection().createStatement()) {
            // A UxUseCase row links to the element through ModelId, and its statements through
            // UseCaseVpId 7. Row 8 belongs to another ModelId, so its statement "pay" must not
            // appear.
            s.executeUpdate("insert into UxUseCase (VpId, ModelId, Name) values (7, '" + useCase.getId() + "', 'Place order')");
            s.executeUpdate("insert into UxUseCase (VpId, ModelId, Name) values (8, 'other', 'Pay')");
            s.executeUpdate("insert into UxUseCaseStatement (UseCaseVpId, Actor, Function, UexcelerListIndex) values (7, 'Clerk', 'confirm the order', 2)");
            s.executeUpdate("insert into UxUseCaseStatement (UseCaseVpId, Actor, Function, UexcelerListIndex) values (7, 'Customer', 'choose the goods', 1)");
            s.executeUpdate("insert into UxUseCaseStatement (UseCaseVpId, Actor, Function, UexcelerListIndex) values (8, 'Customer', 'pay', 1)");
        }
        // Steps come back ordered by UexcelerListIndex: index 1 "choose the goods" before index 2,
        // although it was inserted second. Each step's name is its Function, and Actor is kept as
        // a property.
        ModelTarget[] steps = PropertyResolver.resolvePropertyValues(new ModelTarget(useCase, null), "steps", new Context(project.getProjectModel()));
        assertEquals(Arrays.asList("choose the goods", "confirm the order"), Arrays.asList(names(steps)));
        assertEquals("Customer", steps[0].element.getModelPropertyAsString("Actor"));
    }
}
