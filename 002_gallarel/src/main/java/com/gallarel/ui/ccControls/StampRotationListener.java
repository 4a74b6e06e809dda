/*
 * Keeps a single stamp's rotation in step with the slider. The value is copied to the text field
 * unless the editor is setting it itself, and when the drag ends a changed rotation is recorded
 * for undo, set on currObj, redrawn and marked as unsaved.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.ui.undo.Undo_Rotation;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StampRotationListener implements ChangeListener
{
  private CCStampEdit stampEdit;
  
  StampRotationListener(CCStampEdit st)
    {
      stampEdit = st;
    }

	public final void stateChanged(ChangeEvent ev)
  {

  	JSlider slider = (JSlider)ev.getSource();
    int rotationValue = slider.getValue();

    if (!stampEdit.inProcess)
      stampEdit.rotationFld.setText(String.valueOf(rotationValue));
        

    if (!slider.getValueIsAdjusting())
    {
	    // Only stampEdit.currObj is handled, not a list; an unchanged value posts no undo edit and
	    // causes no render.
	    int oldRotationValue = stampEdit.currObj.getPropertyValueInt("rotation");

      if (rotationValue != oldRotationValue)
        {
		      Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(stampEdit.currObj, oldRotationValue));
     			stampEdit.currObj.setRotation((int)rotationValue);
     			stampEdit.currObj.getParentComponent().redraw = true;
      		Builder.mainDialog.getCanvas().render();
		      Builder.mainDialog.setProjectDirty();
        }
      }
    }
}
