/*
 * Makes the text-art wave height slider one undoable change across all selected text-art objects.
 * The text field follows each move. After release, each object's old integer height is gathered
 * into one Undo_ObjectsProperty and the raw slider value is stored unscaled. Parents are flagged
 * for redraw, and a single render and dirty flag follow.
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

final class TextArtWaveHeightListener implements ChangeListener {
	private CCTextArt textArt;

	TextArtWaveHeightListener(final CCTextArt textArt) {
		super();
		this.textArt = textArt;
	}

	public final void stateChanged(final ChangeEvent event) {
		if (StyleEditor.INSTANCE.isProcessingEvent()) {
			return;
		}
		JSlider source = (JSlider) event.getSource();
		int value = source.getValue();
		this.textArt.shapeWaveHeightUpField.setText(String.valueOf(value));
		if (source.getValueIsAdjusting()) {
			return;
		}
		Undo_ObjectsProperty property = null;
		for (final PageObject object : (List<PageObject>) (List) textArt.textArtObjects) {
			int oldHeight = (object.getPropertyValueInt("shapeWaveHeight"));
			if (property == null) {
				property = new Undo_ObjectsProperty(object, "Wave Height", "shapeWaveHeight", oldHeight);
			} else {
				property.addElement(object, oldHeight);
			}
			object.setPropertyValueInt("shapeWaveHeight", value);
			object.getParentComponent().redraw = true;
		}
		// With no objects selected, property stays null, so there is no undo entry, render or
		// dirty flag.
		if (property != null) {
			Builder.mainDialog.getUndo().postEdit(property);
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();
		}
	}
}
