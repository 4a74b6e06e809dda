/*
 * Applies the text-art opacity slider to the selected text-art objects as a single undoable edit.
 * Each slider move updates the percentage field. On release, each object's old opacity is added to
 * one Undo_OpacityEdit, the new fraction is stored and the parent is flagged for redraw. Then the
 * edit is posted, the canvas rendered and the project marked dirty.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TextArtOpacityListener implements ChangeListener {
	private CCTextArt textArt;

	TextArtOpacityListener(final CCTextArt textArt) {
		super();
		this.textArt = textArt;
	}

	public final void stateChanged(final ChangeEvent event) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		JSlider source = (JSlider) event.getSource();
		final int value = source.getValue();
		this.textArt.opacityField.setText(String.valueOf(value));
		if (source.getValueIsAdjusting()) {
			return;
		}
		Undo_OpacityEdit edit = null;
		for (final PageObject object : (List<PageObject>) (List) textArt.textArtObjects) {
			float oldOpacity = (float) object.getPropertyValueDouble("imageopacity");
			// A missing imageopacity property is recorded as 1.0, so undo restores full opacity.
			if (object.getPropertyValue("imageopacity") == null) {
				oldOpacity = 1.0f;
			}
			if (edit == null) {
				edit = new Undo_OpacityEdit(object, oldOpacity);
			} else {
				edit.addElement(object, oldOpacity);
			}
			// A slider value of 40 is stored as 0.4.
			object.setPropertyValueDouble("imageopacity", value / 100.0f);
			object.getParentComponent().redraw = true;
		}
		if (edit != null) {
			Builder.mainDialog.getUndo().postEdit(edit);
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();
		}
	}
}
