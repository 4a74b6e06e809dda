package com.gallarel.ui.actions;

import com.gallarel.renderer.WebApp;
import com.gallarel.util.Res;

/**
 * Share > Photo Prints: opens the online print service.
 */
public class PrintServicesAction extends ApplicationAction {

	public PrintServicesAction() {
		super(Res.get("Item_Share_Photo"));
	}

	public int doAction() {
		// The address is read from the resources under WebStoreURL.
		WebApp.launchWebPage(Res.get("WebStoreURL"));
		return 0;
	}
}
