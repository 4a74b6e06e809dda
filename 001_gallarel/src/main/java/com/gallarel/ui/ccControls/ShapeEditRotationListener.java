/*
 * Sets the rotation of each selected shape from a slider once it is released, mirroring the value
 * into the edit control's text field during drags.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ShapeEditRotationListener implements ChangeListener {
	private CCShapeEdit edit;

	ShapeEditRotationListener(CCShapeEdit edit) {
		this.edit = edit;
	}

	public final void stateChanged(ChangeEvent e) {
		JSlider slider = (JSlider) e.getSource();
		int rotation = slider.getValue();
		if (!edit.inProcess) {
			edit.rotationFld.setText(String.valueOf(rotation));
			if (!slider.getValueIsAdjusting()) {
				for (PageObject pageObj : (List<PageObject>) (List) edit.currObjs) {
					int oldRotation = pageObj.getPropertyValueInt("rotation");
					// Shapes already at the target rotation are left alone and get no undo entry.
					if (rotation != oldRotation) {
						// Each changed shape gets its own undo edit, posted before the rotation is
						// applied.
						Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(pageObj, oldRotation));
						((ShapeObject) pageObj).adjustRotation(rotation);
						pageObj.getParentComponent().redraw = true;
						Builder.mainDialog.getCanvas().render();
						Builder.mainDialog.setProjectDirty();
					}
				}
			}
		}
	}
}
