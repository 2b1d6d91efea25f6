/*
 * Singleton that checks model providers, then external providers, then diagram providers, asking
 * each whether it supports a resource name. It uses the first kind that both supports the name and
 * returns a non-null provider.
 */
package app.chooser;

import app.external.ExternalProviders;
import app.project.Project;
import app.providers.DiagramProviders;
import app.providers.ModelProviders;
import app.workspace.ResourceProvider;

/**
 * Resolves a resource provider by trying each provider kind in turn.
 */

public class ProviderFactory {

    private ProviderFactory() {}

    /**
     * Created on the first getInstance call.
     */
    private static ProviderFactory instance = null;

    public static ProviderFactory getInstance() {
        if (instance == null) {
            instance = new ProviderFactory();
        }
        return instance;
    }

    /**
     * Returns null when no kind supports the name or every supporting kind returns null. For
     * example, a name that both model and diagram providers support yields the model provider,
     * unless that provider comes back null.
     */
    public ResourceProvider resolveProvider(Project project, String resourceName) {
        ResourceProvider provider = null;
        if (provider == null && ModelProviders.supports(resourceName)) {
            provider = ModelProviders.create(project, resourceName);
        }
        if (provider == null && ExternalProviders.supports(resourceName)) {
            provider = ExternalProviders.create(project, resourceName);
        }
        if (provider == null && DiagramProviders.supports(resourceName)) {
            provider = DiagramProviders.create(project, resourceName);
        }
        return provider;
    }
}
