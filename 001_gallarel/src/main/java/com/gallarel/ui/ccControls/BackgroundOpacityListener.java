/*
 * Applies the background opacity slider to the background object of the canvas's current rendering
 * as an undoable edit. The percentage text field follows every slider move. The undo record,
 * property change, re-render and dirty flag happen only once the drag is released, and only if the
 * value differs from the object's opacity field.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_OpacityEdit;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BackgroundOpacityListener implements ChangeListener {

	private CCBackground background;

	BackgroundOpacityListener(final CCBackground background) {
		super();
		this.background = background;
	}

	public final void stateChanged(final ChangeEvent event) {
		// Returning here, before the text field is touched, means nothing changes at all while the
		// panel's inProcess flag is set.
		if (this.background.inProcess) {
			return;
		}
		JSlider source = (JSlider) event.getSource();
		final int value = source.getValue();
		this.background.opacityFld.setText(String.valueOf(value));
		if (source.getValueIsAdjusting()) {
			return;
		}
		final ProjectComponent rendering = Builder.mainDialog.getCanvas().getCurrentRendering();
		final BackgroundObject backgroundObject = rendering.getBackgroundObject();
		// The slider percentage becomes a fraction between 0 and 1, so 75 is stored as 0.75.
		final float opacity = value / 100.0f;
		if (backgroundObject != null && opacity != backgroundObject.opacity) {
			float oldOpacity = (float) backgroundObject.getPropertyValueDouble("imageopacity");
			// An absent imageopacity property is recorded as 1.0, so undo restores full opacity.
			if (backgroundObject.getPropertyValue("imageopacity") == null) {
				oldOpacity = 1.0f;
			}
			Builder.mainDialog.getUndo().postEdit(new Undo_OpacityEdit(backgroundObject, oldOpacity));
			backgroundObject.setPropertyValueDouble("imageopacity", opacity);
			backgroundObject.setInitFlag(false);
			if (rendering instanceof Page) {
				((Page) rendering).redraw = true;
			}
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();
		}
	}
}
