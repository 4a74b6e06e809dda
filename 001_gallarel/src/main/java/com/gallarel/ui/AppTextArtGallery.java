package com.gallarel.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.TextArtGallery;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Extends the class <code>TextArtGallery</code>  to be
 * application specific.<p>
 * The class sets up the scrollable list and the title area of the gallery.</p>
 */
public class AppTextArtGallery extends TextArtGallery {
  
  public AppTextArtGallery(MainDialog app) {
    super(app);
  }
   
  protected JComponent createListPane(JList list) {
    list.setCellRenderer(new TextArtListCellRenderer());
    // A prototype cell value lets the list size every row from one renderer component instead of
    // measuring each entry.
    list.setPrototypeCellValue(list.getCellRenderer().getListCellRendererComponent(list, null, 0, false, false));
    return LookAndFeel.getInstance().createScrollPane(list);
  }
  
  /**
   * Header has only the title area, with no chooser or popup panel.
   */
  protected JComponent createHeader() {
    Box  header = Box.createVerticalBox();
    header.add(Box.createVerticalStrut(3));
    header.add(createTitleArea());
    return header;
  }

}
