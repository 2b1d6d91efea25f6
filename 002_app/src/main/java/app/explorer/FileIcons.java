/*
 * Maps a file type string to an icon by testing it against file kinds in a fixed order; the first
 * kind that matches decides the icon. Documents are split further by extension. All icons are
 * built once in the static initializer, with each resizable one set to the configured SVG size,
 * and the same objects are returned on every call. A type that matches no tested kind gets the
 * generic file icon.
 */
package app.explorer;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import app.fileicons.ApplicationFileIcon;
import app.fileicons.ArchiveFileIcon;
import app.fileicons.AudioFileIcon;
import app.fileicons.DocumentFileIcon;
import app.fileicons.GenericFileIcon;
import app.fileicons.ImageFileIcon;
import app.fileicons.PdfFileIcon;
import app.fileicons.PresentationFileIcon;
import app.fileicons.SpreadsheetFileIcon;
import app.fileicons.VideoFileIcon;
import app.fileicons.WebPageFileIcon;
import app.fileicons.WordFileIcon;
import app.icon.SvgIconUtils;
import app.text.TextWrapper;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Provides the icons for the file types.
 */
public enum FileIcons
{
	/**
	 * The single constant gives one shared instance, and all icon data lives in static fields.
	 */
	INSTANCE;

	// constants
	private static final Map<String,Icon> 
		extensionIcons;
	private static final Icon
		applicationIcon;
	private static final Icon 
		archiveIcon;
	private static final Icon 
		audioIcon;
	private static final Icon 
		videoIcon;
	private static final Icon 
		imageIcon;
	private static final Icon 
		defaultIcon;
	private static final Icon 
		documentFallbackIcon;
	
	/**
	 * @return the icon for this type of file (entry)
	 */
	public Icon iconFor(String type) {
		Icon icon = null;
		// Kinds are tested in a fixed order, so a type that matches several kinds gets the icon of
		// the first one.
		if (FileKind.APPLICATION.matches(type)) {
			icon = applicationIcon;
		} else if (FileKind.ARCHIVE.matches(type)) {
			icon = archiveIcon;
		} else if (FileKind.AUDIO.matches(type)) {
			icon = audioIcon;
		} else if (FileKind.VIDEO.matches(type)) {
			icon = videoIcon;
		} else if (FileKind.IMAGE.matches(type)) {
			icon = imageIcon;
		} else if (FileKind.DOCUMENT.matches(type)) {
			icon = documentIcon(type);
		}
		// fall back on the generic file icon
		if (icon == null) {
			// A type that matches no tested kind gets the generic file icon.
			icon = defaultIcon;
		}
		return icon;
	}

	private Icon documentIcon(String type) {
		Icon icon = null;
		String ext = TextWrapper.getExtension(type);
		if (ext != null) {
			// Lowercasing lets an extension "DOCX" find the "docx" entry, since all keys are
			// lowercase.
			icon = extensionIcons.get(ext.toLowerCase());
		}
		if (icon == null) {
			// A document extension that is not in the map gets the generic document icon.
			icon = documentFallbackIcon;
		}
		return icon;
	}
	
	// loading of the concrete assets
	static {
		// Every icon is built once here, when the class loads, and is shared by all later calls.
		extensionIcons = createExtensionIcons();
		applicationIcon = wrapIcon(new ApplicationFileIcon());
		archiveIcon = wrapIcon(new ArchiveFileIcon());
		audioIcon = wrapIcon(new AudioFileIcon());
		videoIcon = wrapIcon(new VideoFileIcon());
		imageIcon = wrapIcon(new ImageFileIcon());
		// default
		defaultIcon = wrapIcon(new GenericFileIcon());
		documentFallbackIcon = wrapIcon(new DocumentFileIcon());
	}

	private static Map<String,Icon> createExtensionIcons() {
		// The capacity of 5 is only a starting hint; the map grows to hold its ten extensions.
		Map<String,Icon> icons = new HashMap<String,Icon>(5);
		icons.put("xls",wrapIcon(new SpreadsheetFileIcon()));
		icons.put("pdf",wrapIcon(new PdfFileIcon()));
		icons.put("ppt",wrapIcon(new PresentationFileIcon()));
		addDocumentIcons(icons);
		addWebIcons(icons);
		return icons;
	}

	private static Icon wrapIcon(Icon icon) {
		// Icons that are not resizable pass through unchanged.
		if (icon instanceof ResizableIcon) {
			icon = SvgIconUtils.applyConfiguredSize((ResizableIcon) icon);
		}
		return icon;
	}

	private static void addDocumentIcons(Map<String,Icon> icons)
	{
		// One icon instance is shared by doc and docx.
		Icon icon = wrapIcon(new WordFileIcon());
		// add documents
		icons.put("doc", icon);
		icons.put("docx", icon);
	}

	private static void addWebIcons(Map<String,Icon> icons) {
		// One web page icon serves all five web extensions.
		Icon icon = wrapIcon(new WebPageFileIcon());
		icons.put("asp",icon);
		icons.put("jsp",icon);
		icons.put("php",icon);
		icons.put("htm",icon);
		icons.put("html",icon);
	}
}
