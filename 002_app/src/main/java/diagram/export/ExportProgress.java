package diagram.export;

/** The state of one export or import run: the thread it runs on (kept for the run) and the error that stopped it. */
public class ExportProgress {

    /** Why an import of a process archive stopped. */
    public enum Error {
        /** The archive names a deliverable's document that it does not hold. */
        DeliverableDocBaseNotFoundInZip,
        /** The project already holds a file under the path of a document the archive brings. */
        DeliverableDocBaseConflicts
    }

    private Thread thread;
    private Error error;

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }

    public Error getError() {
        return error;
    }
}
