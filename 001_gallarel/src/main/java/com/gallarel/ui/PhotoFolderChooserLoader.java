package com.gallarel.ui;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.swing.FolderChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * Builds the folder chooser on its own thread, then hands it to the UI thread to attach.
 */
final class PhotoFolderChooserLoader extends Thread {
	final AppPhotoGallery gallery;
	
	PhotoFolderChooserLoader(AppPhotoGallery dispatchTo) {
		gallery = dispatchTo;
	}
	
	// Implementing
	public final void run() {
		// The chooser classes are created only after the library extension is installed.
		LookAndFeelFactory.installJideExtension(0);

		gallery.chooser = new FolderChooser();
		gallery.chooser.setControlButtonsAreShown(false);
		((FolderChooser)gallery.chooser).setNavigationFieldVisible(false);
		((FolderChooser)gallery.chooser).setRecentListVisible(false);
		((FolderChooser)gallery.chooser).setAvailableButtons(0);
		// The chooser's first child is hidden.
		gallery.chooser.getComponent(0).setVisible(false);
		
		// Apply styles to the folder chooser.
		styleChooserComponent(gallery.chooser);
		
		// Swapping the chooser into the visible pane is left to the event thread.
		SwingUtilities.invokeLater(new PhotoFolderChooserAttacher(this));
	}
	
	/**
	 * Recursively adjusts the style of the specified component and its children.
	 * @param comp The component to apply the style to.
	 */
	private void styleChooserComponent(Component comp) {
		// Each scroll pane is assumed to hold a JTree; the cast fails otherwise.
		if (comp instanceof JScrollPane) {
			final JScrollPane scrollPane = (JScrollPane)comp;
			final JTree tree = (JTree)scrollPane.getViewport().getView();
			Dimension d = tree.getPreferredSize();
			// Height fixed at 250 while the tree's own preferred width is kept.
			d.height = 250;
			scrollPane.setPreferredSize(d);
			
			// Fetch the contents of the selected folder when the user chooses it.
			tree.addTreeSelectionListener(new FolderTreeSelectionListener(this, tree));
		} else {
			// Remove the border of panels.
			if (comp instanceof JPanel) {
				JPanel panel = (JPanel)comp;
				panel.setBorder(BorderFactory.createEmptyBorder());
			}
			
			// Recurse into any child components.
			Container c = (Container)comp;
			for (Component subcomp : c.getComponents())
				styleChooserComponent(subcomp);
		}
	}
}
