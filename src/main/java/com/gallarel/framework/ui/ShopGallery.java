package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.renderer.WebApp;
import com.gallarel.ui.actions.BackgroundPictureAction;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Designs from the online store: those already in the store folder (Res "ComponentsDir" /
 * "BackgroundDir" / "Dir_Store"), which can be put on the page as backgrounds, and a button that
 * opens the store in the browser.
 */
public class ShopGallery extends GalleryPanel {

	protected JButton storeButton;

	public ShopGallery(MainDialog app) {
		super(app, Res.get("Item_ShopOnline"));
	}

	/** The folder of the designs got from the store. */
	public static File getStoreFolder() {
		// The folder is ComponentsDir/BackgroundDir/Dir_Store, all three names taken from Res.
		return new File(new File(Res.get("ComponentsDir"), Res.get("BackgroundDir")), Res.get("Dir_Store"));
	}

	@Override
	protected JComponent createButtonArea() {
		Box box = Box.createHorizontalBox();
		storeButton = createStoreButton();
		// A 4-pixel gap comes before the button, and the glue after it keeps the button at the
		// left.
		box.add(Box.createHorizontalStrut(4));
		box.add(storeButton);
		box.add(Box.createHorizontalGlue());
		box.setAlignmentX(LEFT_ALIGNMENT);
		return box;
	}

	protected JButton createStoreButton() {
		JButton b = new JButton(Res.get("Item_ShopOnline"));
		b.setToolTipText(Res.get("TT_StorePopup"));
		// The gallery listens to its own button, and performAction tells the buttons apart by the
		// event's source.
		b.addActionListener(this);
		return b;
	}

	@Override
	protected void openItems() {
		// Only the files that pass IMAGE_FILTER are listed from the store folder.
		setItems(listFiles(getStoreFolder(), IMAGE_FILTER));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		performAction(e);
	}

	/** The store button opens the web store; the add button puts the chosen design on the page. */
	public void performAction(ActionEvent e) {
		if (e.getSource() == storeButton) {
			WebApp.launchWebPage(Res.get("WebStoreURL"));
		} else {
			// Any other source, such as the add button, gets the gallery's usual handling.
			super.actionPerformed(e);
		}
	}

	@Override
	protected Class<?> getAddAction() {
		// A design chosen here is added through the background picture action.
		return BackgroundPictureAction.class;
	}
}
