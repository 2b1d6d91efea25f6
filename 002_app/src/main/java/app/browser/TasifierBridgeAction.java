package app.browser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The task page's "attachFile": the user picks a file of this machine, which is uploaded to the
 * project's files on the team server and attached to the task (the file itself is kept).
 */
class TasifierBridgeAction implements NamedFunctionCallback {

    final TasifierController controller;

    TasifierBridgeAction(TasifierController controller) {
        this.controller = controller;
    }

    public String getName() {
        return "attachFile";
    }

    /**
     * args[0] is the request id and args[1] must be a Boolean; args[2], when present, is the lazy
     * id. A cancelled chooser uploads nothing.
     */
    public Object invoke(Object... args) {
        int requestId = ((Number) args[0]).intValue();
        boolean autoset = (Boolean) args[1];
        Integer lazyId = args.length > 2 ? ((Number) args[2]).intValue() : null;
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(controller.parentComponent) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            controller.uploadFile(requestId, lazyId, null, null, null, file, file.getName(), autoset, false);
        }
        return null;
    }
}
