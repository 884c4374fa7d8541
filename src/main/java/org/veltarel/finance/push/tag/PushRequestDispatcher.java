/*
 * Keeps pending JPush alias and tag requests in a SparseArray keyed by the caller's sequence
 * number, and turns each request into one JPushInterface call chosen by isAlias and type. Alias
 * requests set the alias for type 3 and delete it for any other type. Tag requests add, replace,
 * delete or clear tags. Each of the three result handlers removes the request under the message's
 * sequence and logs it with the error code, whether or not the call succeeded.
 */
package org.veltarel.finance.push.tag;

import android.content.Context;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Set;

import org.ellalix.log.LogUtils;

/**
 * Sends TagManager's alias and tag requests to JPush, each under its own sequence number, and
 * drops a request once JPush reports its result. Types are TagManager's: 1 adds tags, 2 deletes
 * the alias (a set of tags, as updateTags sends it, replaces the tags), 3 sets the alias, 4
 * deletes the given tags (none: all of them).
 */
public class PushRequestDispatcher {

    public static int sequence = 1;

    private static final int ADD_TAGS = 1;
    private static final int DELETE_ALIAS = 2;
    private static final int SET_ALIAS = 3;
    private static final int DELETE_TAGS = 4;

    private static PushRequestDispatcher instance;

    private final SparseArray<PushRequest> requests = new SparseArray<>();

    public static class PushRequest {
        public int type;
        public String alias;
        public Set<String> tags;
        public boolean isAlias;
    }

    public static synchronized PushRequestDispatcher getInstance() {
        if (instance == null) {
            instance = new PushRequestDispatcher();
        }
        return instance;
    }

    public void dispatch(Context context, int sequence, PushRequest request) {
        if (context == null || request == null) {
            return;
        }
        // A sequence that is already pending is overwritten, so each request needs a fresh number
        // for its result to be told apart.
        requests.put(sequence, request);
        if (request.isAlias) {
            if (request.type == SET_ALIAS) {
                JPushInterface.setAlias(context, sequence, request.alias);
            } else {
                JPushInterface.deleteAlias(context, sequence);
            }
            return;
        }
        switch (request.type) {
            case ADD_TAGS:
                JPushInterface.addTags(context, sequence, request.tags);
                break;
            // Type 2 on a tag request replaces the whole tag set with request.tags.
            case DELETE_ALIAS:
                JPushInterface.setTags(context, sequence, request.tags);
                break;
            // With tags present, the deletion breaks out here. With null tags, control falls
            // through to default and every tag is cleared.
            case DELETE_TAGS:
                if (request.tags != null) {
                    JPushInterface.deleteTags(context, sequence, request.tags);
                    break;
                }
            default:
                JPushInterface.cleanTags(context, sequence);
                break;
        }
    }

    public void handleTagResult(Context context, JPushMessage message) {
        finish("tags " + message.getTags(), message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        finish("check tags " + message.getTags(), message);
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        finish("alias " + message.getAlias(), message);
    }

    /**
     * Removing a sequence that is not pending does nothing, so a late or repeated result only adds
     * a log line.
     */
    private void finish(String what, JPushMessage message) {
        requests.remove(message.getSequence());
        LogUtils.debug("JPush " + what + " sequence " + message.getSequence() + " code " + message.getErrorCode());
    }
}
