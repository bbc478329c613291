package com.ixvatra.security.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * A task run off the main thread; the messages it sends through getHandler reach every receiver,
 * each on its own looper.
 */
public class UiTask implements Runnable, Handler.Callback {

    private final List<Handler> receivers = new ArrayList<Handler>();
    /**
     * Bound to the main looper, so handleMessage always runs on the main thread before fanning
     * out.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    public UiTask addReceiver(Handler receiver) {
        receivers.add(receiver);
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void run() {
        // Lowers the calling thread's priority so the task yields to the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    public boolean handleMessage(Message msg) {
        for (Handler receiver : receivers) {
            // Each receiver needs its own copy: a Message can be queued only once and is recycled
            // after this returns.
            receiver.sendMessage(Message.obtain(msg));
        }
        // true marks the message as handled.
        return true;
    }
}
