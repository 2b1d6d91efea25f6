package app.descriptor;

import app.workitem.transit.ModelRepository;
import app.workitem.transit.TypeDescriptor;

/**
 * Makes the editors of type descriptors; a descriptor bound to a model is edited against that
 * model (the model marked changed with each edit).
 */
public final class DescriptorRegistry {

    private static final DescriptorRegistry INSTANCE = new DescriptorRegistry();

    private DescriptorRegistry() {
    }

    public static DescriptorRegistry getInstance() {
        return INSTANCE;
    }

    public DescriptorEditor createEditor(TypeDescriptor descriptor, ModelRepository model, DescriptorCallback callback) {
        return new DescriptorEditor(descriptor, (changed, property) -> {
            if (model != null) {
                model.markModified();
            }
            callback.descriptorChanged(changed, property);
        });
    }
}
