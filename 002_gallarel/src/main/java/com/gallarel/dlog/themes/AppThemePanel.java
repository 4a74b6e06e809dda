/*
 * Shows cover designs found under a theme folder, previews the selected cover and paints that
 * cover's background behind a fixed grid of portrait activity-page thumbnails. The constructor
 * lays out every component with absolute bounds and builds the thumbnail grid once. buildThemeList
 * then walks the folders to fill the list and the themeDirs map, and selects the first entry. That
 * selection fires valueChanged, which loads the preview and calls updatePageThumbnails; both look
 * up the entry's folder through getThemeDirPath. buildThemeList must run before any selection can
 * exist.
 */
package com.gallarel.dlog.themes;

import com.gallarel.model.Page;
import com.gallarel.model.PageTemplate;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileComparator;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ImageComponent;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;
import org.netbeans.spi.wizard.WizardPage;

/**
 * <p>Title: [MediaMix]</p>
 * <p>Description: </p>
 * Applet version of ThemePanel
 */

public class AppThemePanel extends WizardPage implements ListSelectionListener {
  protected JList directoryList;
  protected ImageComponent pagePreview = new ImageComponent();
  private JPanel thumbnailPanel;
  private JScrollPane thumbScroller;
  /**
   * Starts empty so updatePageThumbnails loops zero times when the portrait template folder is
   * missing.
   */
  private File[] pageFiles = new File[0];
  /**
   * Maps each list entry (an image name without its extension) to its folder; a name found in two
   * folders keeps the folder seen last, while the list shows the name twice.
   */
  private Map<String, File> themeDirs = new HashMap<String, File>();
  protected ImageComponent[] thumbnails;
  static Logger logger = Logger.getLogger(ThemePanel.class);

  public AppThemePanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void jbInit() throws Exception {
    this.setLayout(null);
    this.setPreferredSize(new Dimension(430, 436));
    JLabel jLabel1 = new JLabel("Cover Designs");
    jLabel1.setBounds(new Rectangle(10, 0, 100, 16));

    // buildThemeList and recursivelyAddThemes cast this model to DefaultListModel, so it must stay
    // that type.
    directoryList = new JList<Object>(new DefaultListModel());
    directoryList.setFixedCellHeight(18);
    directoryList.setName("DirectoryCover");
    directoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Selection changes drive valueChanged, which updates the preview and the thumbnail grid.
    directoryList.getSelectionModel().addListSelectionListener(this);
    directoryList.setCellRenderer(new CellRenderer());
    JScrollPane jScrollPane1 = new JScrollPane(directoryList);
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                            VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.
        HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setRequestFocusEnabled(false);
    jScrollPane1.setBounds(new Rectangle(10, 17, 200, 240));

    JLabel jLabel2 = new JLabel("Preview");
    jLabel2.setBounds(new Rectangle(220, 0, 100, 16));
    pagePreview.setBorder(BorderFactory.createLineBorder(Color.lightGray, 2));

    pagePreview.setBounds(new Rectangle(220, 17, 180, 240));
    pagePreview.setLayout(null);

    JLabel jLabel3 = new JLabel("Activity Pages included with the selected cover");
    jLabel3.setBounds(new Rectangle(10, 260, 390, 16));

    thumbnailPanel = new JPanel();
    thumbnailPanel.setLayout(null);
    thumbScroller = new JScrollPane(thumbnailPanel);
    thumbScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                            VERTICAL_SCROLLBAR_ALWAYS);
    thumbScroller.setRequestFocusEnabled(false);
    thumbScroller.setBounds(new Rectangle(10, 277, 390, 160));
    thumbScroller.getVerticalScrollBar().setUnitIncrement(40);
    thumbScroller.getVerticalScrollBar().setBlockIncrement(80);

