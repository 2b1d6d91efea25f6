package app.activation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.entitlement.LicenseEntry;
import app.product.ProductInfo;
import app.util.Logger2;

/**
 * The licences this machine holds: the local store, with the licence whose key the product
 * properties file keeps once the licence server has verified it, and the floating store, with the
 * floating licences exported to this machine.
 */
public final class LicenseManager {

    private static final LicenseManager instance = new LicenseManager();

    private static final List<Runnable> views = new ArrayList<Runnable>();

    private final LicenseStore localStore = new LicenseStore();

    private final LicenseStore floatingStore = new LicenseStore();

    private LicenseManager() {
        reload();
    }

    public static LicenseManager getInstance() {
        return instance;
    }

    public LicenseStore getLocalStore() {
        return localStore;
    }

    public LicenseStore getFloatingStore() {
        return floatingStore;
    }

    /** The licence level the program runs with (ProductInfo.level, as the licence check set it; 2 is an evaluation). */
    public int getEdition() {
        return ProductInfo.level;
    }

    public boolean hasExportedFloatingLicense() {
        return floatingStore.getEntries().length > 0;
    }

    /**
     * Reads the stores again: the key in the product properties file counts once the licence
     * server verifies it.
     */
    public void reload() {
        localStore.clear();
        floatingStore.clear();
        File file = new File(ProductInfo.propertiesPath);
        if (!file.isFile()) {
            return;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        catch (IOException e) {
            Logger2.error(e);
            return;
        }
        String key = p.getProperty(ProductInfo.licenseKeyProperty);
        if (key != null && LicenseService.verify(key, ProductInfo.productId)) {
            localStore.add(new LicenseEntry(ProductInfo.formatKey(key), ProductInfo.productName, ProductInfo.version));
        }
    }

    /**
     * Registers a view that shows the licences, to be refreshed when they change.
     */
    public static void addView(Runnable view) {
        views.add(view);
    }

    public static void removeView(Runnable view) {
        views.remove(view);
    }

    public static void refreshAll() {
        for (Runnable view : new ArrayList<Runnable>(views)) {
            view.run();
        }
    }

    /**
     * Starts the program again with the same command and ends this run.
     */
    public static void restart() {
        String command = System.getProperty("sun.java.command");
        if (command != null) {
            List<String> args = new ArrayList<String>();
            args.add(new File(System.getProperty("java.home"), "bin" + File.separator + "java").getPath());
            args.add("-cp");
            args.add(System.getProperty("java.class.path"));
            for (String part : command.split(" ")) {
                args.add(part);
            }
            try {
                new ProcessBuilder(args).inheritIO().start();
            }
            catch (IOException e) {
                Logger2.error(e);
            }
        }
        System.exit(0);
    }

    /**
     * One store of licences.
     */
    public static final class LicenseStore {

        private final List<LicenseEntry> entries = new ArrayList<LicenseEntry>();

        public LicenseEntry[] getEntries() {
            return entries.toArray(new LicenseEntry[entries.size()]);
        }

        public LicenseEntry[] listLicenses() {
            return getEntries();
        }

        void add(LicenseEntry entry) {
            entries.add(entry);
        }

        void clear() {
            entries.clear();
        }
    }
}
