package docx.generate;

/** How far a document generation has got (0 to its maximum), and whether the user cancelled it. */
public interface ProgressMonitor {
    void setMaximum(int maximum);

    void setValue(int value);

    boolean isCancelled();
}
