package app.merge;

import app.diagram.Diagram;

/** Told when a merge of another project begins (with the diagrams it brings) and when it ends. */
public interface MergeProgressListener {
    void mergeStarted(Diagram[] diagrams);

    void mergeFinished();
}
