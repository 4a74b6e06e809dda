package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener for changes in text rotation. Propagates the change to selected text objects.
 * 
 */
final class RotationSliderListener implements ChangeListener {

	private CCTextEdit edit;

	RotationSliderListener(CCTextEdit edit) {
		this.edit = edit;
	}

	/*
	 * Update rotation angle of selected text objects.
	 * 
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public final void stateChanged(ChangeEvent ce) {
		// Propagate change only if the event was triggered
		// by a user action and not as part of programmatic update.
		if (!StyleEditor.INSTANCE.isProcessingEvent()) {
			JSlider rotationSlider = (JSlider) ce.getSource();
			int value = rotationSlider.getValue();
			// The text field follows the slider during a drag, while the objects change only once
			// it is released.
			edit.rotationFld.setText(String.valueOf(value));
			// Update canvas with current value only when slider
			// is at rest.
			if (!rotationSlider.getValueIsAdjusting()) {

				// update all objects with the current value
				Iterator it = edit.currObjs.iterator();
				// Every selected object is expected to be a TextObject; any other type fails the
				// cast below.
				while (it.hasNext()) {
					PageObject po = (PageObject) it.next();
					int objRot = po.getPropertyValueInt("rotation");
					// modify object only if needed
					if (value != objRot) {
						// The undo edit is posted before the change so it holds the old angle.
						Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(po, objRot));
						((TextObject) po).adjustRotation(value);
						((TextObject) po).resetShadow();
						po.getParentComponent().redraw = true;
						// Rendering and dirty marking run once per changed object, not once per
						// batch.
						Builder.mainDialog.getCanvas().render();
						Builder.mainDialog.setProjectDirty();
					}
				}
			}
		}
	} 

} // end class RotationSliderListener
