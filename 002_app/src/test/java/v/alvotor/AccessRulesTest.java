package v.alvotor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;

import app.workitem.transit.AlvoTorAccessType;
import app.workitem.transit.ModelElement2;

/**
 * The access connectors of an architecture diagram follow the access metamodel's rules: which
 * element types an access may join, and in which direction.
 */
class AccessRulesTest {

    @Test
    void accessFollowsTheMetamodelsRules() {
        ModelElement2 process = element("AlvoTorBusinessProcess");
        ModelElement2 object = element("AlvoTorBusinessObject");
        ModelElement2 grouping = element("AlvoTorGrouping");
        ModelElement2 collaboration = element("AlvoTorApplicationCollaboration");

        assertTrue(AlvoTorAccessType.allowsAccess(process));
        assertTrue(AlvoTorAccessType.allowsAccess(object));
        // a process reads or writes a business object, not the other way round
        assertTrue(AlvoTorAccessType.isCompatible(1, process, object, false));
        assertFalse(AlvoTorAccessType.isCompatible(1, object, process, false));
        assertTrue(AlvoTorAccessType.isCompatible(1, object, process, true));
        // a rule that rules a pair out wins
        assertFalse(AlvoTorAccessType.isCompatible(1, grouping, collaboration, true));
    }

    /** An element of the type (the notation's types have no model class of their own yet). */
    private static ModelElement2 element(String type) {
        return (ModelElement2) Proxy.newProxyInstance(ModelElement2.class.getClassLoader(), new Class<?>[] {ModelElement2.class},
            (proxy, method, args) -> "getModelType".equals(method.getName()) ? type : null);
    }
}
