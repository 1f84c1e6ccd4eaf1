/*
 * Plays a raw silent clip on a loop from start until the service is destroyed, with START_STICKY
 * so the system brings it back after a kill.
 */
package com.jd.clp.jtms.location;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.jd.clp.jtms.R;

/**
 * Loops a silent clip so that the process counts as playing audio and is kept alive.
 */
public class PlayMusicService extends Service {

    private MediaPlayer mPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = MediaPlayer.create(this, R.raw.silent);
        // create returns null when the clip cannot be loaded; the service then runs without
        // playback.
        if (mPlayer != null) {
            mPlayer.setLooping(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checking isPlaying keeps a repeated start from restarting the clip.
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            // Nulling the player after release stops a later start call from touching a released
            // player.
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
