package com.gallarel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The resource window's Search button: looks for more items of the chosen gallery's kind with
 * the add-resource chooser.
 */
final class SearchRequestHandler implements ActionListener {
	private ResourceGallery gallery;

	SearchRequestHandler(ResourceGallery gallery) {
		this.gallery = gallery;
	}

	public final void actionPerformed(ActionEvent e) {
		// While currentSelection is below zero the press is ignored. Otherwise it acts like the
		// add-resource button.
		if (gallery.currentSelection >= 0) {
			new AddResourceListener(gallery).actionPerformed(e);
		}
	}
}
