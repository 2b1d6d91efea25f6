package app.event;

import java.lang.reflect.Method;

import app.history.UndoAction;

/**
 * The change of one property of an object (an element's option, a grid's setting), recorded
 * before the property is set: it keeps the value the property had, read through its getter
 * (getName or isName), and swap sets it back through the setter (setName), keeping the value it
 * replaced.
 */
public class OptionChangeEvent extends UndoAction {

    private final Object target;
    private final String property;
    private final Class<?> type;
    private Object value;

    public OptionChangeEvent(Object target, String property, Class<?> type) {
        this.target = target;
        this.property = property;
        this.type = type;
        this.value = read();
    }

    public Object getTarget() {
        return target;
    }

    public String getProperty() {
        return property;
    }

    private String suffix() {
        return Character.toUpperCase(property.charAt(0)) + property.substring(1);
    }

    private Object read() {
        try {
            Method m;
            try {
                m = target.getClass().getMethod("get" + suffix());
            } catch (NoSuchMethodException e) {
                m = target.getClass().getMethod("is" + suffix());
            }
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no readable property " + property + " in " + target.getClass().getName(), e);
        }
    }

    private void write(Object v) {
        try {
            Method m = target.getClass().getMethod("set" + suffix(), type);
            m.setAccessible(true);
            m.invoke(target, v);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set " + property + " of " + target.getClass().getName(), e);
        }
    }

    @Override
    public void swap() {
        Object current = read();
        write(value);
        value = current;
    }

    /** Named after the property, as the target's type shows it where it declares it. */
    @Override
    public String getName() {
        app.workitem.transit.ModelProperty declared = target instanceof app.workitem.transit.TicketedElement
                ? ((app.workitem.transit.TicketedElement) target).getModelPropertyByName(property) : null;
        return "Change " + (declared != null ? declared.getDisplayName() : property);
    }
}
