package app.registry;

import app.storage.ModelContext;
import app.storage.TypeRecord;
import app.upgrade.UpgradeOptions;

/** The model types a project knows, as an upgrade step adds them to the project data. */
public final class TypeRegistry {
    private TypeRegistry() {
    }

    /** Adds the types the project data does not know yet; the version is the step that brings them. */
    public static void registerTypes(ModelContext ctx, UpgradeOptions options, String version, String[] types) {
        for (String type : types) {
            if (ctx.getTypes().find(type) == null) {
                ctx.getTypes().put(type, new TypeRecord(type));
                app.util.Logger2.info("Model type " + type + " registered (" + version + ")");
            }
        }
    }
}
