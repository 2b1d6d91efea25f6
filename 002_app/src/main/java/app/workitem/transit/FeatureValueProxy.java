package app.workitem.transit;

/**
 * A slot of an instance: the feature (attribute) it gives values to and its values, as a row of
 * a grid shows it.
 */
public class FeatureValueProxy extends MetaModelProxy {

    private final MetaModelProxy feature;
    private final ValueList values;

    public FeatureValueProxy(String id, ModelRepository repository, MetaModelProxy feature, MetaModelProxy[] values) {
        super(id, repository);
        this.feature = feature;
        this.values = new ValueList(values);
    }

    public MetaModelProxy getFeature() {
        return feature;
    }

    public ValueList getValueList() {
        return values;
    }

    /** The values of a slot. */
    public static final class ValueList {
        private final MetaModelProxy[] values;

        ValueList(MetaModelProxy[] values) {
            this.values = values == null ? new MetaModelProxy[0] : values;
        }

        public MetaModelProxy[] toProxyArray() {
            return values.clone();
        }
    }
}
