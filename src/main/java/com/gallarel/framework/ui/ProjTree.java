package com.gallarel.framework.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The album tree: the album, its sections and their pages. Each node's user object is a
 * {@link ProjTreeNode}. The tree is rebuilt on the project events and whenever the open album is
 * another one; the chosen section or page stays chosen across a rebuild.
 */
public class ProjTree extends JTree implements ProjectListener {

	private Project project;

	public ProjTree() {
		// An empty placeholder root until an album is shown.
		super(new DefaultTreeModel(new DefaultMutableTreeNode()));
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setShowsRootHandles(true);
		// Only an AppFrame delivers project events. Under any other main dialog, the tree follows
		// the open album only through refresh and the accessors that sync.
		if (Builder.mainDialog instanceof AppFrame) {
			((AppFrame) Builder.mainDialog).addProjectListener(this);
		}
	}

	public void projectAction(ProjectEvent event) {
		refresh();
	}

	/** Rebuilds the tree from the open album. */
	public void refresh() {
		Project open = null;
		if (Builder.mainDialog != null && Builder.mainDialog.getCommander() != null) {
			open = Builder.mainDialog.getCommander().project;
		}
		setProject(open);
	}

	/** Shows the given album (null: none), keeping the chosen component chosen. */
	public void setProject(Project p) {
		// Reads the selection without syncing. Syncing here would call refresh, which calls
		// setProject again before project is updated, and would never end.
		ProjTreeNode selected = getSelectedNode(false);
		project = p;
		DefaultMutableTreeNode root = p == null ? new DefaultMutableTreeNode() : build(p);
		((DefaultTreeModel) getModel()).setRoot(root);
		// The root is hidden while no album is open, so the empty placeholder does not show.
		setRootVisible(p != null);
		// getRowCount grows as rows open, so this loop expands the whole tree, not only the first
		// level.
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
		if (selected != null) {
			// The old selection is found again by identity of its component. If that component is
			// no longer in the album, the selection is cleared.
			select(selected.getNodeComponent());
		}
	}

	private static DefaultMutableTreeNode build(ProjectComponent pc) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(new ProjTreeNode(pc));
		for (ProjectComponent sub : pc.getSubComponents()) {
			node.add(build(sub));
		}
		return node;
	}

	/** Chooses the node of the given section or page; none when it is not in the tree. */
	public void select(ProjectComponent pc) {
		for (Enumeration<?> e = getRoot().breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object o = node.getUserObject();
			if (o instanceof ProjTreeNode && ((ProjTreeNode) o).getNodeComponent() == pc) {
				TreePath path = new TreePath(node.getPath());
				setSelectionPath(path);
				scrollPathToVisible(path);
				return;
			}
		}
		clearSelection();
	}

	/** The chosen album, section or page, or null. */
	public ProjTreeNode getSelectedNode() {
		return getSelectedNode(true);
	}

	private ProjTreeNode getSelectedNode(boolean sync) {
		if (sync) {
			syncProject();
		}
		TreePath path = getSelectionPath();
		if (path == null) {
			return null;
		}
		Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		return o instanceof ProjTreeNode ? (ProjTreeNode) o : null;
	}

	/** The root node; its user object is the album's ProjTreeNode. */
	public DefaultMutableTreeNode getRoot() {
		// Syncs first, so the caller gets the tree of the album that is open now, even when no
		// project event was received.
		syncProject();
		return (DefaultMutableTreeNode) getModel().getRoot();
	}

	private void syncProject() {
		if (Builder.mainDialog != null && Builder.mainDialog.getCommander() != null
				&& Builder.mainDialog.getCommander().project != project) {
			refresh();
		}
	}
}
