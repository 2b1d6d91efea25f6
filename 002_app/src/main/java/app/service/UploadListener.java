package app.service;

/**
 * Told how an upload of a file to the team server goes: its size once it starts, the bytes sent
 * so far as it runs, and its end.
 */
public interface UploadListener {

    void onStart(long total);

    void onProgress(long uploaded);

    void onFinish();
}
