/*
 * Gives scan feedback on one activity: playBeep reads the default shared preferences each time
 * and, per setting, plays a short tone and vibrates. Both settings default to on when never saved.
 */
package com.vallelor.discharge.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.vallelor.discharge.common.config.AppConfig;

/**
 * 扫码成功提示：按设置播放提示音、振动
 */
public class BeepPlayer {

    private static final int BEEP_DURATION = 150;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepPlayer(Activity activity) {
        this.activity = activity;
        // Lets the hardware volume keys on this screen adjust the music stream the beep is played
        // on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void playBeep() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean(AppConfig.playBeepKey, true)) {
            // The tone generator is created on the first beep and reused for later ones.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION);
        }
        if (prefs.getBoolean(AppConfig.vibrateKey, true)) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms; needs the VIBRATE permission.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
