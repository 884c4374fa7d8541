package org.ellalix.router;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes integer message codes between modules. Handlers register under keys "Name:xx", where xx is
 * the hex module number; a code goes to the handler whose module number is the code's top byte.
 * A code with no handler is dropped, and a query for it answers null.
 */
public class MessageRouter {

    private static final MessageRouter INSTANCE = new MessageRouter();

    private final Map<Integer, MessageHandler> handlers = new ConcurrentHashMap<>();

    public static MessageRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the handler under the module number after the key's colon; a later handler for the
     * same module replaces the earlier one.
     */
    public void register(String key, MessageHandler handler) {
        if (TextUtils.isEmpty(key) || handler == null) {
            return;
        }
        handlers.put(Integer.parseInt(key.substring(key.indexOf(':') + 1).trim(), 16), handler);
    }

    private MessageHandler handlerOf(int what) {
        return handlers.get(what >>> 24);
    }

    public void dispatch(int what, Object... args) {
        MessageHandler handler = handlerOf(what);
        if (handler != null) {
            handler.handleMessage(what, args);
        }
    }

    public Object dispatchForResult(int what, Object... args) {
        MessageHandler handler = handlerOf(what);
        return handler == null ? null : handler.handleResponseMessage(what, args);
    }

    /**
     * Queries like dispatchForResult; an answer that is not of the type gives the type's default
     * (false, 0) for boxed primitives and null for the rest.
     */
    @SuppressWarnings("unchecked")
    public <T> T dispatchForType(int what, Class<T> type, Object[] args) {
        Object result = dispatchForResult(what, args);
        if (type.isInstance(result)) {
            return (T) result;
        }
        if (type == Boolean.class) {
            return (T) Boolean.FALSE;
        }
        if (type == Integer.class) {
            return (T) Integer.valueOf(0);
        }
        if (type == Long.class) {
            return (T) Long.valueOf(0);
        }
        return null;
    }
}
