package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * Softness slider listener. Simply uses the softness property. 
 *
 */
final class BevelSoftnessListener implements ChangeListener {

	private CCTextArt textArt;
	
	/**
	 * Construct a new instance.
	 * @param art the text art control, used for retrieving and updating text.
	 */
	BevelSoftnessListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ride the state changed processing for the bevel softness slider.
	 * @param evt the event object
	 */
	public final void stateChanged(ChangeEvent evt) {
		// Skipped while the style editor is loading values into the controls.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}

		JSlider source = (JSlider) evt.getSource();
		int newSoftness = source.getValue();
		textArt.bevelSoftnessField.setText(String.valueOf(newSoftness));
		
		// Properties and one undo edit for all selected objects are written only on release.
		if (!source.getValueIsAdjusting()) { //done adjusting
			Undo_ObjectsProperty undoObj = null;
			for (PageObject obj : textArt.textArtObjects) {
				float oldSoftness = (float) obj.getPropertyValueDouble("bevelSoftness");
				String tempOldSoftness = obj.getPropertyValue("bevelSoftness");
				// An unset softness is recorded as the default so undo can restore the softness
				// that was shown.
				if (tempOldSoftness == null) { //value was null
					oldSoftness = TextArtObject.DEFAULT_BEVEL_SOFTNESS;
				}
				
				if (undoObj == null) {
					undoObj = new Undo_ObjectsProperty(obj, "Bevel Softness", "bevelSoftness", Float.toString(oldSoftness));	
				} else {
					undoObj.addElement(obj, Float.toString(oldSoftness));
				}
				// The raw slider value is stored as the softness, with no scaling.
				obj.setPropertyValueDouble("bevelSoftness", newSoftness);
				obj.getParentComponent().redraw = true;
			}
			if(undoObj != null) {
				Builder.mainDialog.getUndo().postEdit(undoObj);
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}
		}
	}
}
