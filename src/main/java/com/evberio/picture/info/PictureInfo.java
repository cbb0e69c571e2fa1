/*
 * Describes one picture: its path, its thumbnail path, a file name derived from the path, a
 * position and an array of selected paths.
 */
package com.evberio.picture.info;

public final class PictureInfo {
	//原图
	private String path;
	//缩略图
	private String thumbPath;
	//名称
	private String fileName;
	private int position;
	private String[] selectedPaths;
	
	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
		
		// fileName keeps the slash: a path of /sdcard/a/b.jpg gives /b.jpg. The name is recomputed
		// only here, so it follows the latest setPath.
		final int indexoflashthing = this.path.lastIndexOf("/");  
		this.fileName = this.path.substring(indexoflashthing);  
	}

	public final String getThumbPath() {
		return thumbPath;
	}

	public final void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public final String getFileName() {
		return fileName;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final String[] getSelectedPaths() {
		return selectedPaths;
	}

	public final void setSelectedPaths(String[] paths) {
		this.selectedPaths = paths;
	}
}
