/*
 * Runs on the Swing event thread after PhotoFolderChooserLoader has built the chooser, swapping
 * the gallery's message panel for the chooser inside its pane.
 */
package com.gallarel.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;

final class PhotoFolderChooserAttacher implements Runnable {
	private PhotoFolderChooserLoader owner;
	
	PhotoFolderChooserAttacher(PhotoFolderChooserLoader dispatchTo) {
		owner = dispatchTo;
	}
	
    // Implementing
	public final void run() {
		// replace the message panel with the folder chooser
		final JComponent content = (JComponent)owner.gallery.chooserPane.getContentPane();
		content.remove(owner.gallery.msgPanel);
		content.add(owner.gallery.chooser, BorderLayout.CENTER);
		
		// While the pane is hidden, the layout refresh and popupVisibleAction are skipped.
		if (content.isVisible()) {
			content.invalidate();
			content.revalidate();
			owner.gallery.popupVisibleAction();
		}
	}
}
