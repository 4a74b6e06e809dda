package com.gallarel.ui;

import javax.swing.JComponent;

/**
 * Runnable posted to the event thread so the gallery's tree pane is laid out again before the
 * selected category is refreshed.
 */
final class TreePaneRevalidator implements Runnable {

	private AppStampGallery gallery;

	/**
	 * Constructor.
	 */
	TreePaneRevalidator(AppStampGallery gallery)
	{
		this.gallery = gallery;
	}

	/**
	 * Revalidate the tree pane contents and refresh the selected category.
	 */
	public final void run()
	{
		JComponent pane = (JComponent) gallery.treePane.getContentPane();

		// lay out the tree pane contents again
        pane.invalidate();
        // The invalidate call marks the content pane's layout stale first, so revalidate redoes
        // the layout rather than treating the pane as already valid.
        pane.revalidate();

		// Runs only after the layout request, so the category selection is refreshed against the
		// relaid-out pane.
		gallery.popupVisibleAction();
	}
}
