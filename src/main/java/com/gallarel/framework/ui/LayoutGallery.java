package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.ccControls.LayoutControls;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.SavePageLayoutAction;
import com.gallarel.util.Res;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The page layout templates (XML files) of the folder Res "ComponentsDir"/"TemplateDir", by
 * category folder, listed again when a layout has been saved. Choosing one lays out the current page by it.
 */
public class LayoutGallery extends GalleryPanel {

	public LayoutGallery(MainDialog app) {
		super(app, Res.get("LayoutGallery.title"));
		ActionFactory.getAction(SavePageLayoutAction.class).addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Only the SAVED property reloads the list; the action's other property changes
				// are ignored.
				if (SavePageLayoutAction.SAVED.equals(e.getPropertyName())) {
					openItems();
				}
			}
		});
	}

	/** The folder of the layout templates. */
	public static File getLayoutsRoot() {
		return new File(Res.get("ComponentsDir"), Res.get("TemplateDir"));
	}

	@Override
	protected void openItems() {
		List<File> items = new ArrayList<File>();
		collect(getLayoutsRoot(), items);
		setItems(items);
	}

	/** Adds the templates of the folder and then of its category folders. */
	static void collect(File dir, List<File> items) {
		File[] files = dir.listFiles();
		// listFiles gives null for a missing or unreadable folder. Such a folder adds nothing and
		// is not an error.
		if (files == null) {
			return;
		}
		// Sorting keeps the order stable between reloads. A folder's own templates are listed
		// before those of its category folders.
		Arrays.sort(files);
		for (File f : files) {
			// The extension test ignores case, so ".XML" files count too.
			if (f.isFile() && f.getName().toLowerCase().endsWith(".xml")) {
				items.add(f);
			}
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collect(f, items);
			}
		}
	}

	/** Lays out the page on the canvas by the chosen template. */
	@Override
	protected void addItem(Object item) {
		File f = toFile(item);
		// Items that are not files, and choices made while no album is open, are ignored.
		if (f == null || !isAlbumOpen()) {
			return;
		}
		LayoutControls.applyLayout(f);
	}
}
