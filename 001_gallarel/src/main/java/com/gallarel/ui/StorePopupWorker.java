/*
 * Shows the store popup through a SwingWorker. construct fetches the shared panel and hands it the
 * ignore-prefs flag, and finished makes it visible if it is hidden.
 */
package com.gallarel.ui;

import com.gallarel.util.SwingWorker;

final class StorePopupWorker extends SwingWorker {
	private boolean ignorePrefs;
	
	StorePopupWorker(Commander commander, boolean ignorePrefs) {
		super();
		this.ignorePrefs = ignorePrefs;
	}

	public final Object construct() {
		AppPopupStorePanel store = (AppPopupStorePanel) AppPopupStorePanel
				.getInstance("StorePopupMessageKey");
		store.setIgnorePrefs(ignorePrefs);
		return store;
	}

	public final void finished() {
		AppPopupStorePanel store = (AppPopupStorePanel) get();
		if (!store.isVisible()) {
			store.setVisible(true);
		}
	}
}
