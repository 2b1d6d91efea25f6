package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An access relationship ("AlvoTorAccess"). Its properties are those its descriptor declares,
 * kept by DescribedElement.
 */
public class AlvoTorAccessType extends DescribedElement {

    public AlvoTorAccessType(ModelContext context) {
        super(context);
    }

    /** The kind of access, the value the access type's labels name ("accessType"). */
    public int getAccessValue() {
        return getModelPropertyAsInt("accessType");
    }

    /** Whether the access both reads and writes ("readWrite"). */
    public void setWritable(boolean writable) {
        setModelPropertyAsBoolean("readWrite", writable);
    }

    public boolean isReadWrite() {
        return getModelPropertyAsBoolean("readWrite");
    }

    /** Whether the access has no direction ("undirected"). */
    public boolean isUndirected() {
        return getModelPropertyAsBoolean("undirected");
    }
}
