package app.workitem.transit;

import java.awt.Component;

/** Makes the context of a delete the user asks for from a view. */
public final class DeleteContextFactory {
    private static final DeleteContextFactory INSTANCE = new DeleteContextFactory();

    private DeleteContextFactory() {
    }

    public static DeleteContextFactory getInstance() {
        return INSTANCE;
    }

    /** A new delete, asked from the component (the parent of its confirmations). */
    public DeleteContext createContext(Component component) {
        return new DeleteContext(component);
    }
}
