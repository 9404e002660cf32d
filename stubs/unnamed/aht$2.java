/*
 * Replacement for the networking library's completion of a download (not served by any
 * registry): tells the download listener and finishes the request.
 */
package unnamed;

public class aht$2 implements Runnable {
    final aht<?> request;

    public aht$2(aht<?> request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.o.onDownloadComplete();
        request.c();
    }
}
