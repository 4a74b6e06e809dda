package com.gallarel.book;

/**
 * Supplies the runtime viewer with the application's own parts.
 */
public interface RuntimeManager {

	/**
	 * Builds the navigation bar bound to viewer; it is called once for each album opened.
	 */
	NavigationPanel getNavigationPanel(BookViewer viewer);
}
