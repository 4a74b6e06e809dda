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
 * Listener for the bevel height slider.
 * 
 */
final class BevelHeightListener implements ChangeListener {
	
	private CCTextArt textArt;

	/**
	 * Construct a new instance with a reference to the text art object.
	 * @param art the text art control.
	 */
	BevelHeightListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ride the state changed processing for the bevel height slider.
	 * @param evt the event object
	 */
	public final void stateChanged(ChangeEvent evt) {
		// Skipped while the style editor is loading values into the controls.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		JSlider source = (JSlider) evt.getSource();
		int newHeight = source.getValue();
		textArt.bevelHeightField.setText(String.valueOf(newHeight));
		
		
		// Properties and one undo edit for all selected objects are written only on release.
		if (!source.getValueIsAdjusting()) { //done adjusting
			Undo_ObjectsProperty undoObj = null;
			for (PageObject obj : textArt.textArtObjects) {
				float oldHeight = (float) obj.getPropertyValueDouble("bevelHeight");
				String tempOldHeight = obj.getPropertyValue("bevelHeight");
				// An unset height is recorded as the default so undo can restore the height that
				// was shown.
				if (tempOldHeight == null) { //value was null
					oldHeight = TextArtObject.DEFAULT_BEVEL_HEIGHT;
				}
				
				if (undoObj == null) {
					undoObj = new Undo_ObjectsProperty(obj, "Bevel Height", "bevelHeight", Float.toString(oldHeight));	
				} else {
					undoObj.addElement(obj, Float.toString(oldHeight));
				}
				// The raw slider value is stored as the height, with no scaling.
				obj.setPropertyValueDouble("bevelHeight", newHeight);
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
