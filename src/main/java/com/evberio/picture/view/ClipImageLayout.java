/*
 * Crop view built around one Matrix that maps the bitmap onto the view. One-finger drags translate
 * the image and pinches scale it around the fingers' focus point, while a centred square frame
 * marks the crop area. fitFrame resets the matrix whenever the image or the view size changes.
 * clip() draws with that same matrix into a bitmap the size of the frame, so the output matches
 * what is shown.
 */
package com.evberio.picture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * 裁剪图片控件：图片可拖动、双指缩放，中间正方形框内的部分为裁剪结果
 */
public class ClipImageLayout extends FrameLayout {
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint shade = new Paint();
	private final Rect frame = new Rect();
	private final ScaleGestureDetector scaleDetector;
	private Bitmap bitmap;
	private float lastX, lastY;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FrameLayout skips onDraw by default; without this call, neither the image nor the shade
		// would ever be drawn.
		setWillNotDraw(false);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						invalidate();
						return true;
					}
				});
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		fitFrame();
	}

	/**
	 * 返回正方形框内的图片
	 */
	public Bitmap clip() {
		// Requires a laid-out view: before onSizeChanged the frame is empty, and
		// Bitmap.createBitmap rejects a zero size. RGB_565 has no alpha channel, and areas the
		// image does not cover come out black.
		Bitmap out = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.BLACK);
		canvas.translate(-frame.left, -frame.top);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
		return out;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 正方形框：边长为较短一边的 4/5，居中
		int side = Math.min(w, h) * 4 / 5;
		// For a 1080 by 1920 view, the side is 864 and the frame is (108, 528, 972, 1392).
		frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
		fitFrame();
	}

	/** 缩放图片刚好盖住裁剪框并居中 */
	private void fitFrame() {
		if (bitmap == null || frame.isEmpty()) {
			return;
		}
		// Taking the larger ratio makes the image cover the whole frame. A 2000 by 1000 bitmap in
		// that frame scales by 0.864 to 1728 by 864, then shifts by (-324, 528) to centre on (540,
		// 960).
		float scale = Math.max((float) frame.width() / bitmap.getWidth(),
				(float) frame.height() / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
				frame.centerY() - bitmap.getHeight() * scale / 2);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !scaleDetector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			invalidate();
		}
		int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(keep);
		lastY = event.getY(keep);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
		// 框外变暗，框为白色边线
		shade.setStyle(Paint.Style.FILL);
		shade.setColor(0xaa000000);
		// Four strips that do not overlap darken everything outside the frame exactly once:
		// full-width strips above and below it, then left and right strips between them.
		canvas.drawRect(0, 0, getWidth(), frame.top, shade);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
		shade.setColor(Color.WHITE);
		shade.setStyle(Paint.Style.STROKE);
		shade.setStrokeWidth(2);
		canvas.drawRect(frame, shade);
	}
}
