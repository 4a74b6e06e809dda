/*
 * Applies the text rotation slider to each object in currObjs, with the field mirroring the value
 * during a drag. After release, each object whose rotation differs gets its own Undo_Rotation
 * edit. That object is then rotated through TextObject.adjustRotation, has its shadow reset and
 * its parent marked for redraw, and a render and dirty flag follow for each changed object.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TextEditRotationListener implements ChangeListener {

	private CCTextEdit textEdit;

	TextEditRotationListener(final CCTextEdit textEdit) {
		super();
		this.textEdit = textEdit;
	}

	public final void stateChanged(final ChangeEvent event) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		JSlider source = (JSlider) event.getSource();
		final int value = source.getValue();
		this.textEdit.rotationFld.setText(String.valueOf(value));
		if (source.getValueIsAdjusting()) {
			return;
		}
		for (final PageObject object : (List<PageObject>) (List) textEdit.currObjs) {
			final int oldRotation = (object.getPropertyValueInt("rotation"));
			// Objects already at the slider's angle are skipped, so no undo entry is posted for
			// them.
			if (value != oldRotation) {
				Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(object, oldRotation));
				((TextObject) object).adjustRotation(value);
				((TextObject) object).resetShadow();
				object.getParentComponent().redraw = true;
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}
		}
	}

}
