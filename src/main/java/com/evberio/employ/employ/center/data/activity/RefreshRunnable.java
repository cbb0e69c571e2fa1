package com.evberio.employ.employ.center.data.activity;

/**
 * Posted on workHandler by ImagesUploadCallback while images remain; calls uploadPendingImage.
 */
final class RefreshRunnable implements Runnable {
    final CompanyInformationActivity activity;
    RefreshRunnable(CompanyInformationActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public final void run() {
    	activity.uploadPendingImage();
      
    }
    

}
