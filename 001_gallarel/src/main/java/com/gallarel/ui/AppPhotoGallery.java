package com.gallarel.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.PhotoGallery;
import com.gallarel.framework.ui.PhotoList;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTaskPane;

/**
 * Extends the class <code>PhotoGallery</code> to be
 * application specific.<p>
 * The class sets up the 'Folder Chooser' and the JList of images.</p>
 * @see com.gallarel.util.FileUtils
 */
public class AppPhotoGallery extends PhotoGallery implements ProjectListener {
  
  /**
   * Collapsible "Select Folder" pane; it holds only a waiting message until the folder chooser is
   * built.
   */
  protected JXTaskPane chooserPane;
  protected JLabel chooserMsg;
  protected JXPanel msgPanel;
  
  public AppPhotoGallery(MainDialog app, String title) {
    super(app, title);
    // Blanks the title that the superclass constructor was given.
    setTitle("");
  }
  
 
  /**
   * Sets up the Folder chooser and its pane
   * @return JComponent the panel holding the chooser pane
   */
  protected JComponent createButtonArea() {
    // first the dir chooser - start collapsed
    chooserPane = new JXTaskPane();
    chooserPane.setOpaque( false );
    chooserPane.setTitle("Select Folder");
    chooserPane.setCollapsed( true );
    JComponent contents = (JComponent) chooserPane.getContentPane();
    // The task pane wraps its content in two container layers, so all three layers are made
    // transparent to let the gallery background show through.
    contents.setOpaque( false );
    ((JComponent) contents.getParent()).setOpaque( false );
    ((JComponent) ((JComponent) contents.getParent()).getParent()).setOpaque( false );
        
    contents.setLayout(new BorderLayout());
    contents.setBorder(BorderFactory.createEmptyBorder());
    
    ((AppFrame) app).addProjectListener( this );
    // Expanding or collapsing the pane is followed through its "animationState" property.
    chooserPane.addPropertyChangeListener("animationState", new PhotoGalleryExpandListener(this));
    
    // create the message & panel which wraps it
    chooserMsg = new JLabel("<html><center>The directory list will appear when an album is open.</center></html>");
    msgPanel = new JXPanel(new BorderLayout());
    
    // The bottom and side borders only, so the message reads as part of the task pane above it.
    msgPanel.setBackgroundPainter( 
                LookAndFeel.getInstance().getControlPanelPainter());      
    msgPanel.setBorder(
        BorderFactory.createMatteBorder(0, 1, 1, 1, // make it look like part of the panel
             UIManager.getColor("TaskPane.borderColor")));
      
    msgPanel.add(chooserMsg, BorderLayout.CENTER);
    
     // add to taskpane
    contents.add(msgPanel,BorderLayout.CENTER);

    // now set up the panel that holds the pane, filling horizontally
    JPanel chooserPanel =  new JPanel(new GridBagLayout());
    chooserPanel.setOpaque( false );
    GridBagConstraints chooserPaneConstraints = new GridBagConstraints();
    chooserPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
    chooserPaneConstraints.weightx = 1;
    // Horizontal fill with weight 1 stretches the pane across the full header width.
    chooserPanel.add(chooserPane, chooserPaneConstraints);

        
    return chooserPanel;
   
  }

  protected void handleOpenAction( ActionEvent e ) {
    if (openAction != null) {
      openAction.actionPerformed( e );
    }
  }
  
  /**
   * Selects the preferred image folder if the chooser exists; otherwise the first call starts
   * building it.
   */
  protected void popupVisibleAction() {
    File dir = new File(Prefs.getInstance().imageDir);
    dir = FileUtils.validateImageDir(dir);
    if (chooser != null) {
      chooser.setSelectedFile(dir);
    } else {
      // While the chooser is null, each call starts another loader if a project is open.
      initChooser();
    }
  }
  
  /**
   * Starts loading the folder chooser in a separate thread
   * when a project is open.
   */
  protected void initChooser() {
    // update message as 'dir list builder' will take a while
    Thread loader = new PhotoFolderChooserLoader(this);
    // only load contents if a project is open
    if (Builder.mainDialog.getCommander().project != null) {
      chooserMsg.setText("<html><center>Building directory list. Please wait...</center></html>");
      loader.start();
    }
  }
  
 
  /**
   * Shows the chooser when a project opens or is created and hides it on close; a collapsed pane
   * needs no refresh.
   */
  public void projectAction(ProjectEvent event) {
    switch (event.getEvent()) {
      case OPENED:
        // show the dir chooser if was hidden
        if (chooser != null) {
          chooser.setVisible(true);
        }
        // update the display if task pane isn't collapsed (i.e. it's visible)
        if (!chooserPane.isCollapsed()) {
          // Queued on the event dispatch thread so the revalidation runs after the event is
          // handled.
          SwingUtilities.invokeLater(new PhotoGalleryRevalidator(this));
        }
        break;
      case CLOSED:
        if (chooser != null) {
          chooser.setVisible(false);
        }
        break;
      case NEW:
        // show the dir chooser if was hidden
        if (chooser != null) {
          chooser.setVisible(true);
        }
        // update the display if task pane isn't collapsed (i.e. it's visible)
        if (!chooserPane.isCollapsed()) {
          SwingUtilities.invokeLater(new PhotoGalleryRefresher(this));
        }
        break;
    }
  }

/**
 * Sets up the title area and the folder chooser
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
   * Sets up the JList of photo icons for the parent class
   * @param list PhotoList the component
   * @return JComponent the scrollable list
   */
  protected JComponent createPhotoListPane(PhotoList list) {      
    return LookAndFeel.getInstance().createScrollPane(list);
  }
}
