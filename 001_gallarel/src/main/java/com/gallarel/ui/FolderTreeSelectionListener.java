/*
 * Follows selections in the folder chooser's tree: the selected node's text becomes the photo
 * gallery chooser's current directory, then an "Open" action sourced from the tree is sent to the
 * gallery.
 */
package com.gallarel.ui;

import com.jidesoft.plaf.basic.LazyMutableTreeNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

final class FolderTreeSelectionListener implements TreeSelectionListener {
	private PhotoFolderChooserLoader owner;
	private JTree tree;
	FolderTreeSelectionListener(PhotoFolderChooserLoader dispatchTo, JTree selectionTree) {
		owner = dispatchTo;
		tree = selectionTree;
	}
	
	// Implementing
	public final void valueChanged(@SuppressWarnings("unused") final TreeSelectionEvent e) {
		final TreePath selected = tree.getSelectionPath();
		// A cleared selection gives a null path, and nothing changes.
		if (selected != null) {
			// The cast requires every node of this tree to be a LazyMutableTreeNode.
			LazyMutableTreeNode node = (LazyMutableTreeNode)selected.getLastPathComponent();
			File file = new File(node.toString());
			owner.gallery.chooser.setCurrentDirectory(file);
			owner.gallery.handleOpenAction(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "Open"));
		}
	}

}
