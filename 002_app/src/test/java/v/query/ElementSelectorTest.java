/*
 * Runs ElementSelector query strings against three roles under one root. A bare FROM returns all
 * three in child order. WHERE filters by name, and OR joins conditions while still keeping child
 * order. An AND that no element meets gives an empty array, while a type with no elements gives
 * null.
 */
package v.query;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** A data table's element query: FROM its model types, WHERE its conditions (OR of ANDs). */
class ElementSelectorTest {

    @Test
    void whereConditionsKeepTheMatchingElements() {
        ModelRepository model = new ModelRepository();
        ModelElement2 root = model.createElement("Model");
        ModelElement2 alice = model.createModelElement("EARole", "Alice");
        ModelElement2 bob = model.createModelElement("EARole", "Bob");
        ModelElement2 carol = model.createModelElement("EARole", "Carol");
        root.addChild(alice);
        root.addChild(bob);
        root.addChild(carol);
        VariableSettings settings = VariableSettings.create();

        assertArrayEquals(new ModelElement2[] { alice, bob, carol },
                ElementSelector.selectByGroupName("FROM EARole", null, root, null, settings).nodes);
        assertArrayEquals(new ModelElement2[] { bob },
                ElementSelector.selectByGroupName("FROM EARole WHERE name=Bob", null, root, null, settings).nodes);
        // Carol is named first in the query, yet the result keeps child order: alice, then carol.
        assertArrayEquals(new ModelElement2[] { alice, carol },
                ElementSelector.selectByGroupName("FROM EARole WHERE name=Carol OR name=Alice", null, root, null, settings).nodes);
        assertArrayEquals(new ModelElement2[0],
                ElementSelector.selectByGroupName("FROM EARole WHERE name=Bob AND status=done", null, root, null, settings).nodes);
        // There are no Actor elements, so nodes is null rather than the empty array an unmet WHERE
        // returns.
        assertNull(ElementSelector.selectByGroupName("FROM Actor", null, root, null, settings).nodes);
    }
}
