package com.gallarel.ui;

import java.awt.event.ActionEvent;

/**
 * Carries out a shop gallery button press on the event thread.
 */
final class ShopGalleryActionTask implements Runnable {
	private AppShopGallery gallery;
	private ActionEvent event;

	/**
	 * Keeps the event so that performAction later sees the same source and command as the press.
	 */
	ShopGalleryActionTask(AppShopGallery gallery, ActionEvent event) {
		this.gallery = gallery;
		this.event = event;
	}

	public final void run() {
		gallery.performAction(event);
	}
}
