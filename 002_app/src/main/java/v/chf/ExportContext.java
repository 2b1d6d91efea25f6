package v.chf;

/** What reading an export back works against: the model it is read into. */
public class ExportContext {

    public final ExportModel model;

    public ExportContext(ExportModel model) {
        this.model = model;
    }
}
