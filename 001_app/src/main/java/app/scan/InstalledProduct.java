/*
 * Keeps the XML record of a product's installed files. read parses a record into the root's name
 * attribute and the path of each file element. write builds a product root carrying the Product's
 * id, name, version and code, adds one file element per listed path with the MD5 hex of that
 * file's bytes under the target folder, and writes the document indented.
 */
package app.scan;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.installer.Product;

/**
 * A product found installed: its product file names it and lists the files it installed, with
 * their MD5 sums, relative to the installation.
 */
public class InstalledProduct {

	private final String name;
	private final File record;
	private final List<String> files;

	private InstalledProduct(String name, File record, List<String> files) {
		this.name = name;
		this.record = record;
		this.files = files;
	}

	public String getName() {
		return name;
	}

	/** The product file. */
	public File getRecord() {
		return record;
	}

	public List<String> getFiles() {
		return files;
	}

	public static InstalledProduct read(File record) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(record);
			Element root = doc.getDocumentElement();
			List<String> files = new ArrayList<>();
			// Matches file elements at any depth, in document order; an element with no path
			// attribute adds an empty string.
			NodeList nodes = root.getElementsByTagName("file");
			for (int i = 0; i < nodes.getLength(); i++) {
				files.add(((Element) nodes.item(i)).getAttribute("path"));
			}
			// A root without a name attribute gives an empty name, not null.
			return new InstalledProduct(root.getAttribute("name"), record, files);
		} catch (Exception e) {
			// Every parse failure, including a missing or unreadable file, becomes this unchecked
			// exception.
			throw new IllegalArgumentException("Not a product file: " + record, e);
		}
	}

	/**
	 * Writes the product file for the files installed into the target folder.
	 */
	public static void write(File record, Product product, File target, List<String> files) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("product");
			root.setAttribute("id", product.getId());
			root.setAttribute("name", product.getName());
			root.setAttribute("version", product.getVersion());
			root.setAttribute("code", product.getProductCode());
			doc.appendChild(root);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			for (String file : files) {
				Element e = doc.createElement("file");
				e.setAttribute("path", file);
				// Paths are resolved against target, so they must be relative to it; a missing
				// file throws here, before anything is written.
				try (InputStream in = Files.newInputStream(new File(target, file).toPath())) {
					// digest resets md5, so the one instance gives each file its own sum.
					e.setAttribute("md5", HexFormat.of().formatHex(md5.digest(in.readAllBytes())));
				}
				root.appendChild(e);
			}
			record.getParentFile().mkdirs();
			var t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(record));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
