package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/** Puts the rendered picture into holder[0], where the task that asked for it is waiting. */
public final class BitmapCallback implements FilterGLView.QueryResultBitmapCallback {
    public final Bitmap[] holder;
    public final AsyncTask<?, ?, ?> task;

    public BitmapCallback(Bitmap[] holder, AsyncTask<?, ?, ?> task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void get(Bitmap bitmap) {
        // Overwrites any earlier result; a null bitmap is stored as is.
        holder[0] = bitmap;
    }
}