    this.add(jLabel1);
    this.add(jScrollPane1);
    this.add(jLabel2);
    this.add(pagePreview);
    this.add(jLabel3);
    this.add(thumbScroller);
    initTemplateList();
    // Sizes the scrolled panel so its last row is reachable: 13 files give rows 0 to 2, the last y
    // is 161, so the height is 232.
    if (thumbnails != null && thumbnails.length > 0) {
      Dimension d = new Dimension(362,
                                  thumbnails[thumbnails.length -
                                  1].getY() + 71);
      this.thumbnailPanel.setPreferredSize(d);
      this.thumbScroller.getVerticalScrollBar().setValue(0);
    }
  }

  /**
   * Loads the portrait page template images into a grid of thumbnails.
   */
  private void initTemplateList() throws Exception{
    // The last folder name is the PageTemplateDir value joined directly to "Portrait", with no
    // separator between them.
    File f = new File(Res.get("ComponentsDir") + File.separator +
                  Res.get("TemplateDir") + File.separator +
                  Res.get("PageTemplateDir") + "Portrait");
      if (f.exists()) {
        pageFiles = f.listFiles(new UsableFileFilter(new String[] {"jpg", "png"}));
        thumbnails = new ImageComponent[pageFiles.length];
        int yIndex = 0;
        for (int i = 0; i < pageFiles.length; i++) {
          // Six thumbnails per row; yIndex moves down one row at each multiple of six.
          if (i > 0 && i%6 == 0)
            yIndex++;
          thumbnails[i] = new ImageComponent();
          // Cells are 62 wide and 80 tall, each holding a 52 by 70 image; for i = 7, x = 63 and y
          // = 81.
          thumbnails[i].setBounds(1 + (i%6 * 62), 1 + (yIndex * 80),
                                  52, 70);
          thumbnails[i].setFitInFlag(true);
          thumbnails[i].setImageFilePath(pageFiles[i].getAbsolutePath());
          thumbnailPanel.add(thumbnails[i]);
        }
      }
  }

  public void valueChanged(ListSelectionEvent e) {
    // Skips the intermediate events fired while a selection is still changing.
    if (!e.getValueIsAdjusting()) {
      if (directoryList.getSelectedIndex() >= 0) {
        //get cover image name based on directory selection
        //fill preview panel
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String selection = (String)directoryList.getSelectedValue();
        String path = getThemeDirPath(selection);
        // Tries name.jpg.thumb first, then name.jpg, then falls back to name.png without checking
        // that it exists.
        String coverImageFileName = selection + ".jpg.thumb";
        File tempImageFile = new File(path,coverImageFileName);
        if (!tempImageFile.exists())
          coverImageFileName = selection + ".jpg";
        try {
          File f = new File(path, coverImageFileName);
          if (!f.exists())
            f = new File(path, selection + ".png");
          pagePreview.setImageFilePath(f.getAbsolutePath()); //this could be a jpg or png file so check for both and get the file that exists
          pagePreview.setVisible(true);
          pagePreview.repaint();
          //fill thumb panel
          updatePageThumbnails();
          thumbScroller.setVisible(true);
        }
        catch (Throwable w) {
          ErrorHandler.handleError(w,"Error, unable to load preview image.");
        }
        setCursor(Cursor.getDefaultCursor());
      }
      else {
        //this clears the file name and more importantly the existing image from the
        //ImageComponent
        pagePreview.imagePath = null;
        pagePreview.setVisible(false);
        pagePreview.repaint();
        thumbScroller.setVisible(false);
      }
    }
  }

  /**
   * Reads the selected cover's .xml template and, if its directoryPageBackground property names an
   * image, draws that image as the background of every portrait thumbnail.
   */
  private void updatePageThumbnails() {
    if (directoryList.getSelectedIndex() >= 0) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      String selection = (String)directoryList.getSelectedValue();
      String themeDirPath = getThemeDirPath(selection);
      File file = new File(themeDirPath,selection + ".xml");
      if (file.exists()) {
        Page p = PageTemplate.importPageFromPageTemplateFile(file);
        //now we need to get the background properties image
        if (p != null) {
          // The property value is a file name resolved against the theme's own folder.
          String b = (String)p.getPropertyValue("directoryPageBackground");
          if (b != null) {
            File coverImageFile = new File(themeDirPath,b);
            try {
              BufferedImage tempImage = null;
              // One 70 by 70 thumbnail is built once and shared by all grid entries; if loading
              // fails the error is only logged and the thumbnails keep their previous background.
              BufferedImage coverImage = ImageToolKit.getThumbnail(coverImageFile.getAbsolutePath(),70,70);
              for (int i = 0; i < pageFiles.length; i++) {
                if (i < pageFiles.length) {
                  thumbnails[i].setBackgroundImage(coverImage);
                }
                thumbnails[i].repaint();
              }
            }
            catch (Exception w) {
              logger.debug(w);
            }
          }
        }
      }
      setCursor(Cursor.getDefaultCursor());
    }
  }
  /**
   * Entries not in themeDirs fall back to the default background folder from Res.
   */
  private String getThemeDirPath(String selection) {
    File dir = themeDirs.get(selection);
    if (dir != null)
      return dir.getAbsolutePath();
    return Res.get("ComponentsDir") + File.separator + Res.get("BackgroundDir");
  }

  /**
   * Clears the list and the name-to-folder map, picks the root folder, adds every valid theme
   * found under it and selects the first entry.
   */
  public void buildThemeList(String rootDir) {
    // removeAll removes child components, not list entries, so the model is cleared separately.
    directoryList.removeAll();
    ((DefaultListModel)directoryList.getModel()).clear();
    themeDirs.clear();
    // A null root means the default background folder; otherwise the themeSubFolder wizard value,
    // when set, is appended as a subfolder.
    if (rootDir == null) {
      rootDir = Res.get("ComponentsDir") +
                File.separator + Res.get("BackgroundDir");
    } else {
      //add this to the current theme dir and continue
       String myThemeDir = (String)this.getWizardData("themeSubFolder");
       if (myThemeDir != null) {
         rootDir = rootDir.concat(File.separator.concat(myThemeDir));
       }
    }
    File themeFile = new File(rootDir);
    //get the files in this directory.  Filter and paste in list
    if (themeFile.exists() && themeFile.isDirectory() && themeFile.canRead()) {
      recursivelyAddThemes(themeFile);
    }
    directoryList.updateUI();
    // On an empty list this selects nothing, so validateContents then reports
    // Mix_AllThemesFiltered.
    directoryList.setSelectedIndex(0);
  }

  /**
   * Depth-first walk: entries are sorted with FileComparator, subfolders are entered where they
   * fall in that order, and each valid cover adds its name to the list and its folder to
   * themeDirs.
   */
  private void recursivelyAddThemes(File dir) {
    if (dir.isDirectory()) {
      File[] files = dir.listFiles();
      // listFiles returns null for an unreadable folder, which is skipped.
      if (files != null && files.length > 0) {
        Arrays.sort(files, FileComparator.INSTANCE);
        for (int cntr = 0; cntr < files.length; cntr++) {
          if (files[cntr].isDirectory())
            recursivelyAddThemes(files[cntr]);
          else if (isValidTheme(files[cntr])) {
            String imageFile = FileUtils.
                                            getFileNameExtensionRemoved(files[cntr].
                getName());
            ((DefaultListModel)directoryList.getModel()).addElement(imageFile);
            themeDirs.put(imageFile, files[cntr].getParentFile());
          }
        }
      }
    }

  }

  /**
   * A .jpg or .png file (case-insensitive) counts as a cover only if a file with the same base
   * name and .xml extension sits beside it; Beach.jpg with Beach.xml qualifies.
   */
  private boolean isValidTheme(File fileToCheck) {
    boolean result = false;
    String fileName = fileToCheck.getName().toLowerCase();

    //a valid theme directory  has a [PAGECOVER] template definition file.
    //[PAGECOVER] files are both xml [PAGECOVER].xml and an image files [PAGECOVER].jpg. A
    //thumbnail files [PAGECOVER].jpg.thumb speeds up imaging the screen.
    //iterate folders looking for files with the same name as image files with xml extension
    if (fileName.endsWith(".png")||fileName.endsWith(".jpg")) {
      //checking to see if the template xml exists
      String name = FileUtils.getFileNameExtensionRemoved(fileToCheck.getName());
      File f = fileToCheck.getParentFile();
      if (new File(f,name + ".xml").exists()) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Returns the message to show when the page cannot be completed, or null to let the wizard
   * continue.
   */
  protected String validateContents(Component arg0, Object arg1) {
    // An empty list is reported ahead of a missing selection so the user learns why nothing can be
    // chosen.
    if (directoryList.getModel().getSize() == 0) return Res.get("Mix_AllThemesFiltered");
    else if(directoryList.getSelectedIndex() < 0) return Res.get("Mix_NoThemeMsg");
    else return null;
  }

  /**
   * For the list, the stored value is the selected cover name, or null when nothing is selected;
   * other components use the WizardPage default.
   */
  protected Object valueFrom(Component arg0) {
    if (arg0 instanceof JList) {
      String string = null;
      JList list = (JList) arg0;
      if (list.getSelectedIndex() >= 0) string = (String)list.getSelectedValue();
      return string;
    } else return super.valueFrom(arg0);
  }

  /**
   * Supplies the step title from the Res resource table.
   */
  public static String getDescription() {
    return Res.get("Mix_Theme");
  }

  /**
   * Draws every list entry as its text with the same icon, using the list's selection colours for
   * selected rows.
   */
  public class CellRenderer extends DefaultListCellRenderer {
    // JList list, Object value, int index, boolean isSelected, boolean cellHasFocus

    private ImageIcon projectIcon;

    public CellRenderer() {
      // The icon is loaded from the classpath once per renderer and reused for every cell.
      projectIcon = new ImageIcon(this.getClass().getResource("/images/dlg/newproject.png"));
    }

    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus) {

      // The value is the cover name string added by recursivelyAddThemes.
      String item = value.toString();
      this.setText(item);
      this.setIcon(projectIcon);

      if (isSelected) {
        super.setForeground(list.getSelectionForeground());
        super.setBackground(list.getSelectionBackground());
      } else {
        super.setForeground(list.getForeground());
        super.setBackground(list.getBackground());
      }

      setFont(list.getFont());

      // Returns this single renderer instance for every cell, so it is reconfigured on each call.
      return this;

    }

  }

}
