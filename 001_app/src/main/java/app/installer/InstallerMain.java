/*
 * Two paths share the same product objects. With "install", the product is looked up by id and
 * handed to InstallManager, which sets its install path before checking whether it can be
 * installed; the target is then rescanned through ProductScanner. Otherwise each catalogue from
 * LauncherRegistry is printed, followed by the group heading and each product's install state.
 */
package app.installer;

import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import app.install.InstallManager;
import app.product.Launcher;
import app.product.LauncherRegistry;
import app.product.ProductCatalog;
import app.scan.InstalledProduct;
import app.scan.ProductScanner;
import app.sde.SdeEclipseInstaller;
import app.sde.SdeIntelliJInstaller;
import app.sde.SdeNetBeansInstaller;
import app.sde.SdeVisualStudioInstaller;
import app.sde.SmartDevelopmentEnvironment;
import app.teamwork.TeamworkServerInstaller;
import app.ui.Link;

/**
 * The installer's start. Without arguments it lists the catalogues with the launchers typed for
 * this platform, and the products with whether each can be installed; with "install", a product
 * id and a folder it installs that product there and lists the products then found in it.
 */
public final class InstallerMain {

	public static void main(String[] args) throws Exception {
		ProductGroup sde = new SmartDevelopmentEnvironment();
		List<Product> sdeProducts = List.of(new SdeEclipseInstaller(), new SdeIntelliJInstaller(),
			new SdeNetBeansInstaller(), new SdeVisualStudioInstaller());
		Product teamwork = new TeamworkServerInstaller();
		// Any other argument count or first word falls through to the listing. An unknown id
		// throws IllegalArgumentException before anything is installed.
		if (args.length == 3 && args[0].equals("install")) {
			Product p = Stream.concat(sdeProducts.stream(), Stream.of(teamwork)).filter(q -> q.getId().equals(args[1]))
				.findFirst().orElseThrow(() -> new IllegalArgumentException("No product " + args[1]));
			InstallManager.getInstance().install(p, args[2]);
			System.out.println("Installed " + p.getDisplayName() + " into " + args[2]);
			// A fresh scan of the folder, so every product file on disk is listed, including ones
			// written by earlier installs.
			for (InstalledProduct found : ProductScanner.scan(new File(args[2]))) {
				System.out.println("  found " + found.getName() + " (" + found.getFiles().size() + " files) in "
					+ found.getRecord().getParent());
			}
			return;
		}
		for (ProductCatalog catalog : LauncherRegistry.handlers) {
			System.out.println(catalog.getFullName());
			for (Launcher l : catalog.getLaunchers()) {
				// Launchers with a null type are not printed.
				if (l.getType() != null) {
					System.out.println("  " + l.getType() + ": " + l.getPath()
						+ (l.getLabel() == null ? "" : " (" + l.getLabel() + ")"));
				}
			}
		}
		System.out.println(sde.getName() + " " + sde.getVersion() + ": " + sde.getDescription());
		for (Product p : sdeProducts) {
			print(p);
		}
		System.out.println("Other products");
		print(teamwork);
	}

	private static void print(Product p) {
		// No install path is set on this path, so canInstall reflects support, availability and
		// any error the context already holds.
		System.out.println("  " + p.getId() + "  " + p.getDisplayName() + ": "
			+ (p.canInstall() ? "can be installed" : "cannot be installed: " + p.getUnsupportedMessage()));
		// True only when getUnsupportedMessage is non-null, so links are printed only for products
		// that cannot be installed.
		if (p.shouldShowMessage()) {
			for (Link link : p.getSupportLinks()) {
				System.out.println("    " + link.getText() + " " + link.getUrl());
			}
		}
	}
}
