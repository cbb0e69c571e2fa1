/*
 * Plays one audio file at a time through a process-wide instance and raises the music stream to
 * its maximum while the file plays. play rebuilds the MediaPlayer, requests transient audio focus,
 * prepares and starts the file synchronously, and starts the ProximityAudioSwitcher with this
 * object as its listener. onNear uses that link to restart the current file. release undoes all of
 * this: it restores the saved volume, stops the switcher, frees the player, abandons focus and
 * sends onStop to the listener. Completion, the focus changes that AudioFocusListener acts on, and
 * playback errors each lead to release.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放音频
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener,
    ProximityAudioSwitcher.ProximityListener {

  MediaPlayer player;
  private int maxVolume;
  /**
   * -1 means no volume is waiting to be restored; release and onNear write the value back only
   * when it holds something else.
   */
  private int savedVolume = -1;

  private String currentPath;

  private static AudioPlayer instance = null;

  private PlaybackListener listener;
  /**
   * Created together with the instance on the first getInstance call and shared through this
   * static field.
   */
  private static ProximityAudioSwitcher scheduler;
  private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
  private AudioManager audioManager;

  private AudioPlayer(Context context) {
    try {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);// 管理音量的对象
      maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大音量值
    } catch (Exception e) {
      e.printStackTrace();
    }
    preparePlayer();
  }

  /**
   * Only the first call's context is used; contexts passed in later calls are ignored.
   */
  public static synchronized AudioPlayer getInstance(Context context) {
    if (instance == null) {
      synchronized (AudioPlayer.class) {
        if (instance == null) {
          instance = new AudioPlayer(context);
          scheduler = new ProximityAudioSwitcher(context);
        }
      }
    }
    return instance;
  }

  public final void setListener(PlaybackListener listener) {
    this.listener = listener;
  }

  public final void setSavedVolume(int volume) {
    savedVolume = volume;
  }

  /**
   * Releasing first restores volume and focus from any earlier playback before a new MediaPlayer
   * replaces the released one.
   */
  private void preparePlayer() {
    release();

    if (player != null) {
      player = null;
    }

    player = new MediaPlayer();
    player.setOnCompletionListener(this);
  }

  /**
   * 释放语音播放资源，结束语音播放。
   */
  public final void release() {
    if (savedVolume != -1) {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
      savedVolume = -1;
    }
    if (scheduler != null) {
      scheduler.stop();
    }

    if (player != null) {
      try {
        if (player.isPlaying()) {
          player.stop();
          player.reset();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        player.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        audioManager.abandonAudioFocus(focusListener);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // onStop is sent whenever a player exists, even when it was not playing.
      if (listener != null) {
        listener.onStop();
      }
    }

    currentPath = null;
  }

  private void startPlayback(final String path) {
    try {
      // Read before focus is requested, so savedVolume is set even when focus is refused, and
      // release still restores it.
      savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量

      int ret = AudioManager.AUDIOFOCUS_REQUEST_FAILED;

      try {
        ret =
            audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
      } catch (Exception e) {}

      // When focus is refused, nothing plays and no onStart is sent.
      if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);// 音量调到最大值
        player.reset();
        player.setLooping(false);
        player.setDataSource(path);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepare blocks until the file is ready, so play returns only after playback has begun or
        // failed.
        player.prepare();
        player.start();
        if (listener != null) {
          listener.onStart();
        }
        currentPath = path;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure in preparing or starting ends in release, which restores the volume and sends
      // onStop.
      release();
    }

  }

  /**
   * Returns null while the player is playing; otherwise returns the path of the last started file
   * unless release has cleared it since. An exception from isPlaying is ignored.
   */
  public final String getCurrentPath() {
    try {
      if (player.isPlaying()) {
        return null;
      }
    } catch (Exception e) {}
    return currentPath;
  }

  /**
   * The listener is set after preparePlayer, so the onStop from that release goes to the previous
   * listener.
   */
  public final void play(String path, PlaybackListener listener) {
    preparePlayer();
    this.listener = listener;
    startPlayback(path);
    scheduler.start(this);
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Listeners see onStop from release before onFinish.
    this.release();
    if (this.listener != null) {
      this.listener.onFinish();
    }
  }

  @Override
  public final void onNear() {
    String path = null;
    if (player != null) {
      path = currentPath;
      if (savedVolume != -1) {
        // Restoring the volume first means startPlayback reads the user's volume again, not the
        // maximum it set earlier.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
      }
      if (player != null) {
        try {
          if (player.isPlaying()) {
            player.stop();
            player.reset();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          player.release();
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          audioManager.abandonAudioFocus(focusListener);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (listener != null) {
          listener.onStop();
        }
      }

      currentPath = null;
      if (player != null) {
        player = null;
      }
      player = new MediaPlayer();
      player.setOnCompletionListener(this);
      startPlayback(path);
    }

  }

  public interface PlaybackListener {
    void onStart();

    void onStop();

    void onFinish();
  }

}
