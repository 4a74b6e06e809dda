package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Creates a change listener for the stroke opacity slider. 
 */
final class StrokeOpacityListener implements ChangeListener {
	private CCTextArt textArt;
	
	/**
	 * Create a new instance of the stroke opacity change listener with a reference to the 
	 * text art object for services and settings.
	 * @param art the control that provides services and settings for the text
	 */
	StrokeOpacityListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ridden state changed event for the opacity slider. Sets the text field value, and 
	 * sets the stroke opacity property.
	 * @param evt the change event object
	 */
	public final void stateChanged(ChangeEvent evt) {
		// Skipped while the style editor is loading values into the controls, so no property
		// writes or undo edits are made.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}

		JSlider source = (JSlider) evt.getSource();
		int newOpacity = source.getValue();
		textArt.strokeOpacityField.setText(String.valueOf(newOpacity));
		
		if (!source.getValueIsAdjusting()) { //done adjusting
			Undo_ObjectsProperty undoObj = null;
			for (PageObject obj : textArt.textArtObjects) {
				float oldOpacity = (float) obj.getPropertyValueDouble("strokeOpacity");
				String tempOldOpacity = obj.getPropertyValue("strokeOpacity");
				// An unset opacity is recorded as fully opaque, 1.0, so undo has a concrete value
				// to restore.
				if (tempOldOpacity == null) { //value was null
					oldOpacity = 1.0f;
				}
				
				if (undoObj == null) {
					undoObj = new Undo_ObjectsProperty(obj, "Stroke Opacity", "strokeOpacity", Float.toString(oldOpacity));	
				} else {
					undoObj.addElement(obj, Float.toString(oldOpacity));
				}
				// The slider works in percent and the property in a 0 to 1 fraction, so 75 is
				// stored as 0.75.
				obj.setPropertyValueDouble("strokeOpacity", newOpacity/100.0f);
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
