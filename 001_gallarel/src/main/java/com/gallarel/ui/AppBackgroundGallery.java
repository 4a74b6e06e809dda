package com.gallarel.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.BackgroundGallery;
import com.gallarel.renderer.EmbellishmentListCellRenderer;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTaskPane;

/*******************************************************************************
 * Background gallery with a collapsible category tree.
 */
public class AppBackgroundGallery extends BackgroundGallery implements ProjectListener {

	/**
	 * Collapsible holder for the category tree; TreePaneRevalidator also reads it through its
	 * field of the same name.
	 */
	protected JXTaskPane treePane;

	/**
	 * Constructor.
	 */
	public AppBackgroundGallery(MainDialog dialog)
	{
		super(dialog);
	}

	/**
	 * Create the category chooser: a collapsible task pane holding the category tree.
	 */
	protected JComponent createButtonArea()
	{
		// create and wire up pane
		treePane = new JXTaskPane();
        treePane.setOpaque(false);
		treePane.setTitle("Select Category");
		// The pane starts collapsed, so the tree takes no space until the user opens it.
		treePane.setCollapsed(true);

		// make the content pane and its parents transparent
		JComponent contentPane = (JComponent) treePane.getContentPane();
        // The content pane and its two parents are made transparent so the gallery background
        // shows through; this assumes the task pane nests its content at least two JComponents
        // deep.
        contentPane.setOpaque(false);
        ((JComponent) contentPane.getParent()).setOpaque(false);
        ((JComponent)((JComponent) contentPane.getParent()).getParent()).setOpaque(false);
        contentPane.setLayout(new BorderLayout());
        contentPane.setBorder(BorderFactory.createEmptyBorder());
		((AppFrame) app).addProjectListener(this);
		treePane.addPropertyChangeListener("animationState", new BackgroundGalleryExpandListener(this));

		// set up background category tree
		backgroundRoot = new File(Res.get("ComponentsDir") + File.separator + Res.get("BackgroundDir"));
		directoriesOnlyFilter = new DirectoriesOnlyFilter();
		eTree = new JTree(new DefaultTreeModel(getBackgroundRoot()));
		eTree.setShowsRootHandles(true);
		eTree.setRootVisible(false);
		eTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		eTree.addTreeSelectionListener(new BackgroundCategorySelectionListener(this));
		((DefaultTreeCellRenderer) eTree.getCellRenderer()).setClosedIcon(null);
		((DefaultTreeCellRenderer) eTree.getCellRenderer()).setOpenIcon(null);
		((DefaultTreeCellRenderer) eTree.getCellRenderer()).setLeafIcon(null);
		// The tree stays hidden until a project is opened or created.
		eTree.setVisible(false);

		// put the tree in a scroll pane of fixed height
        JScrollPane treeScroll = new JScrollPane(eTree);
        treeScroll.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, UIManager.getColor("TaskPane.borderColor")));
        Dimension treeSize = eTree.getPreferredSize();
        // Keeps the tree's preferred width but fixes the height at 250 pixels; a larger tree
        // scrolls.
        treeSize.height = 250;
        treeScroll.setPreferredSize(treeSize);
		contentPane.add(treeScroll, BorderLayout.CENTER);

		// wrap the task pane so it fills the width
        JPanel paneWrapper = new JPanel(new GridBagLayout());
        paneWrapper.setOpaque(false);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		paneWrapper.add(treePane, c);
		return paneWrapper;
	}

	/**
	 * Does nothing; the category tree replaces the popup contents.
	 */
	protected void createPopupContents(UsableFileFilter filter)
	{
	}

	/**
	 * Show or hide the category tree as projects are opened, closed or created.
	 */
	public void projectAction(ProjectEvent event)
	{
		switch (event.getEvent()) {
			case OPENED:
				// The null checks on eTree guard against events that arrive before
				// createButtonArea has built the tree.
				if (eTree != null) {
					eTree.setVisible(true);
				}
				// A pane that is already open needs a later relayout to show the tree that was
				// hidden; invokeLater posts that work to the event thread.
				if (!treePane.isCollapsed()) {
					SwingUtilities.invokeLater(new BackgroundGalleryRevalidator(this));
				}
			break;
			case CLOSED:
				if (eTree != null) {
					eTree.setVisible(false);
				}
			break;
			case NEW:
				if (eTree != null) {
					eTree.setVisible(true);
				}
				if (!treePane.isCollapsed()) {
					// A new project gets the refresher rather than the revalidator.
					SwingUtilities.invokeLater(new BackgroundGalleryRefresher(this));
				}
			break;
			default:
			break;
		}
	}

	/**
	 * Do tasks after displaying the pane: select the preferred category if a project is open.
	 */
	protected void popupVisibleAction()
	{
		// With no project open the category is left unchanged.
		if(app.getCommander().project !=  null) {
			setSelectedCategory(new File(Prefs.getInstance().embellishmentsDir));
		}
	}

	/**
	 * Forward the open action to the configured action, if any.
	 */
	protected void handleOpenAction(ActionEvent e)
	{
		if (openAction != null) {
			openAction.actionPerformed(e);
		}
	}

	/**
	 * Create the header for the dialog.
	 */
	protected JComponent createHeader()
	{
		// create a box with various header things stacked vertically
		Box c = Box.createVerticalBox();
		c.add(Box.createVerticalStrut(3));
		c.add(createTitleArea());

		// add category chooser thing
		c.add(Box.createVerticalStrut(4));
		c.add(createButtonArea());

		// create popup panel
		popupPanel = createPopupPanel();
		return c;
	}

	/**
	 * Override to return a uniformly stylish Scroll pane containing the specified list.
	 */
	protected JComponent createListPane(JList list)
	{
		list.setCellRenderer(new EmbellishmentListCellRenderer());
		return LookAndFeel.getInstance().createScrollPane(list);
	}
}
