/*
 * Copies the rotation slider's value into the image editor's text field and, when the drag ends,
 * rotates each object in currObjs whose rotation differs. Each changed object gets its own undo
 * edit, followed by a render and a dirty flag.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ImageRotationListener implements ChangeListener
{
	private CCImageEdit imageEdit;

	ImageRotationListener(CCImageEdit i)
	{
		this.imageEdit = i;
	}

	public final void stateChanged(ChangeEvent ev)
  {
		// The whole handler, including the text field update, is skipped while the editor is
		// setting its controls itself.
		if (!imageEdit.inProcess)
		{
    	JSlider slider = (JSlider)ev.getSource();
			int rotationValue = slider.getValue();
			imageEdit.rotationFld.setText(String.valueOf(rotationValue));
      if (!slider.getValueIsAdjusting())
      {
        PageObject po;
				for (Iterator<PageObject> iter = imageEdit.currObjs.iterator(); iter.hasNext() ;)
        {
        	po = iter.next();
    			int oldRotationValue = po.getPropertyValueInt("rotation");

          if (rotationValue != oldRotationValue)
          {
						// The old rotation goes into the undo edit before adjustRotation replaces
						// it; unlike the opacity listener, each object gets a separate edit.
						Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(po, oldRotationValue));
       			((ImageObject)po).adjustRotation(rotationValue);
       			po.getParentComponent().redraw = true;
        		Builder.mainDialog.getCanvas().render();
			      Builder.mainDialog.setProjectDirty();
          }
        }
      }
		}
	}
}
