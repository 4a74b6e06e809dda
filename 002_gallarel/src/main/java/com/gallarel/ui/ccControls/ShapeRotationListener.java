/*
 * Copies the rotation slider's value into the shape editor's text field and, when the drag
 * finishes, rotates each shape in currObjs whose rotation differs. Each changed shape gets its own
 * undo edit, followed by a render and a dirty flag.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ShapeRotationListener implements ChangeListener
{
  private CCShapeEdit shapeEdit;

  ShapeRotationListener(CCShapeEdit i)
  {
    this.shapeEdit = i;
  }

  public final void stateChanged(ChangeEvent ev)
  {
    JSlider slider = (JSlider)ev.getSource();
    int rotationValue = slider.getValue();

    // Unlike the image listener, inProcess here only stops the text field update; the rotation
    // below is still applied when the slider settles.
    if (!shapeEdit.inProcess)
      shapeEdit.rotationFld.setText(String.valueOf(rotationValue));


    if (!slider.getValueIsAdjusting())
    {
      PageObject po;
      for (Iterator<PageObject> iter = shapeEdit.currObjs.iterator(); iter.hasNext() ;)
      {
        po = iter.next();
        int oldRotationValue = po.getPropertyValueInt("rotation");

        if (rotationValue != oldRotationValue)
        {
          // The undo edit stores the old rotation, so it must be created before adjustRotation
          // changes it.
          Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(po, oldRotationValue));
          ((ShapeObject)po).adjustRotation(rotationValue);
          po.getParentComponent().redraw = true;
          Builder.mainDialog.getCanvas().render();
          Builder.mainDialog.setProjectDirty();
        }
      }
    }
  }
}
