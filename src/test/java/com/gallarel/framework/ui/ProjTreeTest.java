package com.gallarel.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.gallarel.framework.Builder;
import com.gallarel.model.Category;
import com.gallarel.model.Page;
import com.gallarel.model.Project;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The album tree shows the album's sections and pages, and a chosen page stays chosen.
 */
public class ProjTreeTest {

	@Test
	public void buildsSectionsAndPagesAndSelectsAPage() {
		Builder.mainDialog = null; // no open frame: the tree shows the album it is given
		// A new project starts with one section.
		Project project = new Project(new File("Trip"));
		Category section = (Category) project.getSubComponents().get(0);
		Page first = new Page(section);
		Page second = new Page(section);
		section.addSubComponent(first);
		section.addSubComponent(second);
		Category more = new Category(project);
		project.addSubComponent(more);

		ProjTree tree = new ProjTree();
		assertNull(tree.getSelectedNode());
		tree.setProject(project);

		DefaultMutableTreeNode root = tree.getRoot();
		assertSame(project, ((ProjTreeNode) root.getUserObject()).getNodeComponent());
		// Two sections under the root, the first holding both pages, and the root is labelled with
		// the project name.
		assertEquals(2, root.getChildCount());
		assertEquals(2, root.getChildAt(0).getChildCount());
		assertEquals("Trip", root.getUserObject().toString());

		tree.select(second);
		assertSame(second, tree.getSelectedNode().getNodeComponent());
		// A page's node has the page itself as its user object.
		assertSame(second, tree.getSelectedNode().getUserObject());

		// a rebuild (after a project event) keeps the page chosen
		tree.setProject(project);
		assertSame(second, tree.getSelectedNode().getNodeComponent());

		// a page the tree does not show yet leaves none chosen, so a rebuild cannot go back
		tree.select(new Page(section));
		assertNull(tree.getSelectedNode());

		// With no project the tree is emptied and nothing stays chosen.
		tree.setProject(null);
		assertNull(tree.getSelectedNode());
	}
}
