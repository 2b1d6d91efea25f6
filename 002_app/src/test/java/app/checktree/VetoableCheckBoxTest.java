/*
 * A check box guarded by a supplier and an EditLock: while the lock is off, a click the supplier
 * refuses is reverted; while it is on, the click stands whatever the supplier says.
 */
package app.checktree;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import app.filter.EditLock;

/** A vetoable check box keeps its value when its guard refuses, except while its view loads. */
class VetoableCheckBoxTest {

    @Test
    void aRefusedClickIsRevertedUnlessTheViewIsLoading() {
        EditLock lock = new EditLock();
        AtomicBoolean allowed = new AtomicBoolean(false);
        VetoableCheckBox box = new VetoableCheckBox(lock, allowed::get);

        box.doClick();
        assertFalse(box.isSelected(), "the guard refused");

        lock.setLocked(true);
        box.doClick();
        assertTrue(box.isSelected(), "a loading view sets its own state");

        lock.setLocked(false);
        // The locked click left the box selected, so this allowed click turns it off.
        allowed.set(true);
        box.doClick();
        assertFalse(box.isSelected(), "the guard allowed");
    }
}
