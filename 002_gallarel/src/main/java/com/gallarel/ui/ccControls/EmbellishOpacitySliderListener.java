/*
 * Reacts to an opacity slider by copying its value into the editor's text field and, once the drag
 * ends, setting that value as the opacity of each object in currObjs whose opacity differs. All of
 * those changes go into a single undo edit, and the canvas is then rendered and the project marked
 * dirty.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EmbellishOpacitySliderListener implements ChangeListener
{
	private CCEmbellishEdit embellishEdit;

	EmbellishOpacitySliderListener(CCEmbellishEdit e)
	{
		this.embellishEdit = e;
	}

  public final void stateChanged(ChangeEvent ev)
  {
    
		JSlider slider = (JSlider)ev.getSource();
		
		int opacityValue = slider.getValue();
		
		// While inProcess is set, the editor is setting its controls itself, so the whole handler
		// is skipped: the text field is not updated and no opacity changes.
		if (!embellishEdit.inProcess)
		{
		  embellishEdit.opacityFld.setText(String.valueOf(opacityValue));


    // Changes are applied only on the last event of a drag, so one drag makes one undo step rather
    // than one per step along the way.
    if (!slider.getValueIsAdjusting())
    {
    	// The slider value is divided by 100, so a value of 75 gives an opacity of 0.75.
    	float f = (float)opacityValue/100f;

      Undo_OpacityEdit opacityEdit = null;
      PageObject po;
      for (Iterator<PageObject> iter = embellishEdit.currObjs.iterator(); iter.hasNext() ;)
      {
        po = iter.next();
        
        if (f != ((EmbellishObject)po).opacity)
        {
          // The first changed object creates the edit and later ones are added to it, each with
          // its old opacity recorded before adjustOpacity replaces it.
          if (opacityEdit == null)
            opacityEdit = new Undo_OpacityEdit(po, ((EmbellishObject)po).opacity); 
          else
            opacityEdit.addElement(po, ((EmbellishObject)po).opacity);
          
    			((EmbellishObject)po).adjustOpacity(f);
    			po.getParentComponent().redraw = true;
    		}
    	}

      // A null edit means no object changed, so nothing is posted, rendered or marked dirty.
      if (opacityEdit != null)
      {
        Builder.mainDialog.getUndo().postEdit(opacityEdit);
        Builder.mainDialog.getCanvas().render();
		    Builder.mainDialog.setProjectDirty();
      }
		}
		}
	}
}
