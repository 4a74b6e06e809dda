package com.gallarel.dlog;

import com.gallarel.util.FileUtils;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A background file or folder in the background chooser's tree, shown by its name without
 * extension; two nodes are equal when they stand for the same file.
 */
public class BackgroundNode extends DefaultMutableTreeNode {

	public BackgroundNode(File file) {
		super(file);
	}

	@Override
	public String toString() {
		// Example: "sunset.jpg" shows as "sunset".
		return FileUtils.getFileNameExtensionRemoved(((File) getUserObject()).getName());
	}

	@Override
	public boolean equals(Object o) {
		// Equality follows File.equals, so nodes compare by path. The user object must not be
		// null.
		return o instanceof BackgroundNode && getUserObject().equals(((BackgroundNode) o).getUserObject());
	}

	@Override
	public int hashCode() {
		// Uses the same File as equals, so equal nodes hash alike.
		return getUserObject().hashCode();
	}
}
