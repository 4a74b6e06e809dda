package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Generates a change listener for the shadow Y offset spinner.
 * 
 */
final class ShadowOffsetYListener implements ChangeListener {
	private CCTextArt textArt;
	
	/**
	 * Construct a new instance of the shadow Y offset spinner change listener.
	 * @param art the control that stores the text and other settings and services.
	 */
	ShadowOffsetYListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ridden state changed event for the Y offset spinner. Sets the offset property using
	 * an undo object.
	 * @param evt the change event
	 */
	public final void stateChanged(ChangeEvent evt) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		
		Undo_ObjectsProperty undoObj = null;
		for (PageObject obj : textArt.textArtObjects) {
			// The old value may be null when the property was never set.
			String oldOffset = obj.getPropertyValue("offsety");
			if (undoObj == null) {
				undoObj = new Undo_ObjectsProperty(obj, "Shadow Offset", "offsety", oldOffset);	
			} else {
				undoObj.addElement(obj, oldOffset);
			}
			// Each spinner step posts its own undo edit, because spinners have no adjusting state.
			obj.setPropertyValueInt("offsety", (Integer) textArt.yOffsetSpin.getValue());
			obj.getParentComponent().redraw = true;
		}
		if(undoObj != null) {
			textArt.app.getUndo().postEdit(undoObj);
		}
		textArt.app.setProjectDirty();
		textArt.app.getCanvas().render();
	}
}
