/*
 * Gives the category gallery its embellishment settings: the list type, the folder kept in
 * preferences, and the add action used when an item is chosen.
 */
package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.ui.actions.AddEmbellishmentAction;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.io.File;

import javax.swing.JList;
import javax.swing.tree.TreeNode;

/**
 * Embellishments by category, from the folder Res "ComponentsDir"/"EmbellishmentsDir".
 */
public class EmbellishmentGallery extends CategoryGallery {

	protected File embellishmentsRoot;

	public EmbellishmentGallery(MainDialog app) {
		super(app, Res.get("EditPanel_EmbellishmentsTab"));
	}

	protected TreeNode getEmbellishmentsRoot() {
		return buildCategoryTree(embellishmentsRoot);
	}

	@Override
	protected JList createList() {
		return new EmbellishmentList();
	}

	@Override
	protected File getPreferredCategory() {
		return new File(Prefs.getInstance().embellishmentsDir);
	}

	@Override
	protected void rememberCategory(File dir) {
		// Stores the chosen folder's path so that getPreferredCategory returns it next time.
		Prefs.getInstance().embellishmentsDir = dir.getPath();
	}

	@Override
	protected Class<?> getAddAction() {
		// The base gallery's addItem runs this action with the item's file as the event source.
		return AddEmbellishmentAction.class;
	}
}
