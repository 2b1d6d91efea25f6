package app.upgrade.steps;

import java.io.IOException;

import app.properties.PropertySet;
import app.storage.ModelContext;
import app.storage.StoredElement;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

/**
 * One step that brings an older project to a newer version: it changes the stored elements of the
 * opened model file before the model loads from them. {@link #upgradeAll} runs, in version order,
 * the steps newer than the file.
 */
public abstract class Upgrade {
    private static final Upgrade[] STEPS = {
        new AlvoTor3ShapesUpgrade(),
        new PertChartUpgrade(),
        new ObsoleteDiagramPropertiesUpgrade(),
        new DocumentationCabinetUpgrade(),
        new DiagramUserIdUpgrade(),
        new BreakdownStructureUpgrade(),
    };

    /** The version this step brings a project to (yyyyMMdd). */
    protected abstract String getVersion();

    public abstract String getDescription();

    protected abstract void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log) throws Exception;

    /** Runs the steps newer than the version on the stored model of the context, oldest first. */
    public static void upgradeAll(ModelContext ctx, String fromVersion, UpgradeOptions options, UpgradeLog log) throws Exception {
        for (Upgrade step : STEPS) {
            if (step.getVersion().compareTo(fromVersion) > 0) {
                step.upgradeModel(ctx, options, log);
                log.recordVersion(step.getVersion());
            }
        }
        app.util.Logger2.info(options.getSavedCount() + " stored elements changed by the upgrade");
    }

    protected static PropertySet parseProperties(String properties) throws IOException {
        return StoredElement.fromText(properties);
    }

    protected static String serializeProperties(PropertySet properties) {
        return StoredElement.toText(properties);
    }

    protected static void setProperty(PropertySet properties, String name, String value) {
        properties.setProperty(name, value);
    }

    protected static void setProperty(PropertySet properties, String name, int value) {
        properties.setProperty(name, value);
    }


    /** Writes the element's changed properties back into the stored model. */
    protected static void saveElement(ModelContext ctx, StoredElement element, UpgradeOptions options) throws IOException {
        element.save();
        options.elementSaved();
    }
}
