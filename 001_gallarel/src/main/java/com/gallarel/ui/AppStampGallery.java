package com.gallarel.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.StampGallery;
import com.gallarel.renderer.EmbellishmentListCellRenderer;
import com.gallarel.util.FileUtils;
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

/**
 * Extends the class <code>StampGallery</code> to be
 * application specific.<p>
 * The class sets up the 'Category Chooser' and the JList of images.
 * The chooser displays a <code>JTree</code> of category choices.</p>
 *
 * @see com.gallarel.renderer.EmbellishmentListCellRenderer
 * @see com.gallarel.util.FileUtils
 */
public class AppStampGallery extends StampGallery implements ProjectListener  {

	/**
	 * Collapsible pane holding the stamp category tree; the tree stays hidden until a project is
	 * opened.
	 */
	protected JXTaskPane treePane;

	public AppStampGallery( MainDialog app ) {
		super( app );
	}

	protected JComponent createButtonArea() {
		// first the category dir chooser - start collapsed
		treePane = new JXTaskPane();
		treePane.setOpaque( false );
		treePane.setTitle("Select Category");
		treePane.setCollapsed( true );
		JComponent contents = ( JComponent ) treePane.getContentPane();
		contents.setOpaque( false );
		( ( JComponent ) contents.getParent() ).setOpaque( false );
		( ( JComponent ) ( ( JComponent ) contents.getParent() ).getParent() ).setOpaque( false );

		contents.setLayout(new BorderLayout());
		contents.setBorder(BorderFactory.createEmptyBorder());

		((AppFrame) app).addProjectListener( this );
		treePane.addPropertyChangeListener("animationState", new StampChooserAnimationListener(this));

		// now initialize the JTree
		stampsRoot = new File(Res.get("ComponentsDir") + File.separator + Res.get("StampsDir"));
		// The filter is created before the tree model, which is built from getStampsRoot.
		directoriesOnlyFilter = new DirectoriesOnlyFilter();
		eTree = new JTree( new DefaultTreeModel( getStampsRoot() ));
		eTree.setShowsRootHandles( true );
		// The root directory node is hidden, so its subdirectories appear as top-level categories.
		eTree.setRootVisible( false );

		eTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		eTree.addTreeSelectionListener( new StampTreeSelectionListener(this) );

		// remove the icons
		(( DefaultTreeCellRenderer ) eTree.getCellRenderer() ).setClosedIcon( null );
		(( DefaultTreeCellRenderer ) eTree.getCellRenderer() ).setOpenIcon( null );
		(( DefaultTreeCellRenderer ) eTree.getCellRenderer() ).setLeafIcon( null );

		// Hidden until a project opens or is created.
		eTree.setVisible( false );

		// create a scroll pane to host the tree
		JScrollPane treeScroller = new JScrollPane( eTree );
		treeScroller.setBorder(
				BorderFactory.createMatteBorder( 0, 1, 1, 1, // make it look like part of the panel
						UIManager.getColor( "TaskPane.borderColor" ) ) );
		Dimension d = eTree.getPreferredSize();
		// Keeps the tree's preferred width and fixes the height at 250 pixels; taller trees
		// scroll.
		d.height = 250;
		treeScroller.setPreferredSize( d );

		// add to taskpane
		contents.add( treeScroller, BorderLayout.CENTER );

		// now set up the panel that holds the pane, filling horizontally
		JPanel chooserPaneWrapper =  new JPanel( new GridBagLayout() );
		chooserPaneWrapper.setOpaque( false );
		GridBagConstraints chooserPaneConstraints = new GridBagConstraints();
		chooserPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Horizontal fill with weight 1 stretches the pane across the full header width.
		chooserPaneConstraints.weightx = 1;
		chooserPaneWrapper.add( treePane, chooserPaneConstraints );

		return chooserPaneWrapper;
	}

  // no popup contents are built for this gallery
  protected void createPopupContents(UsableFileFilter imageFilter) {

  }


  /**
   * Shows the tree when a project opens or is created and hides it on close; a collapsed pane
   * needs no refresh.
   */
  public void projectAction(ProjectEvent event) {
    switch (event.getEvent()) {
      case OPENED:
        // show the category chooser if was hidden
        if (eTree != null) {
          eTree.setVisible(true);
        }
        // update the display if task pane isn't collapsed (i.e. it's visible)
        if (!treePane.isCollapsed()) {
          // make sure UI is still displaying properly
          SwingUtilities.invokeLater(new TreePaneRevalidator(this));
        }
        break;
      case CLOSED:
        // Hide the category chooser if it was showing
        if (eTree != null) {
          eTree.setVisible(false);
        }
        break;
      case NEW:
        // show the category chooser if was hidden
        if (eTree != null) {
          eTree.setVisible(true);
        }
        // update the display if task pane isn't collapsed (i.e. it's visible)
        if (!treePane.isCollapsed()) {
          // Refreshes the layout, then reselects the preferred category, on the event dispatch
          // thread.
          SwingUtilities.invokeLater(new StampGalleryRefreshTask (this));
        }
        break;
    }
  }

  protected void popupVisibleAction() {
    // select the category of the preferred stamps directory when a project is open
    if (app.getCommander().project != null) {
      // Unlike the shapes gallery, a missing stamps directory has no fallback before validation.
      File dir = new File(Prefs.getInstance().stampsDir);
      // validate it's a directory location
      dir = FileUtils.validateImageDir(dir);
      setSelectedCategory(dir);
    }
  }

  protected void handleOpenAction( ActionEvent e ) {
    if (openAction != null) {
      openAction.actionPerformed( e );
    }
  }

  /**
   * Sets up the title area and the category chooser
   * @return JComponent the header box
   *
   */
  protected JComponent createHeader() {
    Box  header = Box.createVerticalBox();
    header.add(Box.createVerticalStrut(3));
    header.add(createTitleArea());
    header.add(Box.createVerticalStrut(4));
    header.add(createButtonArea());
    // The popup panel is built here, after the button area, as part of header construction.
    popupPanel = createPopupPanel();
    return header;
  }

  /**
   * Sets up the JList of stamp icons for the parent class
   * @param jList the component
   * @return JComponent the scrollable list
   */
  protected JComponent createListPane(JList jList ) {
    jList.setCellRenderer(new EmbellishmentListCellRenderer());
    return LookAndFeel.getInstance().createScrollPane(jList);
  }

}
