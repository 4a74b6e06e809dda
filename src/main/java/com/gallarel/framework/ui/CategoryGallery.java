package com.gallarel.framework.ui;

import com.gallarel.framework.MainDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Base of the galleries whose items are sorted into category folders: a tree of the folders below
 * the gallery's root, and the list of the chosen folder's items.
 */
public abstract class CategoryGallery extends GalleryPanel {

	public JTree eTree;
	protected FileFilter directoriesOnlyFilter;

	public CategoryGallery(MainDialog app, String title) {
		super(app, title);
	}

	/** The folder whose items the list shows, or null. */
	public File getSelectedCategory() {
		if (eTree == null || eTree.getSelectionPath() == null) {
			return null;
		}
		Object node = eTree.getSelectionPath().getLastPathComponent();
		// Every node is a DefaultMutableTreeNode. The root holds the gallery's root folder, so
		// selecting the root returns that folder.
		Object o = ((DefaultMutableTreeNode) node).getUserObject();
		return o instanceof File ? (File) o : null;
	}

	/**
	 * Selects the category of the given folder; a folder not in the tree selects the first
	 * category.
	 */
	protected void setSelectedCategory(File dir) {
		if (eTree == null) {
			return;
		}
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) eTree.getModel().getRoot();
		DefaultMutableTreeNode found = null;
		// The search is breadth first, so the shallowest match wins. The root is skipped, and
		// every other node must hold a File. Paths are compared as absolute, not canonical, paths,
		// so a link or ".." form does not match.
		for (Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node != root && dir != null && dir.getAbsoluteFile().equals(((File) node.getUserObject()).getAbsoluteFile())) {
				found = node;
				break;
			}
		}
		// An unknown or null folder falls back to the first category. With no categories, nothing
		// is selected.
		if (found == null && root.getChildCount() > 0) {
			found = (DefaultMutableTreeNode) root.getChildAt(0);
		}
		if (found != null) {
			TreePath path = new TreePath(found.getPath());
			eTree.setSelectionPath(path);
			eTree.scrollPathToVisible(path);
		}
	}

	/** The tree of the category folders below root. */
	protected TreeNode buildCategoryTree(File root) {
		if (directoriesOnlyFilter == null) {
			directoriesOnlyFilter = new DirectoriesOnlyFilter();
		}
		CategoryNode node = new CategoryNode(root);
		// listFiles gives null when root is not a folder or cannot be read, and the node is then a
		// leaf. Hidden folders are left out by the filter.
		File[] dirs = root.listFiles(directoriesOnlyFilter);
		if (dirs != null) {
			// Folders are sorted in File order, so children appear by path.
			Arrays.sort(dirs);
			for (File d : dirs) {
				node.add((CategoryNode) buildCategoryTree(d));
			}
		}
		return node;
	}

	/** The category to show first: the folder last used. */
	protected abstract File getPreferredCategory();

	/** Remembers the folder in use. */
	protected abstract void rememberCategory(File dir);

	/** The items of a category folder. */
	protected List<?> listItems(File dir) {
		return listFiles(dir, IMAGE_FILTER);
	}

	@Override
	protected void openItems() {
		File dir = getSelectedCategory();
		// Nothing is selected yet, so try the remembered folder, else the first category. An empty
		// tree leaves the list as it was.
		if (dir == null) {
			setSelectedCategory(getPreferredCategory());
			dir = getSelectedCategory();
			if (dir == null) {
				return;
			}
		}
		// The folder is remembered on every load, so the one last shown is preferred next time.
		rememberCategory(dir);
		setItems(listItems(dir));
	}

	/** Accepts folders only. */
	public static class DirectoriesOnlyFilter implements FileFilter {
		public boolean accept(File f) {
			return f.isDirectory() && !f.isHidden();
		}
	}

	/** A tree node of a category folder, shown by the folder's name. */
	static class CategoryNode extends DefaultMutableTreeNode {
		CategoryNode(File dir) {
			super(dir);
		}

		@Override
		public String toString() {
			return ((File) getUserObject()).getName();
		}
	}
}
