package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.ui.undo.Undo_Rotation;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Adds a change listener for the text rotation slider.
 * 
 */
final class RotationListener implements ChangeListener {
	private CCTextArt textArt;
	
	/**
	 * Constructor taking the parent text art object.
	 * @param art the content pane providing the text object and other services.
	 */
	RotationListener(CCTextArt art) {
		super();
		textArt = art;
	}
	
	/**
	 * Over-ridden state changed event for the rotation slider.
	 * Sets the angle property of the text art instance.
	 * @param evt the slider event
	 */
	public final void stateChanged(ChangeEvent evt) {
		// Skipped while the style editor is loading values into the controls.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		
		JSlider source = (JSlider) evt.getSource();
		int newAngle = source.getValue();
		textArt.rotationField.setText(String.valueOf(newAngle));
		
		if (!source.getValueIsAdjusting()) { //done adjusting
			// Only the single textArtObj is rotated, not every selected text art object.
			int oldAngle = textArt.textArtObj.getPropertyValueInt("rotation");
	
			if (newAngle != oldAngle) { //ignore if no change
				Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(textArt.textArtObj, oldAngle));	
				textArt.textArtObj.adjustRotation(newAngle);
				// The shadow is rebuilt after the rotation because it depends on the rotated
				// shape.
				textArt.textArtObj.resetShadow();
				textArt.textArtObj.getParentComponent().redraw = true;
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}
		}
	}
}
