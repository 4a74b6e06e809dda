/*
 * Builds a dialog that lets the user pick a background from a tree whose top level holds the image
 * files found under the background folder and a list of named colors read from injected,
 * pipe-separated resource strings. The folder name steers everything: a name containing "Pages"
 * lists jpg page files and shows an apply-to-all check box, "Back" lists only the back cover
 * colors, and anything else lists xml backgrounds paired with their jpg or png images. jbInit must
 * set isPageFolder and inject resources before it builds the tree, since getBackgroundRoots and
 * addNodeChildren read both. Selecting a file node hands the file to the inherited selection
 * handling. Selecting a color node looks the name up again in the same color string, previews the
 * color, enables OK and stores the choice in Prefs.
 */
package com.gallarel.dlog;

import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

/**
 * An implementation of {@link BackgroundChooser} used in Builder.
 * 
 */
public class AppBackgroundChooser extends BackgroundChooser
{
	/** Whether the folder holds pages. */
	private boolean isPageFolder;

	/**
	 * Color of the last selected color node, returned by getChosenColor; reset to null whenever a
	 * file node is selected.
	 */
	private Paint chosenColor;

	/**
	 * Created for every folder but added to the layout only for page folders.
	 */
	private JCheckBox applyAllCheckBox;

	/**
	 * Each pipe-separated entry is split by Utility.toArray; the first three tokens are read as
	 * red, green and blue, and an optional fourth is the display name.
	 */
	@InjectedResource(key = "CustomColorPanel.bkgndColors")
	private String bkgndColors;

	/**
	 * Same format as bkgndColors, used instead when the folder is exactly "Back".
	 */
	@InjectedResource(key = "CustomColorPanel.backCoverColors")
	private String backCoverColors;

	/**
	 * Constructs an instance for the specified parent frame, title, and folder.
	 * 
	 * @param owner
	 *            Frame used when spawing off this dialog.
	 * @param title
	 *            Pages/Menu.
	 * @param folder
	 *            The name contains the substring "Pages" if it is a page
	 *            folder and is "Back" if it is a back cover folder.
	 */
	public AppBackgroundChooser(Frame owner, String title, String folder)
	{
		super(owner, title, folder);
	}

