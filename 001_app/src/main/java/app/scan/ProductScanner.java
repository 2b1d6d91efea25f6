package app.scan;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Finds the products installed in a folder by their product files, at most four folders down.
 */
public class ProductScanner {

	public static final String RECORD_NAME = "vpproductmd5.xml";

	public static InstalledProduct[] scan(File dir) {
		if (!dir.isDirectory()) {
			return new InstalledProduct[0];
		}
		try (Stream<Path> paths = Files.walk(dir.toPath(), 4)) {
			return paths.filter(p -> p.getFileName().toString().equals(RECORD_NAME)).sorted()
				.map(p -> InstalledProduct.read(p.toFile())).toArray(InstalledProduct[]::new);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
