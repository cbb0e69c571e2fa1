/*
 * Ends AudioPlayer's playback on audio-focus changes: for transient loss, loss, gain or a change
 * of 0 it releases the player if it is playing, and any other value, such as a transient loss that
 * may duck, is ignored.
 */
package com.evberio.common.utils;

import android.media.AudioManager;

final class AudioFocusListener implements android.media.AudioManager.OnAudioFocusChangeListener {

  final AudioPlayer audioPlayer;

  AudioFocusListener(AudioPlayer audioPlayer) {
    this.audioPlayer = audioPlayer;
  }

  @Override
  public final void onAudioFocusChange(int focusChange) {

    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {// 临时丢失焦点，将会再次获得
      if (audioPlayer.player.isPlaying()) {
        audioPlayer.release();
      }
    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {// 获得焦点
      if (audioPlayer.player.isPlaying()) {
        audioPlayer.release();
      }
    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {// 丢失焦点
      if (audioPlayer.player.isPlaying()) {
        audioPlayer.release();
      }
    } else if (focusChange == 0) {// 无焦点
      if (audioPlayer.player.isPlaying()) {
        audioPlayer.release();
      }
    }
  }
}
