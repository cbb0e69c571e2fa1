/* Stand-in for PhotoView 1.x's PhotoViewAttacher (not rebuilt): only its tap listener type, which
 * PhotoView.setOnViewTapListener takes. */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
