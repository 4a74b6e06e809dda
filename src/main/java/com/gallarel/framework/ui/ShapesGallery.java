package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.ui.actions.AddShapeAction;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * SVG shapes by category, from the folder Res "ComponentsDir"/"ShapesDir". The "Originals"
 * folder holds the built-in shapes; the user's own shapes are listed after them. An item is the
 * shape's path below the shapes folder, without ".svg".
 */
public class ShapesGallery extends CategoryGallery {

	protected static final String ORIGINALS = "Originals";

	protected File shapesRoot;

	public ShapesGallery(MainDialog app) {
		super(app, Res.get("EditPanel_ShapesTab"));
	}

	protected TreeNode getShapesRoot() {
		return buildCategoryTree(shapesRoot);
	}

	/** The user's shapes of the folder in preference "shapesDir"; the subclass lists them. */
	protected Object[] getUserDefinedShapes() {
		return new Object[0];
	}

	/** Whether the folder or file is, or is in, the folder of the built-in shapes. */
	protected boolean isOriginalShapesPath(String path) {
		// The name must have a separator on both sides, so a folder whose name merely starts with
		// "Originals" does not match. A path that ends at the folder itself needs a trailing
		// separator added, as listItems does.
		return path.indexOf(File.separator + ORIGINALS + File.separator) >= 0;
	}

	@Override
	protected File getPreferredCategory() {
		String dir = Prefs.getInstance().shapesDir;
		// With no folder remembered, the gallery opens on the built-in shapes.
		return dir != null ? new File(dir) : new File(shapesRoot, ORIGINALS);
	}

	@Override
	protected void rememberCategory(File dir) {
		Prefs.getInstance().shapesDir = dir.getPath();
	}

	@Override
	protected List<?> listItems(File dir) {
		List<Object> items = new ArrayList<Object>();
		// The added separator lets the Originals folder itself match, not only the paths inside
		// it.
		if (isOriginalShapesPath(dir.getPath() + File.separator)) {
			File[] svgs = dir.listFiles();
			if (svgs != null) {
				// Sorting gives a stable alphabetical order, since listFiles returns files in no
				// fixed order.
				Arrays.sort(svgs);
				for (File f : svgs) {
					if (f.getName().toLowerCase().endsWith(".svg")) {
						// "heart.SVG" becomes "Originals" + separator + "heart". toFile turns this
						// back into shapesRoot/Originals/heart.svg.
						items.add(ORIGINALS + File.separator + FileUtils.getFileNameExtensionRemoved(f.getName()));
					}
				}
			}
		}
		// The user's shapes are appended in every folder, after any built-in ones.
		items.addAll(Arrays.asList(getUserDefinedShapes()));
		return items;
	}

	@Override
	protected File toFile(Object item) {
		// Returns null when there is no item or no shapes root.
		return item == null || shapesRoot == null ? null : new File(shapesRoot, item + ".svg");
	}

	@Override
	protected Class<?> getAddAction() {
		return AddShapeAction.class;
	}
}
