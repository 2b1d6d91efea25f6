package app.provider;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import app.workitem.ProfileData;

/**
 * The providers that show items' profile data (the user story editors open), and the factory that
 * finds the one showing an item and makes the components windows ask for.
 */
public final class TabProviderRegistry {

    private static final TabProviderRegistry INSTANCE = new TabProviderRegistry();

    private final List<TabProvider> providers = new ArrayList<TabProvider>();
    private final Factory factory = new Factory();

    private TabProviderRegistry() {
    }

    public static TabProviderRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(TabProvider provider) {
        providers.remove(provider);
        providers.add(provider);
    }

    public Factory getFactory() {
        return factory;
    }

    /** Finds providers and makes components. */
    public final class Factory {

        /** The provider showing the data, the last registered first; null where none does. */
        public TabProvider findProvider(ProfileData<?> data) {
            synchronized (TabProviderRegistry.this) {
                for (int i = providers.size() - 1; i >= 0; i--) {
                    if (providers.get(i).accepts(data)) {
                        return providers.get(i);
                    }
                }
            }
            return null;
        }

        public Component createComponent(ComponentSpec spec) {
            return spec.create();
        }
    }
}
