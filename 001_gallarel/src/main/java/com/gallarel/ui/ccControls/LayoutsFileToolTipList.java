package com.gallarel.ui.ccControls;

import com.gallarel.util.FileUtils;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JList;

/**
 * A list whose tooltip names the layout file under the mouse.
 */
final class LayoutsFileToolTipList extends JList {
    private CCLayouts layouts;
    LayoutsFileToolTipList(CCLayouts layouts) {
        this.layouts = layouts;
    }

  // Show the file name without its extension as the tooltip
  public final String getToolTipText(MouseEvent evt) {
    // Get item index
    int index = this.locationToIndex(evt.getPoint());
    // locationToIndex gives -1 for an empty list, and then no tooltip is shown.
    if (index >= 0) {
      // Get item
      File file = (File)this.layouts.fileList.get(index);
      return FileUtils.getFileNameExtensionRemoved(file.getName());
    }
    else {
      return null;
    }
  }

}
