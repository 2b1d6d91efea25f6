/*
 * JVM shutdown thread that deletes every registered temporary file.
 */
package app.activity;

final class ShutdownHook extends Thread {
    @Override
    public void run() {
        TempFileCleaner.deleteAll();
    }
}
