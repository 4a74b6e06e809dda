/*
 * Responds to a settled change in the theme table selection by loading the theme's preview image
 * into the panel and updating the create button. With nothing selected, it clears the preview
 * instead. Changes are ignored while the panel's buildingList flag is set.
 */
package com.gallarel.dlog.themes;

import com.gallarel.util.ErrorHandler;

import java.awt.Cursor;
import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ThemeSelectionListener
    implements ListSelectionListener
{

    private AppTemplatePanel panel;

    ThemeSelectionListener(AppTemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void valueChanged(ListSelectionEvent listselectionevent)
    {
        if(!panel.buildingList)
        {
            // Intermediate events during a drag are skipped, so the image loads once per final
            // selection.
            if(listselectionevent.getValueIsAdjusting())
                return;
            int row = panel.themeTable.getSelectedRow();
            if(row >= 0)
            {
                // The wait cursor is kept until the preview is set.
                panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                String themeName = (String)panel.themeTable.getModel().getValueAt(row, 0);
                // Column 1 holds the theme's image file, found in the background folder or below it.
                String themeDir = ((File)panel.themeTable.getModel().getValueAt(row, 1)).getParent();
                // Prefer the thumbnail, then the full JPEG, then a PNG
                File file = new File(themeDir, themeName + ".jpg.thumb");
                // If none of the three files exists, the PNG path is passed on anyway.
                if(!file.exists())
                {
                    file = new File(themeDir, themeName + ".jpg");
                    if(!file.exists())
                        file = new File(themeDir, themeName + ".png");
                }
                try
                {
                    panel.pagePreview.setImageFilePath(file.getAbsolutePath());
                    panel.pagePreview.repaint();
                    panel.createBtn.setEnabled(true);
                }
                catch(Exception exception)
                {
                    // A load failure is reported, and the cursor is still reset below.
                    ErrorHandler.handleError(exception, "Error, unable to load preview image.");
                }
                panel.setCursor(Cursor.getDefaultCursor());
            } else
            {
                // Clearing the path directly and then repainting empties the preview.
                panel.pagePreview.imagePath = null;
                panel.pagePreview.repaint();
                panel.createBtn.setEnabled(false);
            }
            // Whatever either branch set, the button's final state comes from canCreate.
            panel.createBtn.setEnabled(panel.canCreate());
        }
    }
}
