package com.gallarel.dlog;

import com.gallarel.util.ErrorHandler;
import com.gallarel.util.ImageComponent;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * Chooses a background picture from a folder of the backgrounds collection: a tree of the folder's
 * pictures and a preview. OK takes the picture as the page background, "add as photo" as a photo.
 * The application dialog builds its own layout and tree in jbInit().
 */
public class BackgroundChooser extends JDialog implements TreeSelectionListener {

	protected static Logger logger = Logger.getLogger(BackgroundChooser.class);

	protected String folder;
	protected String title;
	protected JLabel msgLabel = new JLabel();
	protected JTree backgroundsTree;
	protected ImageComponent previewPanel = new ImageComponent();
	protected JButton okBtn = new JButton();
	public boolean success;
	private String selected;
	private boolean asPhoto;

	public BackgroundChooser(Frame owner, String title, String folder) {
		// The window title is always the application name. The title argument only fills in the
		// message label.
		super(owner, Res.get("AppName"), true);
		this.title = title;
		this.folder = folder;
		previewPanel.setFitInFlag(true);
		jbInit();
		setLocationRelativeTo(owner);
	}

	/** Builds the tree, preview and buttons; overridden by the application dialog. */
	protected void jbInit() {
		msgLabel.setText(Utility.buildString(Res.get("BkgndMsg"), title));
		// The tree is built once here. The hidden root is the folder itself, so the top level
		// lists its contents.
		backgroundsTree = new JTree(new DefaultTreeModel(getBackgroundRoots()));
		backgroundsTree.setRootVisible(false);
		backgroundsTree.setShowsRootHandles(true);
		backgroundsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		backgroundsTree.addTreeSelectionListener(this);
		JScrollPane treeScroll = new JScrollPane(backgroundsTree);
		treeScroll.setPreferredSize(new Dimension(220, 300));
		previewPanel.setPreferredSize(new Dimension(300, 300));
		okBtn.setText(Res.get("OK"));
		okBtn.setEnabled(false);
		final JButton photoBtn = new JButton(Res.get("dlog.AddAsPhoto"));
		JButton cancelBtn = new JButton(Res.get("Cancel"));
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both flags are rewritten on every press. OK or "add as photo" count only with a
				// picture chosen, and Cancel clears both.
				success = e.getSource() == okBtn && selected != null;
				asPhoto = e.getSource() == photoBtn && selected != null;
				setVisible(false);
			}
		};
		okBtn.addActionListener(l);
		photoBtn.addActionListener(l);
		cancelBtn.addActionListener(l);
		JPanel buttons = new JPanel();
		buttons.add(cancelBtn);
		buttons.add(photoBtn);
		buttons.add(okBtn);
		getContentPane().setLayout(new BorderLayout(8, 8));
		getContentPane().add(msgLabel, BorderLayout.NORTH);
		getContentPane().add(treeScroll, BorderLayout.WEST);
		getContentPane().add(previewPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** The pictures of the folder (and its subfolders) under the backgrounds collection. */
	protected TreeNode getBackgroundRoots() {
		// The folder is ComponentsDir/BackgroundDir/folder, taken from the resources.
		File dir = new File(Res.get("ComponentsDir") + File.separator + Res.get("BackgroundDir") + File.separator + folder);
		BackgroundNode root = new BackgroundNode(dir);
		addFiles(root, dir);
		return root;
	}

	private void addFiles(BackgroundNode node, File dir) {
		File[] files = dir.listFiles(new UsableFileFilter(Utility.toArray("jpg,jpeg,png,gif")));
		// listFiles returns null when dir is not a readable folder; the node then stays empty.
		if (files == null) {
			return;
		}
		// File order is by path. Whether letter case matters depends on the platform.
		Arrays.sort(files);
		for (File f : files) {
			BackgroundNode child = new BackgroundNode(f);
			node.add(child);
			// Subfolders are walked only when the filter lets them through.
			if (f.isDirectory()) {
				addFiles(child, f);
			}
		}
	}

	public void valueChanged(TreeSelectionEvent e) {
		// Every node in this tree is a BackgroundNode, which makes the cast hold.
		Object o = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
		// Whether the choice is a file is checked on disk at the moment it is selected.
		if (o instanceof File && ((File) o).isFile()) {
			bkgndsListSelected(getSelectedBackground((File) o));
		} else {
			// Choosing a folder clears the choice, the preview and OK.
			getSelectedBackground(null);
			previewPanel.imagePath = null;
			previewPanel.repaint();
			okBtn.setEnabled(false);
		}
	}

	/** Shows the picture at path in the preview and allows OK. */
	protected void bkgndsListSelected(String path) {
		if (path == null) {
			return;
		}
		try {
			previewPanel.setImageFilePath(path);
			okBtn.setEnabled(true);
		} catch (Exception e) {
			ErrorHandler.logError(e);
			previewPanel.imagePath = null;
			okBtn.setEnabled(false);
		}
		previewPanel.repaint();
	}

	/** Records f (null clears) as the chosen background and returns its path. */
	protected String getSelectedBackground(File f) {
		selected = f == null ? null : f.getPath();
		return selected;
	}

	/** Path of the chosen background picture, or null. */
	public String getSelectedBackground() {
		return selected;
	}

	public boolean succeeded() {
		return success;
	}

	/** True when the picture is to be added as a photo instead. */
	public boolean addAsPhoto() {
		return asPhoto;
	}
}
