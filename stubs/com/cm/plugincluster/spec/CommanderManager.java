// Stand-in for the plugin host's command bus: runs the handler registered for a command id.
package com.cm.plugincluster.spec;

import java.util.HashMap;
import java.util.Map;

public class CommanderManager {

    /** What the host runs for one command id. */
    public interface CommandHandler {
        Object invoke(Object... args);
    }

    private static final Map<Integer, CommandHandler> handlers = new HashMap<Integer, CommandHandler>();

    public static synchronized void register(int command, CommandHandler handler) {
        handlers.put(command, handler);
    }

    /**
     * The registered handler's answer; null where none is registered or the handler throws.
     */
    public static Object invokeCommandExpNull(int command, Object... args) {
        CommandHandler handler;
        synchronized (CommanderManager.class) {
            handler = handlers.get(command);
        }
        if (handler == null) {
            return null;
        }
        try {
            return handler.invoke(args);
        } catch (Exception e) {
            return null;
        }
    }
}
