/*
 * Push-to-talk voice recorder. Pressing takes transient audio focus, starts an AMR_NB
 * MediaRecorder writing a timestamped file under savePath, and shows a dialog with a microphone
 * level. Releasing reports the file and its whole seconds to RecordFinishedListener. Dragging more
 * than 50 pixels outside the button, or a cancel event, deletes the file. Recordings under 1.5 s
 * are deleted with a too-short hint. A thread samples amplitude every 200 ms, and a timer starts a
 * countdown at 51 s; both reach the UI through RecordHandler messages.
 */
package com.evberio.communication.communication.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.utils.AudioPlayer;
import com.evberio.communication.R;
import com.evberio.communication.common.app.CommunicationApplication;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class RecordButton extends Button {
	private String recordFilePath = null;
	private String savePath = null;
	/**
	 * True from a successful press until release or cancel; stopRecording reports only while it is
	 * set.
	 */
	private boolean recording = false;
	private MediaRecorder recorder;
	private RecordFinishedListener recordListener;
	private View imagesView;
	private ImageView musImage;
	private ImageView cancelImage;
	private ImageView tooShortImage;
	private TextView tipText;
	Dialog dialog;
	private Timer timer;
	private Handler handler;
	private Vibrator vibrator;
	private VolumeMonitorThread volumeThread;

	private long startTime;
	private AudioManager audioManager = null;
	/**
	 * Music stream volume saved on press and restored in releaseRecorder.
	 */
	private int savedVolume;
	private AudioManager.OnAudioFocusChangeListener focusListener = null;

	/**
	 * Seven levels, indexed by the 0 to 6 value the volume thread sends.
	 */
	private static int[] micImages = { R.drawable.commu_mic_1,
			R.drawable.commu_mic_2, R.drawable.commu_mic_3,
			R.drawable.commu_mic_4, R.drawable.commu_mic_5,
			R.drawable.commu_mic_6, R.drawable.commu_mic_7 };

	public interface RecordFinishedListener {
		void onRecordFinished(String filePath, int recordTime);
	}

	public RecordButton(Context context) {
		super(context);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
		init();
	}

	public void setSavePath(String path) {
		this.savePath = path;
	}

	public void setOnFinishedRecordListener(RecordFinishedListener recordListener) {
		this.recordListener = recordListener;
	}

	private void init() {
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		handler = new RecordHandler();
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		int apiLevel = android.os.Build.VERSION.SDK_INT;
		// Audio focus listeners exist from API 8, so on older versions focusListener stays null.
		if (apiLevel > 7) {
			focusListener = new RecordFocusListener(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without savePath the touch is not consumed.
		if (savePath == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.requestAudioFocus(focusListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

			recording = true;
			setBackgroundResource(R.drawable.commu_chat_record_btn_pressed);
			setText(R.string.commu_chat_record_send);
			startTime = System.currentTimeMillis();
			if (timer != null)
				timer.cancel();
			// A cancelled Timer cannot be rescheduled, so each press makes a new one. The
			// countdown then ends about 60 s after the press: 51 s plus nine one-second ticks.
			timer = new Timer();
			// the countdown starts 51 seconds into the recording
			timer.schedule(new CountdownTask(), 51000);
			// The dialog and its views are built once, on the first press, and reused. Until then
			// those fields are null.
			if (dialog == null) {
				dialog = new Dialog(getContext(),
						R.style.commu_toast_dialog_style);
				dialog.setContentView(R.layout.commu_chat_record_dialog);
				imagesView = dialog.findViewById(R.id.commu_record_images);
				musImage = (ImageView) dialog.findViewById(R.id.commu_record_mus);
				cancelImage = (ImageView) dialog.findViewById(R.id.commu_record_cancel);
				tooShortImage = (ImageView) dialog.findViewById(R.id.commu_record_toshort);
				tipText = (TextView) dialog.findViewById(R.id.commu_record_tip);
				dialog.setOnDismissListener(dismissListener);
			}
			tipText.setText(R.string.commu_chat_record_move_up);
			tipText.setBackgroundDrawable(null);
			musImage.setImageResource(micImages[0]);
			imagesView.setVisibility(View.VISIBLE);
			cancelImage.setVisibility(View.GONE);
			tooShortImage.setVisibility(View.GONE);
			recordFilePath = savePath + File.separator
					+ System.currentTimeMillis() + ".amr";
			try {
				// Releases the shared audio player before the microphone opens.
				AudioPlayer.getInstance(CommunicationApplication.getInstance())
						.release();
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setAudioChannels(1);
				recorder.setAudioEncodingBitRate(4000);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(recordFilePath);
				recorder.prepare();
				recorder.start();
				volumeThread = new VolumeMonitorThread();
				volumeThread.start();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				setText(R.string.commu_chat_record_str);
				setBackgroundResource(R.drawable.commu_chat_record_btn_normal);
				if (recordFilePath != null) {
					File file = new File(recordFilePath);
					file.delete();
				}
				recording = false;
				stopRecording();
			}
			// The click sound and vibration run whether or not recording started. The pattern
			// waits 1000 ms, vibrates 60 ms, and does not repeat.
			playSoundEffect(android.view.SoundEffectConstants.CLICK);
			vibrator.vibrate(new long[] { 1000, 60 }, -1);

			break;
		case MotionEvent.ACTION_UP:
			stopRecording();
			setText(R.string.commu_chat_record_str);
			setBackgroundResource(R.drawable.commu_chat_record_btn_normal);
			break;
		case MotionEvent.ACTION_MOVE:
			if (recording) {
				// Cancels once the finger leaves a 50-pixel margin around the button. For example,
				// on a 100-pixel-high button, y of 151 or -51 cancels. The dialog stays up until a
				// later stopRecording dismisses it.
				if (event.getY() < -50 || event.getX() < -50
						|| event.getY() - getHeight() > 50
						|| event.getX() - getWidth() > 50)
					cancelRecording();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// cancelRecording clears recording, so the following stopRecording only dismisses the
			// dialog.
			cancelRecording();
			stopRecording();
			setText(R.string.commu_chat_record_str);
			setBackgroundResource(R.drawable.commu_chat_record_btn_normal);
			break;
		}
		return true;
	}

	final void stopRecording() {
		releaseRecorder();
		if (timer != null) {
			timer.cancel();
		}
		if (recording) {
			recording = false;
			File f = new File(recordFilePath);
			// Duration in milliseconds, reported as truncated whole seconds; 2900 ms becomes 2.
			long duration = System.currentTimeMillis() - startTime;
			if (duration < 1500) {
				cancelImage.setVisibility(View.GONE);
				imagesView.setVisibility(View.GONE);
				tooShortImage.setVisibility(View.VISIBLE);
				tipText.setText(R.string.commu_chat_record_tooshort);
				tipText.setBackgroundDrawable(null);
				f.delete();
				// The dialog is not dismissed here; RecordDismissRunnable runs 500 ms later while
				// the hint shows.
				postDelayed(new RecordDismissRunnable(this), 500);
				return;
			}
			if (recordListener != null && f.exists()) {
				recordListener.onRecordFinished(recordFilePath,(int) (duration / 1000));
			}
		}
		dialog.dismiss();
	}

	/**
	 * Deletes the file and clears recording without dismissing the dialog or reporting.
	 */
	private void cancelRecording() {
		recording = false;
		releaseRecorder();
		tipText.setText(R.string.commu_chat_record_cancel);
		tipText.setBackgroundResource(R.drawable.commu_record_tip_backgound);
		tooShortImage.setVisibility(View.GONE);
		imagesView.setVisibility(View.GONE);
		cancelImage.setVisibility(View.VISIBLE);
		setText(R.string.commu_chat_record_cancel);
		File file = new File(recordFilePath);
		file.delete();
	}

	final void releaseRecorder() {
		try {
			if (volumeThread != null) {
				volumeThread.stopMonitor();
				volumeThread = null;
			}
			if (recorder != null) {
				try {
					// MediaRecorder.stop throws RuntimeException when nothing valid was recorded.
					// It is caught so release still runs.
					recorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				recorder.release();
				recorder = null;
			}
			if (timer != null) {
				timer.cancel();
			}
			vibrator.cancel();
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			audioManager.abandonAudioFocus(focusListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final class VolumeMonitorThread extends Thread {
		/**
		 * volatile so that a stop from the UI thread is seen by the loop.
		 */
		private volatile boolean running = true;

		private VolumeMonitorThread() {
		}

		public final void stopMonitor() {
			running = false;
		}

		@SuppressWarnings("static-access")
		@Override
		public final void run() {
			while (running) {
				try {
					sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A local copy, because the UI thread may null the field between the check and the
				// call.
				MediaRecorder current = recorder;
				if (current == null || !running) {
					break;
				}
				int amplitude;
				try {
					amplitude = current.getMaxAmplitude();
				} catch (RuntimeException e) {
					break;
				}
				// A zero amplitude sends nothing, which also keeps log(0) out of the calculation.
				if (amplitude != 0) {
					Message msg = new Message();
					msg.what = 1;
					// x is 10·log10(amplitude). For example, 1000 gives 30 and level 1, and 32767
					// gives 45 and level 4.
					int x = (int) (10 * Math.log(amplitude) / Math.log(10));
					if (x < 26) {
						msg.arg1 = 0;
					} else if (x < 32) {
						msg.arg1 = 1;
					} else if (x < 38) {
						msg.arg1 = 2;
					} else if (x < 42) {
						msg.arg1 = 3;
					} else if (x < 48) {
						msg.arg1 = 4;
					} else if (x < 54) {
						msg.arg1 = 5;
					} else {
						msg.arg1 = 6;
					}
					handler.sendMessage(msg);
				}
			}
		}
	}

	final class CountdownTask extends TimerTask {
		final RecordButton recordButton = RecordButton.this;

		@Override
		public final void run() {
			// Sends 9 down to 1, one a second from the timer thread, then hands off to
			// RecordResetRunnable on the UI thread.
			for (int i = 9; i > 0; i--) {
				try {
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = i;
					handler.sendMessage(msg);
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			((Activity) getContext()).runOnUiThread(new RecordResetRunnable(this));
		}
	}

	final class RecordHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 is 0 to 6 from the volume thread.
				musImage.setImageResource(micImages[msg.arg1]);
				break;
			case 2:
				String str = getContext().getString(
						R.string.commu_chat_record_say_count, msg.arg1);
				tipText.setText(str);
				tipText.setBackgroundDrawable(null);
				imagesView.setVisibility(View.VISIBLE);
				cancelImage.setVisibility(View.GONE);
				tooShortImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Created with the button and attached to the dialog when the dialog is first built.
	 */
	private DialogInterface.OnDismissListener dismissListener = new RecordDismissListener(this);
}
