/*
 * Immutable pair of an UpdateStatus and a file. As ActivityFileDownload builds it, the file is
 * null unless the status is HasUpdate.
 */
package app.processmap.download;

import java.io.File;

public final class DownloadResult {

	//-----------------------------------------------------------------------------------------------
	private final UpdateStatus status;

	private final File file;

	//-----------------------------------------------------------------------------------------------
	public DownloadResult(UpdateStatus status, File file) {
		this.status = status;
		this.file = file;
	}

	public UpdateStatus getStatus() {
		return status;
	}

	public File getFile() {
		return file;
	}

	public boolean isUpdateAvailable() {
		// A NoUpdate result, which has no file, also counts as available; only Failed gives false.
		return (UpdateStatus.HasUpdate == this.status) || (UpdateStatus.NoUpdate == this.status);
	}

	//-----------------------------------------------------------------------------------------------

}
