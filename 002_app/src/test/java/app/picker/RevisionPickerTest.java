/*
 * Installs a java.lang.reflect.Proxy as the locator's revision service. getRevisions returns
 * revisions 1 to 3, getCurrentRevision returns 3, and any other method throws, so the test fails
 * if the picker calls anything else. The locator is shared, so the previous service is put back in
 * finally even when an assertion fails.
 */
package app.picker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.revision.Revision;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;

/** The revisions the picker offers: up to the given one, newest first, the current one only when asked. */
class RevisionPickerTest {

    @Test
    void offersTheRevisionsUpToTheGivenOneNewestFirst() {
        RevisionService previous = RevisionServiceLocator.getInstance().getService();
        RevisionService team = (RevisionService) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { RevisionService.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getRevisions":
                            return new Revision[] { new Revision(1, "a", 0L), new Revision(2, "b", 0L), new Revision(3, "c", 0L) };
                        case "getCurrentRevision":
                            return 3;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        try {
            RevisionServiceLocator.getInstance().setService(team);
            // With a limit of 2 and the current revision excluded, revision 3 drops and the rest
            // come newest first: 2, then 1.
            Revision[] upTo2 = RevisionPicker.choices("p", false, 2);
            assertEquals(2, upTo2.length);
            assertEquals(2, upTo2[0].getNumber());
            assertEquals(1, upTo2[1].getNumber());
            // A limit of 9 is above every revision, yet 3 still drops, because false leaves out
            // the current revision.
            assertEquals(2, RevisionPicker.choices("p", false, 9).length);
            // With true, the current revision 3 is kept and comes first.
            assertEquals(3, RevisionPicker.choices("p", true, 9)[0].getNumber());

            // without the team server's revisions there is nothing to pick
            RevisionServiceLocator.getInstance().setService(null);
            assertEquals(0, RevisionPicker.choices("p", true, 9).length);
            // With nothing to choose from, pickRevision returns null, here with a null parent and
            // an empty Project.
            assertNull(RevisionPicker.pickRevision(null, new Project(), "p", null, true, 9));
        } finally {
            RevisionServiceLocator.getInstance().setService(previous);
        }
    }
}
