/*
 * Downloads one activity's content from the team server into a local temp file and records the
 * outcome as a DownloadResult. The public execute(Project) clears the result, submits this task
 * through Record.submit, and reports whether the protected execute(ScopedSession) got far enough
 * to store a result. That method sends a GET for an octet stream and streams a 200 body into a
 * temp file. It maps 204 to NoUpdate and leaves any other status as Failed. The result field is
 * the only state the two execute methods share.
 */
package app.processmap.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import app.util.Logger2;
import app.actions.ActionSession;
import app.actions.ScopedSession;
import app.actions.ActionTask;
import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Record;

public final class ActivityFileDownload extends ActivityTaskBase {

	//-----------------------------------------------------------------------------------------------
	private final String activityId;

	//-----------------------------------------------------------------------------------------------
	private DownloadResult result;

	//-----------------------------------------------------------------------------------------------
	public ActivityFileDownload(String activityId) {
		this.activityId = activityId;
	}

	@Override
	public String getCode() {
		return ACTIVITY_DOWNLOAD_CODE;
	}

	public DownloadResult getResult() {
		return result;
	}

	/** Runs the download on the project's team server now; true once the server answered it. */
	public boolean execute(Project project) {
		// Clearing first means a result from an earlier run cannot make this return true. The
		// result is set only at the very end of the protected execute, so a Failed status still
		// returns true, while an exception thrown before that point returns false.
		result = null;
		Record.submit(project, new ActionTask[] { this });
		return result != null;
	}

	//-----------------------------------------------------------------------------------------------
	@Override
	public boolean supportsEvent(ProjectEvent event) {
		if (ProjectEvent.Scrum == event) {
			return true;
		}
		return super.supportsEvent(event);
	}

	@Override
	protected boolean isEnabled(ActionSession session) {
		return true;
	}

	//-- prepare
	@Override
	protected boolean prepare(ActionSession session) {
		return true;
	}

	//-- execute
	@Override
	protected void execute(ScopedSession session) {
		// Failed is the default, kept for any status other than 200 or 204 and for a copy that
		// fails.
		UpdateStatus status = UpdateStatus.Failed;
		File contentFile = null;
		Invocation.Builder builder = session.target(ProjectEvent.Scrum, "/process-map/activity/{0}", this.activityId).request(MediaType.APPLICATION_OCTET_STREAM_TYPE);
		Response response = session.withSessionHeader(ProjectEvent.Scrum, builder).get();
		if (response.getStatus() == Response.Status.OK.getStatusCode()) { // response has updates
			InputStream download = response.readEntity(InputStream.class);
			FileOutputStream fos = null;
			File partialFile = null;
			try {
				// createTempFile needs a prefix of at least three characters, so a shorter
				// activity id is padded before it is used as the prefix.
				String prefix = String.valueOf(this.activityId);
				contentFile = File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, "dat");
				fos = new FileOutputStream(contentFile);
				byte[] buf = new byte[10240];
				// read returns -1 at end of stream, which ends the loop. Each pass writes at most
				// 10240 bytes, so a 25000-byte body takes at least three writes, for example
				// 10240, 10240 and 4520.
				int readCount = download.read(buf);
				while (readCount > 0) {
					fos.write(buf, 0, readCount);
					readCount = download.read(buf);
				}
			}
			catch (IOException e) {
				Logger2.error(e);
				// Clearing the file here makes the result Failed with no file; the partly written
				// temp file is deleted once the streams are closed.
				partialFile = contentFile;
				contentFile = null;
				status = UpdateStatus.Failed;
			}
			finally {
				// Each close has its own try, so an error closing the file still lets the download
				// stream close.
				try {
					if (fos != null) {
						fos.close();
					}
				}
				catch (IOException e) {
					Logger2.error(e);
				}
				try {
					download.close();
				}
				catch (IOException e) {
					Logger2.error(e);
				}
			}
			if (partialFile != null) {
				partialFile.delete();
			}
			// contentFile is still set only when the whole body was copied, so only then is
			// HasUpdate chosen.
			if (contentFile != null) {
				status = UpdateStatus.HasUpdate;
			}
		}
		else if (response.getStatus() == Response.Status.NO_CONTENT.getStatusCode()) { // no updates from server
			status = UpdateStatus.NoUpdate;
		}
		// The response is closed on every status before the result is stored.
		response.close();
		this.result = new DownloadResult(status, contentFile);
	}

	//-----------------------------------------------------------------------------------------------

}
