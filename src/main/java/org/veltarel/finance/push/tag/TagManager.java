/*
 * Builds alias and tag requests and hands each to PushRequestDispatcher with a freshly incremented
 * shared sequence number. Tags from addTags accumulate in pendingTags. Each addition rebuilds
 * wholeTags from pendingTags and tagsToAdd, drops the empty string, and passes the union to
 * updateTags, which sends it in one request or, above 150 tags, in two halves. setAlias clears the
 * pending tags, and clearTags empties wholeTags and sends a delete request.
 */
package org.veltarel.finance.push.tag;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashSet;
import java.util.Set;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.common.data.UserData;

public class TagManager {


    public static void unsetAlias(Context context, String alias) {

        if (GloableData.pushType == 1) {//小米的推送
            // On Xiaomi push the alias is unset by the stored user's uid, not by the alias
            // argument; that argument goes only into the dispatched request.
            MiPushClient.unsetAlias(context, UserData.getInstance(context).getUid(), null);
        }

        PushRequestDispatcher.PushRequest request = new PushRequestDispatcher.PushRequest();
        request.type = DELETE_ALIAS;
        // The static counter is bumped before dispatch so each request carries a new number.
        PushRequestDispatcher.sequence++;
        request.alias = alias;
        request.isAlias = true;
        PushRequestDispatcher.getInstance().dispatch(context, PushRequestDispatcher.sequence, request);
    }

    public static void setAlias(Context context, String alias) {

        PushRequestDispatcher.PushRequest request = new PushRequestDispatcher.PushRequest();
        request.type = SET_ALIAS;
        PushRequestDispatcher.sequence++;
        request.alias = alias;
        request.isAlias = true;
        PushRequestDispatcher.getInstance().dispatch(context, PushRequestDispatcher.sequence, request);

        // 将待添加数据清空
        TagManager.clearPendingTags();
    }


    private static final int ADD_TAGS = 1;
    private static final int DELETE_ALIAS = 2;
    private static final int SET_ALIAS = 3;
    private static final int DELETE_TAGS = 4;
    /**
     * Sets up to this size go in one request; larger ones are split in two.
     */
    private static final int MAX_TAG_SET_SIZE = 150;
    /**
     * Rebuilt on every addTags call, so it always holds the latest union that was sent.
     */
    private static Set<String> wholeTags = new HashSet<>();//所有的标签
    private static Set<String> tagsToAdd = new HashSet<>();
    private static Set<String> pendingTags = new HashSet<>();//待发送的标签

    public static void updateTags(Context context, Set<String> tags) {


        // A null set sends nothing.
        if (tags != null) {
            int size = tags.size();
            if (size <= MAX_TAG_SET_SIZE) {
                // 不超过150个直接只发送一次
                sendRemoveTags(context, tags);
            } else {

                // Example: 301 tags give mid 150, so the first 150 in HashSet iteration order go
                // to set0 and the other 151 to set1. Which tags land in each half follows that
                // unspecified order.
                int mid = size / 2;
                int j = 1;
                Set<String> set0 = new HashSet<>();
                Set<String> set1 = new HashSet<>();
                for (String tag : tags) {
                    if (j <= mid) {
                        set0.add(tag);
                    } else {
                        set1.add(tag);
                    }
                    j++;
                }

                sendAddTags(context, set0);
                sendAddTags(context, set1);
            }
        }

    }

    private static void sendRemoveTags(Context context, Set<String> tags) {
        PushRequestDispatcher.PushRequest request = new PushRequestDispatcher.PushRequest();
        request.type = DELETE_ALIAS;
        PushRequestDispatcher.sequence++;
        request.tags = tags;
        request.isAlias = false;
        PushRequestDispatcher.getInstance().dispatch(context, PushRequestDispatcher.sequence, request);
    }

    private static void sendAddTags(Context context, Set<String> tags) {
        PushRequestDispatcher.PushRequest request = new PushRequestDispatcher.PushRequest();
        request.type = ADD_TAGS;
        PushRequestDispatcher.sequence++;
        request.tags = tags;
        request.isAlias = false;
        PushRequestDispatcher.getInstance().dispatch(context, PushRequestDispatcher.sequence, request);
    }


    //添加标签时重新计算并发送所有标签
    public static void addTags(Context context, Set<String> tags) {
        // tags must be non-null. Duplicates collapse in the set, so re-adding a tag still triggers
        // a resend of the full union.
        for (String s : tags) {
            getPendingTags().add(s);
        }

        //设置总的标签
        setWholeTags(context);
    }

    private static void clearPendingTags() {
        pendingTags.clear();
        // tagsToAdd is emptied together with pendingTags, so a rebuild after an alias change
        // starts from nothing.
        tagsToAdd.clear();
    }

    private static void setWholeTags(Context context) {
        // 清空所有标签
        getWholeTags().clear();
        // 待发送
        wholeTags.addAll(getPendingTags());
        wholeTags.addAll(getTagsToAdd());
        // An empty tag is never sent.
        wholeTags.remove("");

        LogUtils.debug("JPush setWholeTags---->" + wholeTags);
        //添加极光推送标签
        updateTags(context, wholeTags);
    }


    public static void clearTags(Context context) {
        // The local set is emptied before the delete request, so a later addTags rebuilds only
        // from pendingTags and tagsToAdd.
        if (wholeTags != null) {
            wholeTags.clear();
        }

        PushRequestDispatcher.PushRequest request = new PushRequestDispatcher.PushRequest();
        request.type = DELETE_TAGS;
        PushRequestDispatcher.sequence++;
        request.isAlias = false;
        PushRequestDispatcher.getInstance().dispatch(context, PushRequestDispatcher.sequence, request);

    }


    private static Set<String> getWholeTags() {
        if (wholeTags == null) {
            wholeTags = new HashSet<>();
        }
        return wholeTags;
    }

    public static Set<String> getPendingTags() {
        if (pendingTags == null) {
            pendingTags = new HashSet<>();
        }
        return pendingTags;
    }

    private static Set<String> getTagsToAdd() {
        if (tagsToAdd == null) {
            // Unlike the other getters, this returns a new empty set without storing it, so
            // additions to that result are lost.
            return new HashSet<>();
        } else {
            return tagsToAdd;
        }
    }
}
