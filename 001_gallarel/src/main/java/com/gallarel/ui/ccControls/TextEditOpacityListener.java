/*
 * Applies the text panel's opacity slider to the objects in currObjs as one undoable edit. Each
 * move updates the percentage field. After release, each object's old opacity is added to a single
 * Undo_OpacityEdit, the fraction is stored and parents are flagged for redraw. The edit is then
 * posted, the canvas rendered and the project marked dirty.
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

final class TextEditOpacityListener implements ChangeListener {
	private CCTextEdit textEdit;

	TextEditOpacityListener(final CCTextEdit textEdit) {
		super();
		this.textEdit = textEdit;
	}

	public final void stateChanged(final ChangeEvent event) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		JSlider source = (JSlider) event.getSource();
		final int value = source.getValue();
		this.textEdit.opacityFld.setText(String.valueOf(value));
		if (source.getValueIsAdjusting()) {
			return;
		}
		Undo_OpacityEdit edit = null;
		for (final PageObject object : (List<PageObject>) (List) this.textEdit.currObjs) {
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
			// A slider value of 60 is stored as 0.6.
			object.setPropertyValueDouble("imageopacity", value / 100.0f);
			object.getParentComponent().redraw = true;
		}
		// An empty currObjs leaves edit null, so there is no undo entry, render or dirty flag.
		if (edit != null) {
			Builder.mainDialog.getUndo().postEdit(edit);
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();
		}
	}

}
