package com.gallarel.ui.ccControls;

import com.gallarel.model.TextArtObject.BEVEL_SHAPE;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Draws the list cell for the shape dropdown.
 * 
 */
final class BevelShapeRenderer extends DefaultListCellRenderer {
	
	/**
	 * Construct a new instance with a reference to the text art control to retrieve styling information.
	 * @param art the control that has styling information.
	 */
	BevelShapeRenderer(CCTextArt art) {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public final Component getListCellRendererComponent(JList list,
								Object value,
								int index,
								boolean isSelected,
								boolean cellHasFocus) {
		JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Non-enum values, such as null, keep the default text from the base renderer.
		if (!(value instanceof BEVEL_SHAPE)) {
			return l;
		}
		BEVEL_SHAPE bevelShape = (BEVEL_SHAPE) value;
		// An unlisted shape keeps its toString text from the base renderer.
		String label = l.getText();
		switch (bevelShape) {
		case NORMAL:
			label = "Normal";
			break;
		case OUTER:
			label = "Outer";
			break;
		case INNER:
			label = "Inner";
			break;
		case PILLOW:
			label = "Pillow";
			break;
		case UP:
			label = "Up";
			break;
		case DOWN:
			label = "Down";
			break;
		default:
			break;
		}
		l.setText(label);

		return l;
	}

}
