package app.install;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import app.installer.PluginProduct;
import app.installer.Product;
import app.util.Log;

/**
 * Installs and removes products. The installer's home, which holds the products' own folders, is
 * the folder named by the installer.home property, else the current folder.
 */
public class InstallManager {

	private static final InstallManager instance = new InstallManager();

	private final InstallProgress progress = new InstallProgress();

	public static InstallManager getInstance() {
		return instance;
	}

	public String getHomeDirectory() {
		return System.getProperty("installer.home", System.getProperty("user.dir"));
	}

	public InstallProgress getProgress() {
		return progress;
	}

	/**
	 * Installs the product into the folder. Fails, installing nothing, when the product cannot be
	 * installed there or, for an IDE's product, when the folder is not that IDE's installation.
	 */
	public void install(Product product, String path) throws IOException {
		product.getInstallContext().setInstallPath(path);
		if (!product.canInstall()) {
			throw new IOException(product.getDisplayName() + " cannot be installed: " + product.getUnsupportedMessage());
		}
		if (product instanceof PluginProduct) {
			PluginProduct plugin = (PluginProduct) product;
			if (!plugin.getPlatform().isInstallation(new File(path))) {
				throw new IOException(path + " is not an installation of " + plugin.getPlatform().getName());
			}
		}
		product.onInstall();
	}

	public void uninstall(Product product, String path) {
		product.getInstallContext().setInstallPath(path);
		product.onUninstall();
	}

	/**
	 * Copies the folder's files into the target folder and adds their paths, under the prefix, to
	 * the list. A missing folder fails the install.
	 */
	public void copyDirectory(File from, File to, String prefix, List<String> copied) {
		if (!from.isDirectory()) {
			throw new UncheckedIOException(new IOException("Missing product folder " + from));
		}
		Path root = from.toPath();
		try (Stream<Path> paths = Files.walk(root)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path dest = to.toPath().resolve(root.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(dest);
				} else {
					Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
					copied.add(new File(prefix, root.relativize(p).toString()).getPath());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void makeExecutable(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.setExecutable(true, false);
				}
			}
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds; logs what cannot be deleted.
	 */
	public void removeFile(File file) {
		if (!file.exists()) {
			return;
		}
		try (Stream<Path> paths = Files.walk(file.toPath())) {
			for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				try {
					Files.delete(p);
				} catch (IOException e) {
					Log.log(e);
				}
			}
		} catch (IOException e) {
			Log.log(e);
		}
	}
}
