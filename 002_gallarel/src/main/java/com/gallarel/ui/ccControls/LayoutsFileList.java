/*
 * A list whose tooltip for the item under the mouse is that item's file name without its
 * extension, read from layouts.fileList.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.util.FileUtils;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JList;

final class LayoutsFileList extends JList
{
	private CCLayouts layouts;

	LayoutsFileList(CCLayouts l)
	{
		this.layouts = l;
	}

  public final String getToolTipText(MouseEvent evt)
    {
      // Get item index
      int index = locationToIndex(evt.getPoint());
 
      // locationToIndex returns -1 for an empty list, and returning null then shows no tooltip;
      // fileList must match the list's items index for index.
      if (index >= 0)
        {
          File file = (File)layouts.fileList.get(index);
          String paragraph = FileUtils.getFileNameExtensionRemoved(file.getName());
          return paragraph;
        }
      else
        return null;
    }
}
