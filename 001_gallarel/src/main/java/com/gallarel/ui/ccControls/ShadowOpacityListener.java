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
 * Creates a change listener for the shadow opacity slider. 
 */
final class ShadowOpacityListener implements ChangeListener {
	private CCTextArt textArt;
	
	/**
	 * Create a new instance of the shadow opacity change listener with a reference to the 
	 * text art object for services and settings.
	 * @param art the control that provides services and settings for the text
	 */
	ShadowOpacityListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ridden state changed event for the opacity slider. Sets the text field value, and 
	 * sets the shadow opacity property.
	 * @param evt the change event object
	 */
	public final void stateChanged(ChangeEvent evt) {
		// Skipped while the style editor is loading values into the controls.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}

		JSlider source = (JSlider) evt.getSource();
		int newOpacity = source.getValue();
		textArt.shadowOpacityField.setText(String.valueOf(newOpacity));
		
		if (!source.getValueIsAdjusting()) { //done adjusting
			Undo_ObjectsProperty undoObj = null;
			for (PageObject obj : textArt.textArtObjects) {
				float oldOpacity = (float) obj.getPropertyValueDouble("shadowopacity");
				String oldOpacityTemp = obj.getPropertyValue("shadowopacity");
				// An unset opacity falls back to the default, so undo has a concrete value to
				// restore.
				if (oldOpacityTemp == null) { //value was null, so grab the default
					oldOpacity = TextArtObject.DEFAULT_SHADOW_OPACITY;
				}
				
				if (undoObj == null) {
					undoObj = new Undo_ObjectsProperty(obj, "Shadow Opacity", "shadowopacity", Float.toString(oldOpacity));	
				} else {
					undoObj.addElement(obj, Float.toString(oldOpacity));
				}
				// The slider works in percent and is stored as a fraction, so 40 is stored as 0.4.
				obj.setPropertyValueDouble("shadowopacity", newOpacity/100.0f);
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
