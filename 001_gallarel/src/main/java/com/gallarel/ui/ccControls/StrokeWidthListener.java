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
 * Adds a change listener for the stroke width slider. 
 *
 */
final class StrokeWidthListener implements ChangeListener {
	
	private CCTextArt textArt;

	/**
	 * Construct a new change listener for the stroke width slider.
	 * @param art the control that provides services and settings
	 */
	StrokeWidthListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	 * Over-ridden state changed event for the stroke width slider. Sets the value of the text field and
	 * sets the stroke width property.
	 * 
	 * @param evt the change event object
	 */
	public final void stateChanged(ChangeEvent evt) {		
		// Skipped while the style editor is pushing values into the controls, so loading a
		// selection does not write properties back or post undo edits.
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		
		JSlider source = (JSlider) evt.getSource();
		int newStrokeWidth = source.getValue();
		textArt.strokeWidthField.setText(String.valueOf(newStrokeWidth));
		
		// While the slider is dragged only the text field follows; the properties and a single
		// undo edit are written once on release.
		if (!source.getValueIsAdjusting()) { //done adjusting
			Undo_ObjectsProperty undoObj = null;
			for (PageObject obj : textArt.textArtObjects) {
				float oldWidth = (float) obj.getPropertyValueDouble("strokeWidth");
				String tempOldWidth = obj.getPropertyValue("strokeWidth");
				// An unset property falls back to the default width, so undo restores the width
				// that was actually shown.
				if (tempOldWidth == null) { //value was null
					oldWidth = TextArtObject.DEFAULT_STROKE_WIDTH;
				}
				
				if (undoObj == null) {
					undoObj = new Undo_ObjectsProperty(obj, "Stroke Width", "strokeWidth", Float.toString(oldWidth));	
				} else {
					undoObj.addElement(obj, Float.toString(oldWidth));
				}
				obj.setPropertyValueDouble("strokeWidth", newStrokeWidth);
				obj.getParentComponent().redraw = true;
			}
			// With no objects selected nothing is posted, redrawn or marked dirty.
			if(undoObj != null) {
				Builder.mainDialog.getUndo().postEdit(undoObj);
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}
		}
	}
}
