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
 * Generates a change listener for the shadow blur slider.
 * 
 */
final class ShadowBlurListener implements ChangeListener {	
	private CCTextArt textArt;
	
	/**
	 * Construct a new instance with a reference to the text art control.
	 * @param art the control that keeps track of the settings and services.
	 */
	ShadowBlurListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ridden state changed event, sets the text field value to the slider value
	 * and sets the shadow blur property.
	 * @param evt the change event object
	 */
	public final void stateChanged(ChangeEvent evt) {
		// Skipped while the style editor is loading values into the controls.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}

		JSlider source = (JSlider) evt.getSource();
		int newBlur = source.getValue();
		
		// A blur of 0 is raised to 1, so the field and the stored property never hold 0.
		if (newBlur == 0) { //can't have a blur of zero so increase by 1
			newBlur += 1;
		}
		textArt.shadowBlurField.setText(String.valueOf(newBlur));

		// Properties and one undo edit are written only when the slider is released.
		if (!source.getValueIsAdjusting()) { //done adjusting
			Undo_ObjectsProperty undoObj = null;
			for (PageObject obj : textArt.textArtObjects) {
				int oldBlur = obj.getPropertyValueInt("blur");
				String oldBlurTemp = obj.getPropertyValue("blur");
				// An unset blur is recorded as the default, so undo restores the blur that was
				// shown.
				if (oldBlurTemp == null) { //value was null, so grab the default
					oldBlur = TextArtObject.DEFAULT_SHADOW_BLUR;
				}
				
				if (undoObj == null) {
					// Unlike the float listeners, this stores the old value as an int, not as a
					// string.
					undoObj = new Undo_ObjectsProperty(obj, "Shadow Blur", "blur", oldBlur);	
				} else {
					undoObj.addElement(obj, oldBlur);
				}
				obj.setPropertyValueInt("blur", newBlur);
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
