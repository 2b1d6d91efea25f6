package app.chooser;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.activation.LicenseLock;
import app.box.Dialogs;
import app.context.ApplicationContext;
import app.entitlement.LicenseEntry;
import app.i18n.Translator;
import app.license.LicenseCallbacks;
import app.licensestate.LicenseSelection;
import app.product.ProductInfo;

/**
 * Owner of the licence procedure: it looks for a licence this machine holds, and without one runs
 * the program as an evaluation, with the evaluation's limits. Where a licence is required, it
 * stops the program through the shutdown procedure.
 */
public class LicenseHost {

    /**
     * The licence level of an evaluation (see ProductInfo.level).
     */
    static final int EVALUATION_LEVEL = 2;

    final ProjectContext application;

    /**
     * The licence the program runs with; null in an evaluation.
     */
    LicenseEntry licenseInfo;

    private final ShutdownHandler procedure;

    public LicenseHost(ProjectContext application) {
        this.application = application;
        this.procedure = new ShutdownHandler(this);
    }

    /**
     * Runs the check: true when the program may go on, with a licence or as an evaluation. With
     * required set, only a licence lets it go on; without one the program is ended.
     */
    public boolean checkLicense(boolean required) {
        if (LicenseLock.getInstance().isBusy()) {
            return false;
        }
        LicenseSelection selection = getDialogOwner(required, false).findAvailableLicense();
        if (selection != null) {
            licenseInfo = selection.getLicense();
            ApplicationContext.getInstance().setEvaluationMode(false);
            showStatus(application.getFrame(), false);
            return true;
        }
        licenseInfo = null;
        if (!required && procedure.canProceed()) {
            ProductInfo.level = EVALUATION_LEVEL;
            ApplicationContext.getInstance().setEvaluationMode(true);
            showStatus(application.getFrame(), false);
            return true;
        }
        procedure.exitOrWait();
        return false;
    }

    public boolean isEvaluation() {
        return ProductInfo.level == EVALUATION_LEVEL;
    }

    /**
     * Shows which licence the program runs with in the main window's title, and with ask set also
     * in a message.
     */
    void showStatus(Component parent, boolean ask) {
        String status = licenseInfo != null ? licenseInfo.getId()
            : isEvaluation() ? Translator.getInstance().translate("Evaluation") : Translator.getInstance().translate("No license");
        application.setLicenseStatus(status);
        if (ask) {
            Dialogs.showMessage(parent, status, Translator.getInstance().translate("License"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * The callbacks that the licence dialogs act through.
     */
    LicenseCallbacks getDialogOwner(boolean required, boolean showing) {
        return new LicenseActions(this, application.getFrame());
    }

    /**
     * The check and the licence manager, for the menu that offers them.
     */
    public LicenseManagerAction getLicenseCheck(boolean required) {
        return new LicenseManagerAction(this, required);
    }
}
