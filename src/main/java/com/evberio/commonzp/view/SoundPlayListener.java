/*
 * Mirrors AudioPlayer playback events on a SoundPlayView. Starting playback shows and animates the
 * playing image, hides the idle view and switches the button to its stop image. Stopping and
 * finishing both hand the view back to SoundPlayView.resetPlayState.
 */
package com.evberio.commonzp.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.evberio.common.utils.AudioPlayer;
import com.evberio.commonzp.R;

final class SoundPlayListener implements AudioPlayer.PlaybackListener {
    final SoundPlayView view;

    SoundPlayListener(SoundPlayView view) {
        this.view = view;
    }

    @Override
    public final void onStop() {
        SoundPlayView.resetPlayState(this.view);
    }

    @Override
    public final void onStart() {
        this.view.playingImage.setVisibility(View.VISIBLE);
        this.view.playingImage.setImageResource(R.drawable.commu_chatfrom_voice_palying);
        // The cast works only because the resource set on the line above is an animation drawable,
        // so that line must stay first.
        this.view.playAnimation = ((AnimationDrawable) this.view.playingImage.getDrawable());
        this.view.idleView.setVisibility(View.GONE);
        this.view.playAnimation.start();
        this.view.playButton.setBackgroundResource(R.drawable.common_sound_stop);
        // playing is set only after the animation and button are updated.
        this.view.playing = true;
    }

    @Override
    public final void onFinish() {
        SoundPlayView.resetPlayState(this.view);
    }
}
