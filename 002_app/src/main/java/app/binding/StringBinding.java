package app.binding;

import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.JTextField;

import app.filter.EditLock;
import app.filter.GridPanel;
import app.util.Logger2;

/**
 * Binds a text field of a grid's filter form to a text property of the element the grid is kept
 * in (its getter and setter): the field shows the property, and a text the user enters (Enter, or
 * leaving the field) is written back, unless the panel's edit lock is held (the panel is loading)
 * or the panel is read-only. A property the element does not have leaves the field unbound.
 */
public class StringBinding {

    private final Object bean;
    private final JTextField field;
    private final GridPanel panel;
    private final EditLock lock;
    private final Method getter;
    private final Method setter;
    private final ActionListener enterListener = e -> commit();
    private final FocusListener focusListener = new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
            commit();
        }
    };

    public StringBinding(Object bean, String property, JTextField field, GridPanel panel, EditLock lock) {
        this.bean = bean;
        this.field = field;
        this.panel = panel;
        this.lock = lock;
        Method read = null;
        Method write = null;
        try {
            PropertyDescriptor descriptor = new PropertyDescriptor(property, bean.getClass());
            read = descriptor.getReadMethod();
            write = descriptor.getWriteMethod();
        } catch (IntrospectionException e) {
            // the element has no such property: the field stays unbound
        }
        this.getter = read;
        this.setter = write;
        if (getter != null && setter != null) {
            Object value = invoke(getter);
            field.setText(value == null ? "" : value.toString());
            field.addActionListener(enterListener);
            field.addFocusListener(focusListener);
        }
    }

    /** Undoes the binding: the field no longer writes the property. */
    public Runnable getBinding() {
        return () -> {
            field.removeActionListener(enterListener);
            field.removeFocusListener(focusListener);
        };
    }

    private void commit() {
        if (lock.isLocked() || !panel.isEditable()) {
            return;
        }
        String text = field.getText();
        Object current = invoke(getter);
        if (!text.equals(current == null ? "" : current.toString())) {
            invoke(setter, text);
        }
    }

    private Object invoke(Method method, Object... args) {
        try {
            return method.invoke(bean, args);
        } catch (ReflectiveOperationException e) {
            Logger2.error(e);
            return null;
        }
    }
}
