/*
 * Builds category folders under a temporary root and checks what the galleries list from them.
 * Embellishments subclasses the embellishment gallery to replace its button area, build the
 * category tree over a static root and start in Flowers. The first test opens the items of the
 * selected category and then switches categories. The second checks how the shapes gallery names
 * an item by relative path without extension and maps it back to its SVG file.
 */
package com.gallarel.framework.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The category galleries list the items of the chosen folder of their resource folder.
 */
public class GalleryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An embellishment gallery over a folder of the test's, as the application builds it. */
	static class Embellishments extends EmbellishmentGallery {
		/**
		 * Set by the test before the gallery is constructed; createButtonArea reads it.
		 */
		static File root;

		Embellishments() {
			super(null);
		}

		@Override
		protected JComponent createButtonArea() {
			// Replaces the real button area: points the gallery at the test root and builds the
			// category tree with a hidden root; returning null gives no button component.
			embellishmentsRoot = root;
			eTree = new JTree(new DefaultTreeModel(getEmbellishmentsRoot()));
			eTree.setRootVisible(false);
			return null;
		}

		@Override
		protected File getPreferredCategory() {
			return new File(root, "Flowers");
		}

		@Override
		protected void rememberCategory(File dir) {
		}
	}

	private File file(String path) throws IOException {
		File f = new File(tmp.getRoot(), path);
		// Creates the parent folders first, so nested paths such as Flowers/Daisy.png take one
		// call.
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	@Test
	public void listsTheImagesOfTheChosenCategory() throws IOException {
		File daisy = file("Flowers/Daisy.png");
		File rose = file("Flowers/Rose.jpg");
		file("Flowers/notes.txt");
		File frame = file("Frames/Gold.png");
		Embellishments.root = tmp.getRoot();
		Embellishments gallery = new Embellishments();

		// The two category folders, Flowers and Frames, are the root's two children.
		assertEquals(2, ((javax.swing.tree.TreeNode) gallery.eTree.getModel().getRoot()).getChildCount());

		gallery.openItems();
		assertEquals(new File(tmp.getRoot(), "Flowers"), gallery.getSelectedCategory());
		// Only the image files are listed, Daisy then Rose; notes.txt is left out.
		assertEquals(Arrays.asList(daisy, rose), Arrays.asList(gallery.model.toArray()));

		gallery.setSelectedCategory(new File(tmp.getRoot(), "Frames"));
		gallery.openItems();
		assertEquals(Arrays.asList(frame), Arrays.asList(gallery.model.toArray()));
	}

	@Test
	public void shapesAreListedByPathWithoutExtension() throws IOException {
		file("Originals/Star.svg");
		file("Originals/Star.png");
		ShapesGallery shapes = new ShapesGallery(null);
		shapes.shapesRoot = tmp.getRoot();
		// Star.svg and Star.png give a single entry, relative to shapesRoot and without extension;
		// toFile maps it back to the .svg file.
		assertEquals(Arrays.asList("Originals" + File.separator + "Star"),
			shapes.listItems(new File(tmp.getRoot(), "Originals")));
		assertEquals(new File(tmp.getRoot(), "Originals" + File.separator + "Star.svg"),
			shapes.toFile("Originals" + File.separator + "Star"));
	}
}
