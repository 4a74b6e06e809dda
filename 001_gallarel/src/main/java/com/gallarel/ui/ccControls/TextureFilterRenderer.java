/*
 * Draws each entry of a texture filter list as a label with a display name, tooltip and preview
 * icon. Swing calls getListCellRendererComponent once per visible cell: the superclass prepares
 * its label for the selection and focus state, then the font and colour are taken from the text
 * art control, and a switch on the filter value picks the name, tooltip and icon.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.model.TextArtObject.TEXTURE_FILTER;
import com.gallarel.util.Utility;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renderer for the texture fill.
 */
final class TextureFilterRenderer extends DefaultListCellRenderer  {
	/**
	 * The icons are fetched when the renderer is created, so every repaint reuses them rather than
	 * loading one per cell.
	 */
	private ImageIcon metalIcon = Utility.injectIcon("CP_textArtMetalIcon");
	private ImageIcon causticsIcon = Utility.injectIcon("CP_textArtCausticsIcon");
	private ImageIcon cellularIcon = Utility.injectIcon("CP_textArtCellularIcon");
	private ImageIcon checkIcon = Utility.injectIcon("CP_textArtCheckIcon");
	private ImageIcon fbmIcon = Utility.injectIcon("CP_textArtFBMIcon");
	private ImageIcon plasmaIcon = Utility.injectIcon("CP_textArtPlasmaIcon");
	private ImageIcon scratchIcon = Utility.injectIcon("CP_textArtScratchIcon");
	private ImageIcon textureIcon = Utility.injectIcon("CP_textArtTextureIcon");
	private ImageIcon woodIcon = Utility.injectIcon("CP_textArtWoodIcon");
	
	private CCTextArt textArt;
	
	/**
	 * Construct a new instance with a reference to the text art control
	 * @param art the control to provide all the services and settings
	 */
	TextureFilterRenderer(CCTextArt art) {
		super();
		textArt = art;
	}
	
	/** {@inheritDoc} */
	@Override
	public final Component getListCellRendererComponent(JList list,
								Object value,
								int index,
								boolean isSelected,
								boolean cellHasFocus) {
		JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// These are read from the control on each call, so a change to labelFont or labelColor
		// shows at the next repaint.
		l.setFont(textArt.labelFont);
		l.setForeground(textArt.labelColor);
		
		// These empty defaults remain for any constant not matched below, which gives a cell with
		// no text, tooltip or icon.
		String tooltip = "";
		String label = "";
		ImageIcon icon = null;
		// The cast assumes every value placed in the list is a TEXTURE_FILTER.
		TEXTURE_FILTER fillType = (TEXTURE_FILTER) value;
		switch (fillType) {
		case BRUSHEDMETALFILTER:
			tooltip = "Brushed Metal Texture";
			label = "Brushed Metal";
			icon = metalIcon;
			break;
		case CAUSTICSFILTER:
			tooltip = "Water Texture";
			label = "Water";
			icon = causticsIcon;
			break;
		case CELLULARFILTER:
			tooltip = "Cellular Texture";
			label = "Cellular";
			icon = cellularIcon;
			break;
		case CHECKFILTER:
			tooltip = "Checks Texture";
			label = "Checks";
			icon = checkIcon;
			break;
		case FBMFILTER:
			tooltip = "Fire Texture";
			label = "Fire";
			icon = fbmIcon;
			break;
		case PLASMAFILTER:
			tooltip = "Plasma Texture";
			label = "Plasma";
			icon = plasmaIcon;
			break;
		case TEXTUREFILTER:
			tooltip = "Marble Texture";
			label = "Marble";
			icon = textureIcon;
			break;
		case SCRATCHFILTER:
			tooltip = "Scratch Texture";
			label = "Scratch";
			icon = scratchIcon;
			break;
		case WOODFILTER:
			tooltip = "Wood Texture";
			label = "Wood";
			icon = woodIcon;
			break;
		default:
			break;
		}
		// This replaces the text the superclass built from the value's string form with the
		// display name.
		l.setText(label);
		l.setToolTipText(tooltip);
		l.setIcon(icon);

		return l;
	}

}
