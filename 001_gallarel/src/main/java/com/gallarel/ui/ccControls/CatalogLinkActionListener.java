/*
 * Opens the web page given by the CatalogURL resource string when the action fires; the background
 * panel passed in is not kept.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.renderer.WebApp;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CatalogLinkActionListener implements ActionListener {

	CatalogLinkActionListener(final CCBackground background) {
		super();
	}

	public final void actionPerformed(final ActionEvent event) {
		WebApp.launchWebPage(Res.get("CatalogURL"));
	}
}
