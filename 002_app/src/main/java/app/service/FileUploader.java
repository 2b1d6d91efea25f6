/*
 * Sends one file to the team server on a new daemon thread, so upload returns at once. That thread
 * tells the listener the file's length, runs send, and then calls onFinish whether send succeeded
 * or threw. send builds the address, streams the file in chunks, and posts each running byte count
 * to the event thread, then reads the server's JSON answer. The answer or the failure then goes to
 * the callback on the event thread.
 */
package app.service;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.task.model.TWKTaskManagerUploadFileResult;

import app.callback.LoadCallback;

/**
 * Sends files to the files of a team-server project (POST /rest/scrum/projects/ID/files), with
 * the session token of the user's sign-in, on a thread of its own. The listener hears the size,
 * then the bytes sent (on the event thread, after what it queued at the start), then the end; the
 * callback then gets the server's answer, or the failure, on the event thread.
 */
public class FileUploader {

    /**
     * Bytes read and written per pass; progress is posted once per pass, so a 20,000-byte file
     * reports 8192, 16384 and then 20000.
     */
    private static final int CHUNK = 8192;

    /**
     * If this or the token is null, send throws before connecting, and the callback gets that
     * failure through onFailed.
     */
    private final String serverUrl;
    private final String sessionToken;

    public FileUploader(String serverUrl, String sessionToken) {
        this.serverUrl = serverUrl;
        this.sessionToken = sessionToken;
    }

    public void upload(final String projectId, final File file, final String name, Component parent, final String uploadId,
            final UploadListener listener, final LoadCallback<TWKTaskManagerUploadFileResult> callback) {
        Thread thread = new Thread(() -> {
            TWKTaskManagerUploadFileResult result = null;
            Throwable failure = null;
            // This runs on the upload thread, not the event thread; File.length gives 0 for a file
            // that does not exist.
            listener.onStart(file.length());
            try {
                result = send(projectId, file, name, uploadId, listener);
            } catch (IOException | RuntimeException e) {
                failure = e;
            } finally {
                // In finally so that the listener hears the end on both success and failure, on
                // this thread, before the callback is queued.
                listener.onFinish();
            }
            // Copied into effectively final locals because the lambda below cannot capture the
            // reassigned variables.
            final TWKTaskManagerUploadFileResult answer = result;
            final Throwable error = failure;
            // Exactly one of onFailed or onUploaded runs, depending on whether send threw.
            SwingUtilities.invokeLater(() -> {
                if (error != null) {
                    callback.onFailed(error);
                } else {
                    callback.onUploaded(answer);
                }
            });
        }, "Upload " + name);
        // A daemon thread does not keep the JVM running while an upload is in progress.
        thread.setDaemon(true);
        thread.start();
    }

    private TWKTaskManagerUploadFileResult send(String projectId, File file, String name, String uploadId, final UploadListener listener)
            throws IOException {
        if (serverUrl == null || sessionToken == null) {
            throw new IOException("Not signed in to the team server.");
        }
        // Each part is form-encoded as UTF-8, so a name of "a b.png" becomes "a+b.png" in the
        // query.
        String address = serverUrl + "/rest/scrum/projects/" + URLEncoder.encode(projectId, StandardCharsets.UTF_8) + "/files?name="
                + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&uploadId=" + URLEncoder.encode(uploadId, StandardCharsets.UTF_8);
        HttpURLConnection http = (HttpURLConnection) new URL(address).openConnection();
        try {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // The body is streamed with this exact Content-Length, so the bytes written must add
            // up to the file's length.
            http.setFixedLengthStreamingMode(file.length());
            http.setRequestProperty("X-VP-Session-Token", sessionToken);
            // The content type is guessed from the name's extension, for example "plan.png" gives
            // image/png; an unknown extension falls back to octet-stream.
            String type = URLConnection.guessContentTypeFromName(name);
            http.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = http.getOutputStream()) {
                byte[] buffer = new byte[CHUNK];
                // read returns -1 at the end of the file, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                    sent += n;
                    // The running total is copied because the queued lambda needs a value that
                    // does not change.
                    final long done = sent;
                    SwingUtilities.invokeLater(() -> listener.onProgress(done));
                }
            }
            // The status is read only after the body stream has closed; any status other than 200
            // becomes an IOException.
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("The team server refused the file: HTTP " + http.getResponseCode());
            }
            try (InputStream in = http.getInputStream()) {
                return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .readValue(in, TWKTaskManagerUploadFileResult.class);
            }
        } finally {
            http.disconnect();
        }
    }
}
