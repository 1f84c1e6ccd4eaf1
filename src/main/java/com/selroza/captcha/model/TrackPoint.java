/*
 * Records drag samples as x, y and time, and turns a track into nested JSON arrays, one per point.
 */
package com.selroza.captcha.model;

import android.os.SystemClock;

import org.json.JSONArray;

import java.util.List;

/**
 * 拖动轨迹点
 */
public class TrackPoint {
    public final int x;
    public final int y;
    public final long time;

    public TrackPoint(int x, int y) {
        // Stamps each point with uptimeMillis, the milliseconds since boot, so the gaps between
        // points don't jump when the wall clock changes.
        this(x, y, SystemClock.uptimeMillis());
    }

    public TrackPoint(int x, int y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }

    /**
     * [[x, y, time], ...]
     */
    public static JSONArray toJson(List<TrackPoint> track) {
        JSONArray array = new JSONArray();
        for (TrackPoint point : track) {
            array.put(new JSONArray().put(point.x).put(point.y).put(point.time));
        }
        return array;
    }
}
