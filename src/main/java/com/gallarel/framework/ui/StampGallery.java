/*
 * Lists stamps by category under stampsRoot and adds the chosen one with AddStampAction; the
 * category last chosen is written to the stampsDir preference and read back as the preferred
 * category.
 */
package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.ui.actions.AddStampAction;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.io.File;

import javax.swing.tree.TreeNode;

/**
 * Stamps by category, from the folder Res "ComponentsDir"/"StampsDir".
 */
public class StampGallery extends CategoryGallery {

	protected File stampsRoot;

	public StampGallery(MainDialog app) {
		super(app, Res.get("EditPanel_StampsTab"));
	}

	protected TreeNode getStampsRoot() {
		return buildCategoryTree(stampsRoot);
	}

	@Override
	protected File getPreferredCategory() {
		// Expects stampsDir to be set: new File(null) throws NullPointerException.
		return new File(Prefs.getInstance().stampsDir);
	}

	@Override
	protected void rememberCategory(File dir) {
		Prefs.getInstance().stampsDir = dir.getPath();
	}

	@Override
	protected Class<?> getAddAction() {
		return AddStampAction.class;
	}
}
