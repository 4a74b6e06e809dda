/*
 * Mirrors the stamp edit's opacity slider into its text field. Once dragging ends, it applies a
 * changed opacity to the current object with an undo entry, a redraw and a dirty project flag.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OpacitySliderListener implements ChangeListener
{
	private CCStampEdit edit;
	
	OpacitySliderListener(CCStampEdit edit)
	{
		this.edit = edit;
	}
	
	@Override
	public final void stateChanged(ChangeEvent evt)
	{	 
		JSlider opacitySlider = (JSlider) evt.getSource();
		int opaque = opacitySlider.getValue();
		
		if(edit.inProcess == false)
		{
			edit.opacityFld.setText(String.valueOf(opaque));
    	
			float newOpacity;
			// The slider value is a percent, so 75 becomes 0.75f; nothing is applied while
			// dragging or when the value is unchanged.
			if(opacitySlider.getValueIsAdjusting() != true && (newOpacity = (float) opaque/100.0f) != edit.currObj.opacity)
			{
				// The old opacity is recorded for undo before adjustOpacity replaces it.
				Builder.mainDialog.getUndo().postEdit(new Undo_OpacityEdit(edit.currObj, edit.currObj.opacity));
				edit.currObj.adjustOpacity(newOpacity);
			
				edit.currObj.getParentComponent().redraw = true;
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}
		}
	}
}
