package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddTextArtAction;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.util.Arrays;

/**
 * The word art styles. Choosing one adds a text art object in that style to the current page.
 * An item is the style's name; the action gets it as the event's command.
 */
public class TextArtGallery extends GalleryPanel {

	/** The styles, as the text art action knows them. */
	public static final String[] STYLES = { "plain", "outline", "shadow", "gradient", "arc", "wave" };

	public TextArtGallery(MainDialog app) {
		super(app, Res.get("TextArt.controlTitle"));
	}

	@Override
	protected void openItems() {
		setItems(Arrays.asList(STYLES));
	}

	@Override
	protected void addItem(Object item) {
		// Nothing is added without an item or an open album.
		if (item != null && isAlbumOpen()) {
			// The style name is the event's command, e.g. "wave" for the last style.
			ActionFactory.getAction(AddTextArtAction.class).actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, item.toString()));
		}
	}
}
