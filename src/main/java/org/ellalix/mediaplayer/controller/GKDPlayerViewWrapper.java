/*
 * Adds course playlist behaviour to the progress player view. When a video completes and a
 * playlist is set, playback moves to the next item, the course window's lesson id is updated and
 * the item is played. For the last item, or with no playlist, the parent's completion handling
 * runs instead. Items are found by matching VideoItem.path against the lesson id held by
 * CourseFloatWindow, so setCourseVideoController must be called before a playlist completes.
 */
package org.ellalix.mediaplayer.controller;

import android.content.Context;
import android.text.TextUtils;

import org.ellalix.mediaplayer.floatsmallwindow.CourseFloatWindow;
import org.ellalix.mediaplayer.playercontroller.ProgressPlayerViewWrapper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 封装的播放view
 */

public class GKDPlayerViewWrapper extends ProgressPlayerViewWrapper {
    private CourseFloatWindow courseController;

    public GKDPlayerViewWrapper(Context context) {
        super(context);
    }

    public void setCourseVideoController(CourseFloatWindow controller) {
        courseController = controller;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        //俩种状况，如果是列表播放情况下，如果当前播放的列表是列表的最后一个，就按照单个视频的播放事件处理，否则选择另外一个视频直接播放就是了
        //1.如果是单个视频的播放情况下，按照普通播放事件处理就好
        if (this.playList != null && this.playList.size() > 0) {
            // Example: with three items and the lesson id matching the second, currentIndex is 1
            // and item 2 plays next; matching the third gives 2, which equals size - 1, so
            // completion is handled normally.
            int currentIndex = this.indexOfVideo(courseController.getLessonId());
            if (currentIndex == this.playList.size() - 1) {
                super.onCompletion(mp);
            } else {
                VideoItem videoItem = this.playList.get(currentIndex + 1);
                String lessId = videoItem.path;
                courseController.setLessonId(lessId);
                playVideo(lessId);
                courseController.onPlayInfo(videoItem);
            }
        } else {
            super.onCompletion(mp);
        }
    }

    /**
     * Returns the first index whose path equals key; with no match it also returns 0, so an
     * unknown lesson id is treated as the first item.
     */
    public int indexOfVideo(String key) {
        int result = 0;
        for (int index = 0; index < this.playList.size(); index++) {
            VideoItem video = this.playList.get(index);
            if (video != null && TextUtils.equals(video.path, key)) {
                result = index;
                break;
            }
        }
        return result;
    }

    public boolean attachVideoListeners() {
        boolean bEnd = false;
        // True only when the view reports state 5 and the current lesson is the last playlist
        // item.
        if (this.getCurrentState() == 5) {
            int currentIndex = this.indexOfVideo(courseController.getLessonId());
            if (this.playList.size() - 1 == currentIndex) {
                // 最后一个播放完成
                bEnd = true;
            }
        }
        return bEnd;
    }

    public void detachVideoListeners() {
        // Restarts the playlist from its first item; the list must hold at least one item or
        // get(0) throws.
        String lessId = this.playList.get(0).path;
        courseController.setLessonId(lessId);
        playVideo(lessId);
    }
}
