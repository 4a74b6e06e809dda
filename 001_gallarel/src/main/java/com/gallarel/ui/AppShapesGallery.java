package com.gallarel.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.ShapesGallery;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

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
 * Extends the class <code>ShapesGallery</code> to be
 * application specific.<p>
 * The class sets up a <code>JTree</code> of category choices in a collapsible pane,
 * and lists the svg shape files of the directory set by the preference, or of the
 * default shapes directory (specified in Res.properties as ShapesDir) if none is set.</p>
 *
 * @see com.gallarel.util.FileUtils
 */
public class AppShapesGallery extends ShapesGallery implements ProjectListener {
 

  /**
   * Collapsible pane holding the category tree; the tree stays hidden until a project is opened.
   */
  protected JXTaskPane treePane;
  
  public AppShapesGallery(MainDialog app) {
    super(app);
  }


   
  /**
   * Sets up the Category Chooser and its pane
   * @return JComponent the panel holding the chooser pane
   */
  protected JComponent createButtonArea() {
    // first the category dir chooser - start collapsed
    treePane = new JXTaskPane();
    treePane.setOpaque( false );
    treePane.setTitle("Select Category");
    treePane.setCollapsed( true );
    JComponent contents = (JComponent) treePane.getContentPane();
    contents.setOpaque( false );
    ((JComponent) contents.getParent()).setOpaque( false );
    ((JComponent) ((JComponent) contents.getParent()).getParent()).setOpaque( false );
        
    contents.setLayout(new BorderLayout());
    contents.setBorder(BorderFactory.createEmptyBorder());
    
    ((AppFrame) app).addProjectListener( this );
    treePane.addPropertyChangeListener("animationState", new ShapesGalleryExpandListener(this));
  
  
    // now initialize the JTree
    shapesRoot = new File(Res.get("ComponentsDir") + File.separator + Res.get("ShapesDir"));
    // The root directory node is hidden, so its subdirectories appear as top-level categories.
    eTree = new JTree(new DefaultTreeModel(getShapesRoot()));
    eTree.setShowsRootHandles(true);
    eTree.setRootVisible(false);
        
    eTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    eTree.addTreeSelectionListener(new ShapesCategorySelectionListener(this));
        
    // remove the icons
    ((DefaultTreeCellRenderer) eTree.getCellRenderer()).setClosedIcon(null);
    ((DefaultTreeCellRenderer) eTree.getCellRenderer()).setOpenIcon(null);
    ((DefaultTreeCellRenderer) eTree.getCellRenderer()).setLeafIcon(null);
    
    // Hidden until a project opens or is created.
    eTree.setVisible( false );
    
    // create a scroll pane to host the tree
    JScrollPane treeScroller = new JScrollPane(eTree);
    treeScroller.setBorder(
                  BorderFactory.createMatteBorder(0, 1, 1, 1, // make it look like part of the panel
                      UIManager.getColor("TaskPane.borderColor")));
    Dimension d = eTree.getPreferredSize();
    // Keeps the tree's preferred width and fixes the height at 250 pixels; taller trees scroll.
    d.height = 250;
    treeScroller.setPreferredSize( d );
      
    // add to taskpane
    contents.add(treeScroller,BorderLayout.CENTER);

    // now set up the panel that holds the pane, filling horizontally
    JPanel treePanel =  new JPanel(new GridBagLayout());
    treePanel.setOpaque( false );
    GridBagConstraints treePaneConstraints = new GridBagConstraints();
    treePaneConstraints.fill = GridBagConstraints.HORIZONTAL;
    treePaneConstraints.weightx = 1;
    treePanel.add(treePane, treePaneConstraints);
      
    
    
    return treePanel;
   
  }

