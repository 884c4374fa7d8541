/*
 * Plain data holder for one playlist entry; GKDPlayerViewWrapper compares path with the lesson id
 * to find and play items.
 */
package org.ellalix.mediaplayer.controller;

/**
 * 视频item
 */

public class VideoItem {
    public String label;
    public String path;
    public Integer position;
}
