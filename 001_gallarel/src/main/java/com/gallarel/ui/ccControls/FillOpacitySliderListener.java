/*
 * Applies the fill-opacity slider of the text-art controls to every text-art object that panel
 * holds. On each move it copies the slider value into the matching text field, but it changes the
 * objects, posts one undo step, re-renders the canvas and marks the project dirty only after the
 * drag ends.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import java.util.ArrayList;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the text-art panel whose opacity field and object list it updates.
 */
final class FillOpacitySliderListener implements ChangeListener {
  	private CCTextArt textArt;
  	
  	FillOpacitySliderListener(CCTextArt textArt){
  		this.textArt = textArt;
  	}
    
	public final void stateChanged(ChangeEvent evt){
        // Nothing happens while StyleEditor reports it is processing an event.
        if (!StyleEditor.INSTANCE.isProcessingEvent()){
	    	JSlider opacitySlider = (JSlider) evt.getSource();
	        int value = opacitySlider.getValue();
	        textArt.fillOpacityField.setText(String.valueOf(value));
	        
	        // During a drag only the field text changes; objects, undo history and canvas are
	        // touched once, when the slider settles.
	        if (!opacitySlider.getValueIsAdjusting()){
		        // for undo support
		        Undo_ObjectsProperty undoEdit = null;
	            
	        	ArrayList<PageObject>textArtObjects = textArt.textArtObjects;
	            for (PageObject po : textArtObjects){
	            	// a missing fill opacity counts as fully opaque
	            	float oldVal = (float) po.getPropertyValueDouble("fillOpacity");
	            	if (po.getPropertyValue("fillOpacity")==null) oldVal = 1f;
	            	// All objects share one undo edit, so a single undo restores every object's
	            	// old value: the first object creates the edit and later ones are added to it.
	            	if (undoEdit == null){
	            		undoEdit = new Undo_ObjectsProperty(po, "Fill Opacity", "fillOpacity", Float.toString(oldVal));
	            	} else {
	            		undoEdit.addElement(po, Float.toString(oldVal));	            		
	            	}
	            	
	            	// Slider percent becomes a fraction, e.g. 40 is stored as 0.4.
	            	po.setPropertyValueDouble("fillOpacity", (value / 100f));
	            	po.getParentComponent().redraw = true;
	            }
	            // undo support
	            if (undoEdit != null){
	                Builder.mainDialog.getUndo().postEdit(undoEdit);
	                Builder.mainDialog.getCanvas().render();
	                Builder.mainDialog.setProjectDirty();
	            }	            
	        }	        
        }
    }     	
}
