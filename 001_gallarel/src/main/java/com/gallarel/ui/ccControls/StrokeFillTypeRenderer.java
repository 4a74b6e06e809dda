package com.gallarel.ui.ccControls;

import com.gallarel.model.TextArtObject.STROKE_FILL_TYPE;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

 /**
 * Generates the cell renderer for displaying the stroke fill types. 
 *
 */
final class StrokeFillTypeRenderer extends DefaultListCellRenderer {
	
	/**
	 * Create a new list cell renderer with a reference to the text art control for settings. 
	 * @param art the control that provides all the services and settings
	 */
	StrokeFillTypeRenderer(CCTextArt art) {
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
		// Non-enum values, such as null, keep the default text the base renderer produced.
		if (!(value instanceof STROKE_FILL_TYPE)) {
			return l;
		}
		STROKE_FILL_TYPE fillType = (STROKE_FILL_TYPE) value;
		// Starting from the base text means an unlisted constant still shows its toString text.
		String label = l.getText();
		switch (fillType) {
		case SOLIDSTROKE:
			label = "Solid Color";
			break;
		case GRADIENTSTROKE:
			label = "Gradient Color";
			break;
		case NEONSTROKE:
			label = "Neon";
			break;
		case GLOWSTROKE:
			label = "Glow";
			break;
		default:
			break;
		}
		l.setText(label);

		return l;
	}

}
