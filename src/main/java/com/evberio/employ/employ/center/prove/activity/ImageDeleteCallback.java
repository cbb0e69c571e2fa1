/*
 * Runs when the user confirms a delete in ImageViewDeleteActivity, holding the path and page
 * chosen in deleteImage. A remote image is handed to the server with DeleteImageCallback, while a
 * local one is removed from the viewer at once.
 */
package com.evberio.employ.employ.center.prove.activity;

import com.evberio.common.view.ConfirmDialog;

final class ImageDeleteCallback implements ConfirmDialog.DialogCallback {
  private final String imagePath;

  private final int position;

  final ImageViewDeleteActivity owner;

  ImageDeleteCallback(ImageViewDeleteActivity owner, String imagePath, int position) {
    this.owner = owner;
    this.imagePath = imagePath;
    this.position = position;
  }

  @Override
  public void onAction() {
    // remote images are deleted on the server first, local ones only from the list
    if (imagePath.startsWith("http")) {
      owner.proveBiz.deleteItem(owner.targetId, imagePath, 
          new DeleteImageCallback(this, owner, imagePath, position));
    } else {
      // Local paths make no server call. They are only recorded in deletedImages, so the form
      // drops them from its list when the viewer finishes.
      if (owner.imageUrls.size() > 0) {
        owner.deletedImages.add(imagePath);
        owner.onPageRemoved(position);
      }

      if (owner.imageUrls.size() <= 0) {
        owner.finish();
      }
    }
  }

}
