// Stands in for ThinDownloadManager (com.thin.downloadmanager, not served):
// downloads each enqueued request over HTTP on one of its worker threads, higher
// priority first when all workers are busy, into the request's destination file, and tells the
// request's status listener about progress, completion and failure on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong enqueued = new AtomicLong();
    private final ThreadPoolExecutor workers;

    /** threadPoolSize downloads run at the same time; idle workers end after a second. */
    public DownloadManager(int threadPoolSize) {
        workers = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 1, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "DownloadManager");
                    thread.setDaemon(true);
                    return thread;
                });
        workers.allowCoreThreadTimeOut(true);
    }

    public void enqueue(DownloadRequest request) {
        workers.execute(new Download(request, enqueued.getAndIncrement()));
    }

    /** One request's download; waiting downloads run by priority, then in the order enqueued. */
    private final class Download implements Runnable, Comparable<Download> {
        final DownloadRequest request;
        final long order;
        int lastProgress = -1;

        Download(DownloadRequest request, long order) {
            this.request = request;
            this.order = order;
        }

        @Override
        public int compareTo(Download other) {
            if (request.priority != other.request.priority) return other.request.priority - request.priority;
            return Long.compare(order, other.order);
        }

        @Override
        public void run() {
            DefaultRetryPolicy policy = request.retryPolicy != null ? request.retryPolicy : new DefaultRetryPolicy();
            File target = new File(request.destinationUri.getPath());
            for (int attempt = 0; ; attempt++) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                    connection.setConnectTimeout(policy.timeoutMs);
                    connection.setReadTimeout(policy.timeoutMs);
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        fail(status, "HTTP " + status + " " + connection.getResponseMessage());
                        return;
                    }
                    copy(connection, target);
                    mainHandler.post(() -> listener().onComplete(request));
                    return;
                } catch (IOException e) {
                    // A partial file is not kept, so its folder can be removed by the listener.
                    target.delete();
                    if (attempt >= policy.maxRetries) {
                        fail(-1, String.valueOf(e));
                        return;
                    }
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }

        private void copy(HttpURLConnection connection, File target) throws IOException {
            File folder = target.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = Files.newOutputStream(target.toPath())) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    progress(total, done);
                }
            }
            progress(done, done);
        }

        /** Tells the listener each time the whole percentage changes. */
        private void progress(long total, long done) {
            int percent = total > 0 ? (int) (done * 100 / total) : 0;
            if (percent == lastProgress) return;
            lastProgress = percent;
            mainHandler.post(() -> listener().onProgress(request, total, done, percent));
        }

        private void fail(int code, String message) {
            mainHandler.post(() -> listener().onError(request, code, message));
        }

        private DownloadStatusListener listener() {
            return request.statusListener;
        }
    }
}
