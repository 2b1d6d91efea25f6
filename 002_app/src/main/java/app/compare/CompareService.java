package app.compare;

/** Compares a project's revisions as a request asks. */
public interface CompareService {

    ChangeResult compare(ChangeRequest request);
}
