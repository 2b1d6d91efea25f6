/*
 * Copies a file into a folder tree under a resolved destination, with one subfolder per ancestor
 * of the referring element's meta model proxy, from the root down. The destination is resolved
 * through the revision service resolver; folder names come from each proxy's nickname or the
 * registered name of its type, with other characters replaced. Name clashes are avoided by asking
 * PatternCompiler for successive names. The result is the copy, the original if copying failed, or
 * null when the destination or the folder tree cannot be used.
 */
package app.explorer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.project.IconRegistry;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.MetaModelProxy;
import app.text.TextWrapper;
import app.revision.RevisionServiceLocator;
import app.regex.PatternCompiler;

public class FileExporter {
	private static Collection<MetaModelProxy> collectAncestors(MetaModelProxy parent) {
		List<MetaModelProxy> ancestors = new ArrayList<MetaModelProxy>(10);

		do {
			// Inserting at index 0 puts the root first: for a proxy C whose parent is B whose
			// parent is A, the list is A, B, C; the argument must be non-null since the body runs
			// before any check.
			ancestors.add(0, parent);
			parent = parent.getParentProxy();
		} while (parent != null);

		return ancestors;
	}

	/**
	 * Matches any single character other than ASCII letters and digits, Unicode letters and
	 * underscore; each is replaced, so "My Folder-1" becomes "My_Folder_1".
	 */
	private static final String INVALID_NAME_PATTERN = "[^a-zA-Z0-9\\p{L}_]";
	private static final String REPLACEMENT = "_";

	private static String folderNameFor(MetaModelProxy item) {
		String folderName = null;

		if (item != null) {
			folderName = TextWrapper.wrap(item.getNickname());

			if (folderName == null) {
				folderName = IconRegistry.get().nameFor(item.getModelType());
			}

			// An empty name is left as is and makes ensureFolder skip this level.
			if (folderName != null && folderName.length() > 0) {
				folderName = folderName.replaceAll(INVALID_NAME_PATTERN, REPLACEMENT);
			}
		}

		return folderName;
	}

	public File exportFile(File original, String destination, DiagramElement referrer) {
		File imported = null;
		File folder = resolveFolder(destination);

		if (folder != null && folder.exists() && folder.isDirectory()) {
			// referrer is only used once the destination folder is known to exist and be a
			// directory.
			Collection<MetaModelProxy> ancestors = collectAncestors(referrer.getMetaModelProxy());
			File targetFolder = ensureFolderPath(folder, ancestors);

			if (targetFolder != null) {
				imported = copyIntoFolder(original, targetFolder);

				// A failed copy falls back to the original file, so a non-null result does not
				// prove a copy was made.
				if (imported == null) {
					imported = original;
				}
			}
		}

		return imported;
	}

	private static File copyIntoFolder(File original, File folder) {
		File duplicate = null;
		File target = uniqueTarget(original, folder);

		// If the chosen path exists by now, or Files.copy throws IOException, null is returned.
		if (!target.exists()) {
			try {
				Files.copy(original.toPath(), target.toPath());
				duplicate = target;
			} catch (IOException e) {}
		}

		return duplicate;
	}

	private static File uniqueTarget(File original, File folder) {
		String fileName = original.getName();
		File target = new File(folder, fileName);

		// The name is split only when the plain name is taken, at the last dot, so "report.tar.gz"
		// keeps ".gz" as extension and "README" gets none.
		if (target.exists()) {
			String extension;
			int pos = fileName.lastIndexOf('.');

			if (pos >= 0) {
				extension = fileName.substring(pos);
				fileName = fileName.substring(0, pos);
			} else {
				extension = "";
			}

			// Derives new base names until one is not taken in the folder
			do {
				fileName = PatternCompiler.get().nextName(fileName);
				String candidate = fileName + extension;
				target = new File(folder, candidate);
			} while (target.exists());
		}

		return target;
	}

	private static File ensureFolderPath(File parent, Collection<MetaModelProxy> ancestors) {
		if (ancestors != null && !ancestors.isEmpty()) {
			Iterator<MetaModelProxy> iterator = ancestors.iterator();

			// Stops descending once a level cannot be created, returning null.
			while (parent != null && iterator.hasNext()) {
				MetaModelProxy ancestor = iterator.next();
				parent = ensureFolder(parent, ancestor);
			}
		}

		return parent;
	}

	private static File ensureFolder(File parent, MetaModelProxy item) {
		String folderName = folderNameFor(item);

		// A null or empty name skips this level and keeps the parent folder.
		if (folderName != null && folderName.length() > 0) {
			File folder = new File(parent, folderName);

			// An existing entry of that name is reused; otherwise it is created with any missing
			// parents, and failure gives null.
			if (folder.exists() || folder.mkdirs()) {
				parent = folder;
			} else {
				parent = null;
			}
		}

		return parent;
	}

	private static File resolveFolder(String destination) {
		File folder = null;

		if (destination != null && destination.length() > 0) {
			// A null or empty destination or resolved path gives null.
			String path = RevisionServiceLocator.getInstance().getResolver().resolve(destination);

			if (path != null && path.length() > 0) {
				folder = new File(path);
			}
		}

		return folder;
	}
}
