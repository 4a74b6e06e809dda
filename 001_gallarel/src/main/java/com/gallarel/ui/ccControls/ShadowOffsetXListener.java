package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Generates a change listener for the shadow X offset spinner.
 * 
 */
final class ShadowOffsetXListener implements ChangeListener {
	private CCTextArt textArt;
	
	/**
	 * Construct a new instance of the shadow X offset spinner change listener.
	 * @param art the control that stores the text and other settings and services.
	 */
	ShadowOffsetXListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ridden state changed event for the X offset spinner. Sets the offset property using
	 * an undo object.
	 * @param evt the change event
	 */
	public final void stateChanged(ChangeEvent evt) {
		// Skipped while the style editor is loading values so that it does not post undo edits.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}

		Undo_ObjectsProperty undoObj = null;
		for (PageObject obj : textArt.textArtObjects) {
			// The old value is kept as a string and may be null when the property was never set.
			String oldOffset = obj.getPropertyValue("offsetx");
			if (undoObj == null) {
				undoObj = new Undo_ObjectsProperty(obj, "Shadow Offset", "offsetx", oldOffset);	
			} else {
				undoObj.addElement(obj, oldOffset);
			}
			// Spinners have no adjusting state, so every step records its own undo edit.
			obj.setPropertyValueInt("offsetx", (Integer) textArt.xOffsetSpin.getValue());
			obj.getParentComponent().redraw = true;
		}
		if(undoObj != null) {
			textArt.app.getUndo().postEdit(undoObj);
		}
		// The project is marked dirty and the canvas is redrawn even when no objects are selected.
		textArt.app.setProjectDirty();
		textArt.app.getCanvas().render();
	}
}
