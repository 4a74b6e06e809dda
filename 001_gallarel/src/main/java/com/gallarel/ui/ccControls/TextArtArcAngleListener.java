/*
 * Turns the text-art arc angle slider into one undoable property change across all selected
 * text-art objects. The text field mirrors every move. Once dragging ends, each object's old angle
 * is gathered into one Undo_ObjectsProperty and the new angle is written. Each parent is then
 * marked for redraw, and the edit is posted with a single render and dirty flag.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TextArtArcAngleListener implements ChangeListener {
	private CCTextArt textArt;

	TextArtArcAngleListener(final CCTextArt textArt) {
		super();
		this.textArt = textArt;
	}

	public final void stateChanged(final ChangeEvent event) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		JSlider source = (JSlider) event.getSource();
		int value = source.getValue();
		// Zero is raised to 1, so the slider at 0 shows 1 in the field and stores 0.01 as the
		// angle.
		if (value == 0) {
			value = 1;
		}
		this.textArt.shapeArcAngleField.setText(String.valueOf(value));
		if (source.getValueIsAdjusting()) {
			return;
		}
		Undo_ObjectsProperty property = null;
		for (final PageObject object : (List<PageObject>) (List) textArt.textArtObjects) {
			float oldAngle = (float) object.getPropertyValueDouble("shapeArcAngle");
			if (property == null) {
				property = new Undo_ObjectsProperty(object, "Arc Angle", "shapeArcAngle", Float.toString(oldAngle));
			} else {
				property.addElement(object, Float.toString(oldAngle));
			}
			object.setPropertyValueDouble("shapeArcAngle", value / 100.0f);
			object.getParentComponent().redraw = true;
		}
		if (property != null) {
			Builder.mainDialog.getUndo().postEdit(property);
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();
		}
	}
}
