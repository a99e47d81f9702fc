package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageDispatchHandler extends Handler {
    public MessageDispatchHandler(Looper looper) {
        super(looper);
    }

    // Default dispatch; subclasses may override this instead of the final dispatchMessage.
    public void dispatchBase(Message message) {
        super.dispatchMessage(message);
    }

    @Override
    public final void dispatchMessage(Message message) {
        this.dispatchBase(message);
    }
}
