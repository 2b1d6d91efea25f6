/*
 * Runs a result probe or a file validator synchronously on the calling thread and returns the
 * result it produced.
 */
package app.chooser;

import java.io.File;

class ProbeUtil {
    static String probeStringResult() {
        ResultProbe probe = new ResultProbe();
        probe.run();
        return probe.getResult();
    }

    static boolean probeFile(File file) {
        FileValidator validator = new FileValidator(file);
        validator.run();
        return validator.isValid();
    }
}
