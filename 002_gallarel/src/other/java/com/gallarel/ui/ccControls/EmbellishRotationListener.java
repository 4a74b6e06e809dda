package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_Rotation;

import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener for changes in embellishment rotation. Propagates the change to selected objects.
 * 
 */
final class EmbellishRotationListener implements ChangeListener {

	/**
	 * Target panel, whose inProcess flag stops programmatic slider updates from being applied back
	 * to objects.
	 */
	private CCEmbellishEdit embellishEdit;

	EmbellishRotationListener(CCEmbellishEdit embellishEdit) {
		this.embellishEdit = embellishEdit;
	}

	/*
	 * Update embellishment rotation.
	 * 
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public final void stateChanged(ChangeEvent ce) {

		JSlider rotationSlider = (JSlider) ce.getSource();
		int value = (int) rotationSlider.getValue();

		// Updates made while the panel itself sets the slider are skipped, so loading a selection
		// does not post undo edits.
		if ( !embellishEdit.inProcess  ) {	
			embellishEdit.rotationFld.setText( String.valueOf(value) );
			// Update canvas with current value only when slider is at rest.
			if ( !rotationSlider.getValueIsAdjusting() ) {
        		// update all objects with the current value
        		Iterator it = embellishEdit.currObjs.iterator();
        		// Every selected object is cast to EmbellishObject; any other type fails the cast.
        		while ( it.hasNext() ) {
        			PageObject po = (PageObject)it.next();
        			int objRot = po.getPropertyValueInt("rotation");
        			// modify object only if needed
        			if (value != objRot ) {
        				// The undo edit is posted before the change so it records the previous
        				// angle.
        				Builder.mainDialog.getUndo().postEdit(
        						new Undo_Rotation(po, objRot)); 
        				((EmbellishObject) (Object) po).adjustRotation(value);
        				po.getParentComponent().redraw = true;
        				// Rendering and dirty marking repeat for each object whose angle actually
        				// changed.
        				Builder.mainDialog.getCanvas().render();
        				Builder.mainDialog.setProjectDirty();
        			}
        		}
			}
		}

	}
	

} // end class EmbellishRotationListener
