/*
 * Applies the wave-height slider to every text-art object in CCTextArt. The text field follows
 * each slider value as it moves. Once dragging stops, each object's shapeWaveHeight is set and its
 * parent is marked for redraw. One undo record holding all the old values is then posted, the
 * canvas rendered and the project marked dirty.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class WaveHeightListener implements ChangeListener {
	private CCTextArt textArt;

	WaveHeightListener(CCTextArt textArt) {
		this.textArt = textArt;
	}

	public final void stateChanged(ChangeEvent e) {
		JSlider slider;
		int value;
		PageObject obj;
		Undo_ObjectsProperty undoRec;
		int ovalue;

		// Nothing happens while StyleEditor is processing an event, so slider changes during that
		// time neither update the field nor the objects.
		if (!StyleEditor.INSTANCE.isProcessingEvent()) {
			slider = (JSlider) e.getSource();
			value = slider.getValue();
			textArt.shapeWaveHeightDownField.setText(String.valueOf(value));

			if (!slider.getValueIsAdjusting()) {
				undoRec = null;

				for (Iterator iter = textArt.textArtObjects.iterator(); iter
						.hasNext();) {
					obj = (PageObject) iter.next();
					ovalue = obj.getPropertyValueInt("shapeWaveHeight");
					// The first object creates the undo record and later ones are appended, so one
					// undo restores every object's previous height.
					if (undoRec == null)
						undoRec = new Undo_ObjectsProperty(obj, "Wave Height",
								"shapeWaveHeight", ovalue);
					else
						undoRec.addElement(obj, ovalue);
					obj.setPropertyValueInt("shapeWaveHeight", value);
					obj.getParentComponent()
							.redraw = true;
				}

				// With no objects no record is made, so nothing is posted, rendered or marked
				// dirty.
				if (undoRec != null) {
					Builder.mainDialog.getUndo().postEdit(undoRec);
					Builder.mainDialog.getCanvas().render();
					Builder.mainDialog.setProjectDirty();
				}

			}
		}

	}
}
