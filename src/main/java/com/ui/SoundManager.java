/*
 * Plays sound effects and a single looping music track from the asset entries of an AudioContext,
 * gated by the sound and music flags in its settings, which the setters save on change.
 * playSoundThrottled and updateCooldowns share the cooldowns map: each play of a key uses a slot
 * up to its limit, and each elapsed interval frees one. lastMusicName remembers the latest
 * request, so turning music back on resumes it.
 */
package com.ui;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

public class SoundManager {

    private final AudioContext.AudioSettings settings;
    private boolean enabled = true;

    ObjectMap<String, SoundCooldown> cooldowns = new ObjectMap<>();

    public boolean isSoundEnabled() {
        return settings.soundEnabled;
    }

    AudioContext assets;

    SoundManager(AudioContext audio) {
        assets = audio;
        settings = audio.settings;
    }

    public void resetMusic() {
        stopMusic();
    }

    public void stopMusic() {
        if (music != null) {
            music.stop();
            music = null;
        }
        // Clearing the name lets a later playMusic of the same song start it again instead of
        // returning early.
        currentMusicName = null;
    }

    public boolean isMusicEnabled() {
        return settings.musicEnabled;
    }

    public void setMusicEnabled(boolean v) {
        if (settings.musicEnabled != v) {
            settings.musicEnabled = v;
            settings.save();
            if (!v) {
                stopMusic();
            } else {
                // Turning music off went through stopMusic, so currentMusicName is clear and this
                // restart is not skipped.
                playMusic(lastMusicName);
            }
        }
    }

    public void setSoundEnabled(boolean v) {
        if (settings.soundEnabled != v) {
            settings.soundEnabled = v;
            settings.save();
        }
    }

    private Music music;
    private String currentMusicName;
    private String lastMusicName;

    /**
     * Returns the id from Sound.play, or -1 when sound is off, the key has no sound entry, or
     * playing throws.
     */
    public long playSound(String key) {
        if (!settings.soundEnabled) {
            return -1;
        }
        if (!enabled) return -1;
        AssetEntry entry = assets.assets.get(key);
        if (entry == null) {
            return -1;
        }
        Sound sound = entry.sound;
        if (sound == null) {
            return -1;
        }
        try {
            return sound.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** Stops every playing instance of the sound under key. */
    public void stopSound(String key) {
        AssetEntry entry = assets.assets.get(key);
        if (entry != null && entry.sound != null) {
            entry.sound.stop();
        }
    }

    public void playSoundThrottled(String soundFile, float cooldown, int maxActiveSounds) {
        if (!settings.soundEnabled) {
            return;
        }
        if (!enabled) return;
        boolean canPlay = true;
        SoundCooldown cooldownState = cooldowns.get(soundFile);
        // The first call for a key fixes its interval and limit, and later calls' values are
        // ignored; it counts as one active play and plays even with a limit of 0.
        if (cooldownState == null) {
            cooldownState = new SoundCooldown();
            cooldownState.interval = cooldown;
            cooldownState.elapsed = 0;
            cooldownState.activeCount = 1;
            cooldownState.limit = maxActiveSounds;
            cooldowns.put(soundFile, cooldownState);
        } else {
            // Example with limit 2 and interval 0.5: the first two calls play, and a third is
            // dropped until updateCooldowns has added 0.5 s and freed a slot.
            if (cooldownState.activeCount >= cooldownState.limit) {
                canPlay = false;
            } else {
                cooldownState.activeCount++;
            }
        }

        if (canPlay) {
            // A slot is used up even when the key has no sound to play.
            AssetEntry permit = assets.assets.get(soundFile);
            if (permit == null) {
                return;
            }
            Sound sound = permit.sound;
            if (sound == null) {
                return;
            }
            try {
                sound.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateCooldowns(float delta) {
        for (Iterator<ObjectMap.Entry<String, SoundCooldown>> it = cooldowns.iterator(); it.hasNext(); ) {
            ObjectMap.Entry<String, SoundCooldown> entry = it.next();
            SoundCooldown cooldown = entry.value;
            cooldown.elapsed += delta;
            // Elapsed resets to zero instead of carrying the remainder, so a delta spanning
            // several intervals frees only one slot; the count never drops below zero.
            if (cooldown.elapsed >= cooldown.interval) {
                cooldown.elapsed = 0;
                cooldown.activeCount--;
                if (cooldown.activeCount < 0) {
                    cooldown.activeCount = 0;
                }
            }
        }
    }

    public void playMusic(String song) {
        if (!enabled) return;
        if (currentMusicName != null && currentMusicName.equals(song)) {
            return;
        }
        if (song == null) return;
        // Remembered before the musicEnabled check, so a request made while music is off plays
        // once music is turned back on.
        lastMusicName = song;
        if (!settings.musicEnabled) {
            return;
        }
        if (music != null) {
            music.stop();
            music = null;
        }
        // Set even when the song has no music entry, so asking again for that name does nothing
        // until stopMusic runs.
        currentMusicName = song;
        AssetEntry entry = assets.assets.get(song);
        if (entry != null) {
            music = entry.music;
        }
        if (music != null) {
            try {
                music.play();
                music.setLooping(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setMusicVolume(float v) {
        if (music != null) {
            music.setVolume(v);
        }
    }

    static class SoundCooldown {
        int activeCount;
        float interval;
        int limit;
        float elapsed;
    }
}
