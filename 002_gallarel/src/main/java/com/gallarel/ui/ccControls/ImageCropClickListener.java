/*
 * Turns a click on a three-by-three grid of 20-pixel cells into a crop move for each image in the
 * editor's currObjs, then marks the first object's parent for redraw, renders and flags the
 * project as changed. Clicks are ignored while moveBtn is disabled.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

final class ImageCropClickListener extends MouseAdapter
{
	private CCImageEdit imageEdit;

  ImageCropClickListener(CCImageEdit e)
	{
		this.imageEdit = e;
	}

  public final void mouseClicked(MouseEvent event)
    {
      if (imageEdit.moveBtn.isEnabled())
        {
          Point pt = event.getPoint();
          int position = 0;
          
          // Each column is 20 pixels wide: x from 0 to 20 is column 1, 21 to 40 is column 2 and 41
          // to 60 is column 3; any other x leaves the position at 0.
          if (pt.x >= 0 && pt.x <= 20)
            position = 1;
          else if (pt.x >= 21 && pt.x <= 40)
            position = 2;
          else if (pt.x >= 41 && pt.x <= 60)
            position = 3;
            
          if (position > 0)
            {
              // Each row down adds 3: y from 21 to 40 adds 3 and y from 41 to 60 adds 6, so a
              // click at (30, 50) gives 2 + 6 = 8.
              if (pt.y >= 21 && pt.y <= 60)
                {
                  if (pt.y >= 41)
                    position += 6;
                    else if (pt.y >= 21 && pt.y <= 40)
                    position += 3;
                }
            }
            
          // the centre cell (5) does not move the crop
          if (position != 5)
            {
              PageObject po;
              // Each object is cast to ImageObject, so currObjs must hold only images here or the
              // cast throws.
              for (Iterator<PageObject> iter = imageEdit.currObjs.iterator(); iter.hasNext() ;)
                {
                  po = iter.next();
                  ((ImageObject)po).moveCrop(position);
                }
                
              ((PageObject)imageEdit.currObjs.get(0)).getParentComponent().redraw = true;
  
              Builder.mainDialog.getCanvas().render();
              Builder.mainDialog.setProjectDirty();
            }
        }
    }
}
