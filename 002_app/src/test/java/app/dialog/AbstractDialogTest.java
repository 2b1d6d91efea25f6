/*
 * Checks that AbstractDialog reaches the subclass's overrides at each step: the constructor hands
 * its argument array to setArguments, buildParts puts the component from createTermTable in the
 * BorderLayout centre, and onOk runs onConfirm and sets the result to OK.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class AbstractDialogTest {

    static class Content extends AbstractDialog {
        /**
         * No initializer on purpose: setArguments stores the name while the superclass constructor
         * runs, and an initializer would run after super() and overwrite it.
         */
        String name;
        /**
         * Still null during the superclass constructor; createTermTable is first reached through
         * buildParts.
         */
        final JLabel main = new JLabel();
        String confirmed;

        Content(String name) {
            super("Title", null, DEFAULT_OPTIONS, new Object[] { name });
        }

        @Override
        protected void setArguments(Object[] args) {
            super.setArguments(args);
            name = (String) args[0];
        }

        @Override
        protected Component createTermTable() {
            main.setText(name);
            return main;
        }

        @Override
        protected void onConfirm() {
            super.onConfirm();
            confirmed = name;
        }
    }

    @Test
    void eachStepReachesTheNameTheSubclassOverrides() {
        Content c = new Content("terms");
        assertEquals("terms", c.name);

        c.buildParts();
        assertSame(c.main, ((BorderLayout) c.getLayout()).getLayoutComponent(BorderLayout.CENTER));
        assertEquals("terms", c.main.getText());

        c.onOk();
        assertEquals("terms", c.confirmed);
        assertEquals(DialogBase.OK, c.getResult());
    }
}
