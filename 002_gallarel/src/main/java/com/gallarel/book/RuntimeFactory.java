/*
 * Serves one shared instance, created when the class loads, that hands each BookViewer a newly
 * built AppNavigationPanel.
 */
package com.gallarel.book;

public class RuntimeFactory implements RuntimeManager {
	private static RuntimeFactory instance = new RuntimeFactory();
	
	public static RuntimeFactory getInstance() {
		return instance;
	}

	@Override
	public NavigationPanel getNavigationPanel(BookViewer viewer) {
		return new AppNavigationPanel(viewer);
	}
}
