/*
 * Plays short sound effects through one SoundPool held in static fields shared by all callers.
 * initSounds must run first to create the pool, the key map and the audio manager. loadSounds or
 * addSound then load clips and map a caller key to the pool's sample id. playSound looks up that
 * id and plays it at a volume scaled to the music stream. cleanup releases the pool and clears the
 * map, so initSounds is needed again before further use.
 */
package com.renrabex.irregularverbs.services;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.renrabex.irregularverbs.R;

import java.util.HashMap;

public class SoundManager {
    public static final int SOUND_PASS = 1;
    public static final int SOUND_FAIL = 2;
    public static final int SOUND_TIMER = 3;
    private static SoundManager _instance;
    private static SoundPool mSoundPool;
    private static HashMap<Integer, Integer> mSoundPoolMap;
    private static AudioManager mAudioManager;
    private static Context mContext;

    private SoundManager() {
    }

    public static synchronized SoundManager getInstance() {
        if (_instance == null)
            _instance = new SoundManager();
        return _instance;
    }

    public static void initSounds(Context theContext) {
        mContext = theContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // At most four sounds can play at the same time.
            builder.setMaxStreams(4);
            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
        mSoundPoolMap = new HashMap<>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void addSound(int key, int resource) {
        // Loading is asynchronous; the returned sample id is stored at once, but playing before
        // the load finishes produces no sound.
        mSoundPoolMap.put(key, mSoundPool.load(mContext, resource, 1));
    }

    public static void loadSounds() {
        mSoundPoolMap.put(SOUND_PASS, mSoundPool.load(mContext, R.raw.chime2, 1));
        mSoundPoolMap.put(SOUND_FAIL, mSoundPool.load(mContext, R.raw.fail, 1));
        mSoundPoolMap.put(SOUND_TIMER, mSoundPool.load(mContext, R.raw.jingle_end, 1));
    }

    public static void playSound(int index, float speed) {
        float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the user's music volume, e.g. current 6 of max 15 gives 0.4 for both
        // channels.
        float volume = streamVolumeCurrent / streamVolumeMax;
        // An unmapped index makes get return null, which fails on unboxing; priority 1 and loop 0
        // play the clip once.
        mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, 0, speed);
    }

    public static void playSound(int index) {
        float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        float rate = 1;
        mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, 0, rate);
    }

    public static void stopSound(int index) {
        mSoundPool.stop(mSoundPoolMap.get(index));
    }

    public static void cleanup() {
        mSoundPool.release();
        // With the pool nulled, any later play or load call fails until initSounds runs again.
        mSoundPool = null;
        mSoundPoolMap.clear();
        mAudioManager.unloadSoundEffects();
        _instance = null;
    }
}