  /**
   * Sets up a list of user defined shape files for the shapes directory set
   * by the preference, or the default shapes directory if none is set.
   * Each entry is the path below the shapes directory, without the file extension.
   * @return Object[]
   */
  protected Object[] getUserDefinedShapes() {
    ArrayList<String> userDefinedList = new ArrayList<String>();
    String shapeDirPath = null;
    // A null preference falls back to the default shapes directory, which ends with a separator.
    if ((shapeDirPath = Prefs.getInstance().shapesDir) == null) {
      shapeDirPath = Res.get("ComponentsDir") + File.separator + Res.get("ShapesDir") + File.separator;
    }
    // the file chooser may have navigated into the shape directory - if so, then
    // we need to trim it back by one level...
    if (shapeDirPath.endsWith(".svg") || shapeDirPath.endsWith("Originals")) {
      int index = shapeDirPath.lastIndexOf(File.separator);
      if (index >= 0) {
        shapeDirPath = shapeDirPath.substring(0, index);
      }
    }

    File shapeDir = new File(shapeDirPath);

    if (shapeDir.exists()) {
      // make sure the list contains all dirs since shape dir
      String dirList = shapeDir.getName() + File.separator;
      if (shapeDir.getName().equals(Res.get("ShapesDir"))) {
      	// no list  to prepend 
      	dirList = "";
      } else {
        File parent = shapeDir.getParentFile();
        // Walks upward until it meets the folder named like ShapesDir; for a directory outside
        // that tree it stops at the filesystem root.
        while (parent != null && !parent.getName().equals(Res.get("ShapesDir"))) {
          dirList = parent.getName() + File.separator + dirList;
          parent = parent.getParentFile();
        }
      } 
      // listFiles returns null for a path that is not a directory or cannot be read.
      File[] svgFiles = shapeDir.listFiles();
      for(int i=0; i<svgFiles.length; i++) {
        // The extension check ignores case, so ".SVG" files are listed too.
        if (svgFiles[i].getName().toLowerCase().endsWith(".svg")) {
        		userDefinedList.add(dirList + FileUtils.getFileNameExtensionRemoved(svgFiles[i].getName()));
        }
      }
    }

    return userDefinedList.toArray();
  }

  @Override
  protected boolean isOriginalShapesPath(String path) {
    // Anything directly in or ending at an "Originals" directory counts as an original shape path,
    // as well as whatever the superclass accepts.
    if (path.endsWith(File.separator + "Originals") || // if dir or file is in this dir
         super.isOriginalShapesPath(path)) {
      return true;
    }
    return false;
  }
  
  public void projectAction(ProjectEvent event) {
    switch (event.getEvent()) {
      // OPENED, NEW and SHAPE_ADDED fall through to one branch that shows the tree and refreshes
      // it when expanded.
      case OPENED:
      case NEW:
      case SHAPE_ADDED:
        // show the category chooser if was hidden
        if (eTree != null) {
          eTree.setVisible(true);
        }
        // update the display if task pane isn't collapsed (i.e. it's visible)
        if (!treePane.isCollapsed()) {
          SwingUtilities.invokeLater(new ShapesGalleryOpenedTask(this));
        }
        break;
      case CLOSED:
        // Hide the category chooser if it was showing
        if (eTree != null) {
          eTree.setVisible(false);
        }
        break;
    }
  }
  
  protected void popupVisibleAction() {
    // select the category of the preferred shapes directory when a project is open
    if (app.getCommander().project != null) {
      // A null shapesDir preference makes this File constructor throw, unlike the null fallback in
      // getUserDefinedShapes.
      File dir = new File(Prefs.getInstance().shapesDir);
      // A missing preferred directory falls back to the Originals category under the shapes root.
      if (!dir.exists()) {
        // default to Originals directory
      	dir = new File(shapesRoot, "Originals");
      } else {
      	// validate it's a directory location
          dir = FileUtils.validateImageDir(dir);
      }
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
    popupPanel = createPopupPanel();
    return header;
  }

  /**
   * Sets up the JList of shape icons for the parent class
   * @param list JList - the component
   * @return JComponent the scrollable list
   */
  protected JComponent createListPane(JList list) {
    list.setCellRenderer(new ShapesListCellRenderer());
    // A prototype cell value lets the list size every row from one renderer component instead of
    // measuring each entry.
    list.setPrototypeCellValue(list.getCellRenderer().getListCellRendererComponent(list, null, 0, false, false));
    return LookAndFeel.getInstance().createScrollPane(list);
  }
}
