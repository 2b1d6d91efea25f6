/*
 * Round-trips DurationConstraints through a PropertyNode. writeConstraints fills the node, and
 * readConstraints, given a fresh element through a DurationElementConstraintSource and the same
 * AttributeWriter, rebuilds the constraints on it. Null constraints write no child, and reading
 * that node creates none.
 */
package app.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import v.cgx.AttributeWriter;
import v.cje.DurationConstraints;
import v.cje.DurationElement;
import v.dpi.PropertyNode;

class DurationConstraintCodecTest {

    /** An element that creates its constraints when first asked with create set. */
    static class Element implements DurationElement {
        /**
         * Stays null until getDurationConstraints is called with create true, so the second test
         * can read it to tell whether reading asked for creation.
         */
        DurationConstraints constraints;

        public DurationConstraints getDurationConstraints(boolean create) {
            if (constraints == null && create) {
                constraints = new DurationConstraints();
            }
            return constraints;
        }
    }

    @Test
    void constraintsWrittenAreReadBackIntoAnotherElement() {
        DurationConstraints written = new DurationConstraints();
        written.setOrientation(1);
        // 0.25 is exact as a double, so the plain assertEquals below can compare it.
        written.setRelativePosOnAxis(0.25);
        written.setBounds(new Rectangle(3, 4, 50, 20));
        PropertyNode node = new PropertyNode("Element");
        AttributeWriter writer = new AttributeWriter();
        DurationConstraintCodec.writeConstraints(written, node, writer);

        Element target = new Element();
        DurationConstraintCodec.readConstraints(node, new DurationElementConstraintSource(target), writer);
        assertEquals(1, target.constraints.getOrientation());
        assertEquals(0.25, target.constraints.getRelativePosOnAxis());
        assertEquals(new Rectangle(3, 4, 50, 20), target.constraints.getBounds());
    }

    @Test
    void withoutConstraintsNothingIsWrittenAndNothingCreatedOnRead() {
        PropertyNode node = new PropertyNode("Element");
        AttributeWriter writer = new AttributeWriter();
        DurationConstraintCodec.writeConstraints(null, node, writer);
        assertNull(node.getChild("DurationConstraints", 0));

        Element target = new Element();
        DurationConstraintCodec.readConstraints(node, new DurationElementConstraintSource(target), writer);
        // Still null, so the read never called getDurationConstraints(true) when the node held no
        // constraints.
        assertNull(target.constraints);
    }
}
