package app.ui;

import app.change.ChangeSet;

/** Where a page of a specification hands the changes it applied, to be kept as one edit. */
public interface ChangeSink {

    void submit(ChangeSet changes);
}
