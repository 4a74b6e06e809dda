package com.gallarel.dlog;

import com.gallarel.util.Res;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Application-specific settings for displaying the rates chart. For instance, we add
 * a Print function to this.
 */
public class AppVideoRateDialog extends VideoRateDialog {

	

	/**
	 * No-arg constructor
	 */
	public AppVideoRateDialog() {
		super();
	}

	/**
	 * @param frame
	 * @param title
	 */
	public AppVideoRateDialog(Frame frame, String title) {
		super(frame, title);
		
	}
	/**
	 * Opens the video settings document from the docs folder, if it exists.
	 * @param e
	 */
	protected void printBtn_actionPerformed(ActionEvent e) {
	      File file = null;
	      String df = Res.get("DocsDir") + File.separator + Res.get("VideoSettingFile");
	      file = new File(df);
	      if (file.exists()) {
	        PdfViewerTask task = new PdfViewerTask(this, this, file);
	        task.start();
        
	      }
	}
	
	
}
