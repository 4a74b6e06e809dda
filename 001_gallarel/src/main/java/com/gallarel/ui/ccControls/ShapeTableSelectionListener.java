/*
 * Turns a cell selection in the text art panel's shape table into a shape change. Once the
 * selection settles and no style-editor event is in progress, it reads the shape type and
 * direction for the selected row and column and applies them.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.StyleEditor;
import com.gallarel.model.TextArtObject.SHAPE_DIRECTION;
import com.gallarel.model.TextArtObject.SHAPE_TYPE;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  User has made a selection in the shape table. in other words user has changed shape type
 */
public class ShapeTableSelectionListener implements ListSelectionListener{
	private CCTextArt textArt;
	
	public ShapeTableSelectionListener(CCTextArt textArt){
		this.textArt = textArt;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		if (!StyleEditor.INSTANCE.isProcessingEvent() && !e.getValueIsAdjusting()){
			SHAPE_TYPE shapeType = textArt.getShapeFilter(textArt.shapeTable.getSelectedRow(), textArt.shapeTable.getSelectedColumn());
			SHAPE_DIRECTION shapeDir = textArt.getShapeDirection(textArt.shapeTable.getSelectedRow(), textArt.shapeTable.getSelectedColumn());
			// A cell with no shape type leaves the text art as it is.
			if (shapeType != null){
				textArt.doChangeShapeType(shapeType, shapeDir);
			}
		}					
	}
}