	/**
	 * The method constructs the component's GUI. Called during the construction
	 * of the dialog.
	 */
	protected void jbInit()
	{
		isPageFolder = folder.contains("Pages");

		// Fills bkgndColors and backCoverColors; it must run before getBackgroundRoots, since
		// StringTokenizer throws NullPointerException on a null string.
		ResourceInjector.get().inject(this);

		JPanel mainPanel = new JPanel();
		JLabel previewLabel = new JLabel();

		JButton cancelButton = new JButton();
		mainPanel.setLayout(new GridBagLayout());

		// Setup the root node and the first level nodes.
		msgLabel.setText(Utility.buildString(Res.get("BkgndMsg"), title));
		// The root is hidden, so folder contents and color names show as the top rows.
		backgroundsTree = new JTree(new DefaultTreeModel(getBackgroundRoots()));
		backgroundsTree.setShowsRootHandles(true);
		backgroundsTree.setRootVisible(false);
		// Single selection means valueChanged only ever has to handle one node.
		backgroundsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		backgroundsTree.addTreeSelectionListener(this);
		((DefaultTreeCellRenderer)(backgroundsTree.getCellRenderer())).setClosedIcon(null);
		((DefaultTreeCellRenderer)(backgroundsTree.getCellRenderer())).setOpenIcon(null);
		((DefaultTreeCellRenderer)(backgroundsTree.getCellRenderer())).setLeafIcon(null);
		JScrollPane treeScroll = new JScrollPane(backgroundsTree);
		treeScroll.setPreferredSize(new Dimension(250, 300));

		Font originalFont = previewLabel.getFont();
		previewLabel.setFont(new Font(originalFont.getName(), originalFont.getStyle(), 12));
		previewLabel.setForeground(Color.darkGray);
		previewLabel.setText(Res.get("Preview"));
		previewPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		previewPanel.setLayout(null);
		previewPanel.setBackground(Color.white);

		cancelButton.setText(Res.get("Cancel"));
		cancelButton.addActionListener(new BackgroundChooserCancelListener(this));

		okBtn.setText(Res.get("OK"));
		// Stays disabled until a selection is made; valueChanged enables it when a color is
		// picked.
		okBtn.setEnabled(false);
		okBtn.addActionListener(new BackgroundChooserOkListener(this));
		new SetDialogDefault(this, okBtn);

		// Preview height keeps the project aspect ratio for a 174-pixel width, e.g. a ratio of
		// 16/9 gives 174 / 1.778 = 97.875, rounded to 98.
		int previewHeight = (int) Math.round(174.0 / ProjectDefines.getAspectRatio());

		this.getContentPane().add(mainPanel);
		applyAllCheckBox = new JCheckBox("Apply to all activity pages");
        applyAllCheckBox.setFocusable(false);
		Box buttonBox = Box.createHorizontalBox();
		buttonBox.add(Box.createGlue());
		buttonBox.add(cancelButton);
		buttonBox.add(Box.createHorizontalStrut(10));
		buttonBox.add(okBtn);
		// Grid layout: the message spans both columns in row 0, the tree fills column 0 over rows
		// 1–3, the preview sits in column 1, the check box uses row 4, and the buttons span row 5.
		mainPanel.add(msgLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		mainPanel.add(treeScroll, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
		mainPanel.add(previewLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 10), 0, 0));
		// The preview panel has a null layout, so its size comes from this internal padding of 174
		// by previewHeight.
		mainPanel.add(previewPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 10),
				174, previewHeight));
        
        // Row 4 stays empty for non-page folders, so isApplyToAll reports false there unless the
        // box is checked some other way.
        if (isPageFolder) {
            mainPanel
                    .add(applyAllCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        }
		mainPanel.add(buttonBox, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10),
				0, 0));
		this.pack();

		this.setLocationRelativeTo(getOwner());
		this.setResizable(false);
		okBtn.setPreferredSize(cancelButton.getSize());
	}

	/**
	 * Displays the selected background on the preview panel.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
		if(node == null)
			return;
		Object nodeInfo = node.getUserObject();
		// File-based nodes carry a File, while color nodes built in getBackgroundRoots carry their
		// name as a String.
		if(nodeInfo instanceof File)
		{
			// Clears chosenColor so that getChosenColor reports null for image selections.
			previewPanel.setBackground(Color.WHITE);
			chosenColor = null;
			bkgndsListSelected(getSelectedBackground((File) nodeInfo));
		}
		else
		{
			// Clears the previewed image path before showing a plain color.
			previewPanel.imagePath = null;
			getSelectedBackground(null);
			String colorName = nodeInfo.toString();
			
            // Falls back to white if no entry's name matches the node text.
            Color color = Color.WHITE;
            
            String colors = bkgndColors;
            // Uses the same exact "Back" test as getBackgroundRoots, so the name is looked up in
            // the same list the tree was built from.
            if (this.folder.contentEquals("Back")) {
                colors = backCoverColors;
            }
            StringTokenizer colorsListTokenizer = new StringTokenizer(colors, "|");
            while(colorsListTokenizer.hasMoreTokens()) {
                String str = colorsListTokenizer.nextToken();
                // An entry with fewer than three tokens would throw ArrayIndexOutOfBoundsException
                // here or in getBackgroundRoots.
                String[] colorTokens = Utility.toArray(str);  // 0.xxx, 1.xxx, 2xxx, 3. title
                String name = "";
                if(colorTokens.length>3) {
                    name = colorTokens[3];
                }
                else {
                    name = "[" + colorTokens[0] + "," + colorTokens[1] + "," + colorTokens[2] + "]";
                }
                // The first entry whose name matches wins, so any later duplicate names are
                // ignored.
                if(name.contentEquals(colorName)) {
                    // Non-numeric tokens throw NumberFormatException, and values outside 0–255
                    // make the Color constructor throw IllegalArgumentException.
                    int r = Integer.parseInt(colorTokens[0]);
                    int g = Integer.parseInt(colorTokens[1]);
                    int b = Integer.parseInt(colorTokens[2]);
                    color = new Color(r,g,b);
                    break;
                }                
            }            
			
			chosenColor = color;
			previewPanel.setBackground(color);
			previewPanel.repaint();
			okBtn.setEnabled(true);
			// The chosen color name is stored per folder, e.g. the folder "Back" stores it under
			// "background_Back".
			Prefs.getInstance().setProperty("background_" + folder, nodeInfo.toString());
		}
	}

	/**
	 * Returns a tree with all the built-in backgrounds from the background
	 * folder as well as predefined colors. If the folder is "Back", the tree
	 * holds only the back cover colors.
	 * 
	 * @return TreeNode contianing all background images and predefined colors.
	 */
	protected TreeNode getBackgroundRoots()
	{
		boolean createBackCoverTree = folder.contentEquals("Back");
		// The background folder path is made of the components directory and the background
		// directory names from Res, joined by the platform separator.
		String backgroundFolderPath = (String)Res.get("ComponentsDir") + File.separator + (String)Res.get("BackgroundDir");
		BackgroundNode rootNode = new BackgroundNode(new File(backgroundFolderPath));
		// A back cover tree skips the file scan and holds only color nodes.
		if (!createBackCoverTree) {
		    addNodeChildren(rootNode);
		}

		StringTokenizer colorsListTokenizer;
		if(createBackCoverTree) {
		    colorsListTokenizer = new StringTokenizer(backCoverColors,"|");
		}
		else {
		    colorsListTokenizer = new StringTokenizer(bkgndColors,"|");
		}
		// make color nodes at the main level with color usable in mind.
		while(colorsListTokenizer.hasMoreTokens()) {
		    String str = colorsListTokenizer.nextToken();
		    String[] colorTokens = Utility.toArray(str);  // 0.xxx, 1.xxx, 2xxx, 3. title
		    String name = "";
		    if(colorTokens.length>3) {
		        name = colorTokens[3];
		    }
		    else {
		        name = "[" + colorTokens[0] + "," + colorTokens[1] + "," + colorTokens[2] + "]";
		    }
		    // A plain String node, which is what sends valueChanged into its color branch.
		    DefaultMutableTreeNode child = new DefaultMutableTreeNode(name);
		    rootNode.add(child);
		}		
		
		return rootNode;
	}

	/**
	 * Recursively adds all children files/folders from the specified dir node.
	 * 
	 * @param dir
	 *            BackgroundNode for which child must be found.
	 */
	protected void addNodeChildren(BackgroundNode dir)
	{
		logger.debug("Checking if node " + dir.toString() + " is a directory...");
		File file = (File) dir.getUserObject();
		// Recursion stops at plain files; only directories are scanned.
		if(!file.isDirectory())
			return;
		logger.debug("It is. Checking if it has children...");
		// Only entries the filter accepts are seen, so a subfolder is descended into only if the
		// filter passes it.
		UsableFileFilter filter = new UsableFileFilter(Utility.toArray("xml"), "Background Files");
		if(isPageFolder)
			filter = new UsableFileFilter(Utility.toArray("jpg"), "Page Files");
		ArrayList<File> files = new ArrayList<File>(Arrays.asList(file.listFiles(filter)));
		Iterator<File> iterator = files.iterator();
		// Files are collected apart and added after the loop, so at each level subfolders come
		// before files.
		ArrayList<BackgroundNode> fileNodes = new ArrayList<BackgroundNode>();
		while(iterator.hasNext())
		{
			File next = iterator.next();
			if(next.isDirectory())
			{
				BackgroundNode child = new BackgroundNode(next);
				// Depth-first: each child folder is filled before it is attached to its parent.
				addNodeChildren(child);
				dir.add(child);
			}
			else
			{
				logger.debug("Adding child " + next.getName());
				String name = FileUtils.getFileNameExtensionRemoved(next.getName());
				if(isPageFolder)
				{
					// add the jpg only if no xml file of the same name exists
					File jpg = new File(next.getParentFile(), name + ".xml");
					// For example, beach.jpg is left out when beach.xml sits beside it.
					if(!jpg.exists())
						fileNodes.add(new BackgroundNode(next));
				}
				else
				{
					// An xml background is shown through its image: sky.xml maps to sky.jpg if
					// that exists, otherwise to sky.png, whether or not the png exists.
					File jpg = new File(next.getParentFile(), name + ".jpg");
					if(!jpg.exists())
					{
						jpg = new File(next.getParentFile(), name + ".png");
					}
					BackgroundNode node = new BackgroundNode(jpg);
					// Whether this catches duplicates depends on how BackgroundNode defines
					// equality.
					if(!fileNodes.contains(node))
						fileNodes.add(node);
				}
			}
		}
		Iterator<BackgroundNode> nodeIterator = fileNodes.iterator();
		while(nodeIterator.hasNext())
		{
			dir.add(nodeIterator.next());
		}
	}

	/**
	 * Returns null unless the most recent selection was a color node.
	 */
	public Paint getChosenColor()
	{
		return chosenColor;
	}

    /**
     * True only when the check box exists and is checked.
     */
    public boolean isApplyToAll() {
        if (applyAllCheckBox != null && applyAllCheckBox.isSelected()) {
            return true;
        }
        else {
            return false;
        }
    }
	
}
