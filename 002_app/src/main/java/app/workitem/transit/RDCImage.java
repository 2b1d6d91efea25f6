package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** An image of a requirement diagram's cell; its picture is kept as an RDImage's. */
public class RDCImage extends RDImage {

    public RDCImage(ModelContext context) {
        super(context);
    }
}
