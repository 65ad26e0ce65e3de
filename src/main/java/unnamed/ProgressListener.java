/*
 * Callback reporting how many bytes of a transfer are done out of the total.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(long transferredBytes, long totalBytes);
}
