/*
 * Applies the text art panel's shear sliders. Each move copies the slider value into its paired
 * number field. When the drag ends, the value divided by a hundred is written to every text art
 * object under one undo step, then the canvas is redrawn and the project is marked changed.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.ui.undo.Undo_ObjectsProperty;

import javax.swing.JFormattedTextField;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ShearSliderChangeListener implements ChangeListener  {
	private CCTextArt textArt;
	
	public ShearSliderChangeListener(CCTextArt textArt){
		this.textArt = textArt;
	}
    public void stateChanged(ChangeEvent e) {
        if (!StyleEditor.INSTANCE.isProcessingEvent()){
        	Object srcObj = e.getSource();
        	// These defaults belong to the down-X slider, and a source matched by none of the
        	// branches below keeps them.
        	String keyStr = "shapeShearX";
        	JFormattedTextField valField = textArt.shapeShearDownXField;
        	String caption = "Shear X";
        	if (srcObj.equals(textArt.shapeShearDownYSlider)){
        		keyStr = "shapeShearY";
        		valField = textArt.shapeShearDownYField;
        		caption = "Shear Y";
        	} else if (srcObj.equals(textArt.shapeShearUpXSlider)){
        		keyStr = "shapeShearX";
        		valField = textArt.shapeShearUpXField;
        		caption = "Shear X";
        	} else if (srcObj.equals(textArt.shapeShearUpYSlider)){
        		keyStr = "shapeShearY";
        		valField = textArt.shapeShearUpYField;
        		caption = "Shear Y";
        	} else if (srcObj.equals(textArt.shapeShearRightXSlider)){
        		keyStr = "shapeShearX";
        		valField = textArt.shapeShearRightXField;
        		caption = "Shear X";
        	} else if (srcObj.equals(textArt.shapeShearLeftXSlider)){
        		keyStr = "shapeShearX";
        		valField = textArt.shapeShearLeftXField;
        		caption = "Shear X";
        	} 
        	JSlider slider = (JSlider)e.getSource();
        	int value = slider.getValue();
        	valField.setText(String.valueOf(value));
        	// While the slider is still being dragged, only the field follows; objects change
        	// once, on release, so one drag makes one undo step.
        	if (!slider.getValueIsAdjusting()){
        		Undo_ObjectsProperty undoEdit = null;
		        for (PageObject po : textArt.textArtObjects ) {
		        	double oldVal = po.getPropertyValueDouble(keyStr);
		        	if (undoEdit == null){
		        		// The first object opens the edit with the caption and key; each later
		        		// object joins it with its own old value.
		        		undoEdit = new Undo_ObjectsProperty(po, caption,keyStr, Double.toString(oldVal));
		        	} else {
		        		undoEdit.addElement(po, Double.toString(oldVal));
		        	}
		        	// The slider works in hundredths: a value of 25 stores a shear of 0.25.
		        	po.setPropertyValueDouble(keyStr, (value / 100.0));
		        	po.getParentComponent().redraw=true;
		        }
        		
		        // undo support
		        if (undoEdit != null){
	                // With no text art objects, nothing is posted, rendered or marked dirty.
	                Builder.mainDialog.getUndo().postEdit(undoEdit);
	                Builder.mainDialog.getCanvas().render();
	                Builder.mainDialog.setProjectDirty();
		        }
        	}
        }
    }         	
       
}
