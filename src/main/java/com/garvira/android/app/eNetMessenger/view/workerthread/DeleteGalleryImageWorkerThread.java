package com.garvira.android.app.eNetMessenger.view.workerthread;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.fragment.CreateMsgFragment;

import java.io.File;

/**
 * Runnable that deletes one gallery image added since the fragment's snapshot whose size equals
 * the given file's, and then deletes the file itself.
 */
public class DeleteGalleryImageWorkerThread implements Runnable{
	String m_strFilePath;
	
	CreateMsgFragment m_pCreateMsgActivity;
	
	public DeleteGalleryImageWorkerThread(String strFilePath, CreateMsgFragment pCreateMsgActivity) {
		super();
		
		this.m_strFilePath = strFilePath;
		this.m_pCreateMsgActivity = pCreateMsgActivity;
	}

	/**
	 * run() Waits until the gallery snapshot is saved, then removes the first gallery image
	 * that is not in the snapshot list and has the same size as the given file, and deletes the file.
	 */
	@Override
	public void run() {
        File file;
        boolean bFound;
	    String [] proj={MediaStore.Images.Media.SIZE,
	                    MediaStore.Images.Media.DISPLAY_NAME, 
	                    MediaStore.Images.Media.DATA, 
	                    MediaStore.Images.Media._ID};
		
		// Polls every 10 seconds; an interrupt is only logged, so the loop ends only once the
		// fragment reports the snapshot saved.
		while(this.m_pCreateMsgActivity.isGallerySnapshotSaved() == false) {
			try {
				Thread.sleep(10000);
			} 
			catch (InterruptedException e) {
				GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
				GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_ID_TAG", GDLog.isDebugLogEnabled);
			}		
		}
		
		//Does Media Gallery contain gallery image snapshot taken by user?
		if(this.m_pCreateMsgActivity.getGalleryImageList() != null) {
			file = new File(this.m_strFilePath);
			
			//Are Gallery Images a candidate that will need to be deleted?
			if(file != null) {
				Cursor cursor = null;
				
				final Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				 
				// File.length() is 0 for a missing or empty file, so the query is skipped, the
				// cursor stays null and nothing is deleted.
				final android.app.Activity activity = this.m_pCreateMsgActivity.getActivity();
				if(images != null && file.length() > 0 && activity != null) {
					cursor = activity.managedQuery(images, proj, null, null, null);
				}
				
				//Are there images in the gallery?  If not we a done here
				if (cursor != null && cursor.moveToFirst()) {
				    do {
				    	bFound = false;
						for(String strImage: this.m_pCreateMsgActivity.getGalleryImageList()) {
							// Cursor indexes follow proj: 0 SIZE, 1 DISPLAY_NAME, 2 DATA, 3 _ID;
							// names are compared ignoring case.
							if(strImage.equalsIgnoreCase(cursor.getString(1))) {
								//Yes, We Found Image
								bFound = true;	
								break;
							}
						}
						
						//Images already in the snapshot are skipped; the first other image decides
						if(bFound == false) {
					    	File fileImage = new File(cursor.getString(2));
							
							if (fileImage.exists() && file.length() == cursor.getLong(0)) {
								//This may not be as accurate as comparing the file contents
								ContentResolver cr = activity.getContentResolver();
										
								cr.delete(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
										MediaStore.Images.Media._ID + "=" + cursor.getString(3), 
										null);
										
								if(file.exists() == true) {
									file.delete();
								}
							}
							
							// Stops at the first image not in the snapshot whether or not its size
							// matched, so at most one gallery row is deleted.
							break;
						}
				    } 
				    while (cursor.moveToNext());
				}
			}
		}
	}
}
