/*
 * Fills in the hooks of CategoryGallery for background papers. The category tree is built from
 * backgroundRoot, the last-used folder is read from and written to Prefs.backgroundsDir, and
 * getAddAction names the action class used to add a picture.
 */
package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.ui.actions.BackgroundPictureAction;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.io.File;

import javax.swing.tree.TreeNode;

/**
 * Background papers by category, from the folder Res "ComponentsDir"/"BackgroundDir". Choosing one
 * makes it the page background.
 */
public class BackgroundGallery extends CategoryGallery {

	protected File backgroundRoot;

	public BackgroundGallery(MainDialog app) {
		super(app, Res.get("EditPanel_BackgroundsTab"));
	}

	protected TreeNode getBackgroundRoot() {
		return buildCategoryTree(backgroundRoot);
	}

	@Override
	protected File getPreferredCategory() {
		// A stored folder that is not in the tree makes setSelectedCategory fall back to the first
		// category.
		return new File(Prefs.getInstance().backgroundsDir);
	}

	@Override
	protected void rememberCategory(File dir) {
		Prefs.getInstance().backgroundsDir = dir.getPath();
	}

	@Override
	protected Class<?> getAddAction() {
		return BackgroundPictureAction.class;
	}
}
