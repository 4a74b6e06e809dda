package com.gallarel.ui.actions;

import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * Insert > Text Art: decorated text in the middle of the page shown. The text art gallery names
 * the style (plain, outline, shadow, gradient, arc, wave) as the event's command.
 */
public class AddTextArtAction extends ApplicationAction {

	public AddTextArtAction() {
		super(Res.get("AddTextArtAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("TextArt.controlTitle"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("CP_addTextArt"));
	}

	public void actionPerformed(ActionEvent e) {
		// A null event or command gives the plain style.
		addTextArt(e == null ? null : e.getActionCommand());
	}

	public int doAction() {
		addTextArt(null);
		return 0;
	}

	/** Adds text art in the style (a plain one for an unknown style) and selects it. */
	void addTextArt(String style) {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null) {
			return;
		}
		TextArtObject art = new TextArtObject(pc);
		art.setPropertyValue("text", Res.get("TextArt.controlTitle"));
		art.setPropertyValue("fontName", TextObject.DEFAULT_FONT.getFamily());
		art.setPropertyValueInt("fontSize", 48);
		// The style is set before the boundary and the add. An unknown name sets nothing and
		// leaves plain text.
		applyStyle(art, style);
		// A 3:1 area in the middle, at 0.5.
		art.setBoundary(PageActionSupport.centred(3, 1, 0.5, 0));
		PageActionSupport.addObject(pc, art);
	}

	/** Sets the properties of a gallery style. */
	static void applyStyle(PageObject art, String style) {
		if ("outline".equals(style)) {
			art.setPropertyValueBoolean("strokeEnabled", true);
			art.setPropertyValueInt("strokeColor", Color.black.getRGB());
			art.setPropertyValueInt("fillColor", Color.white.getRGB());
		} else if ("shadow".equals(style)) {
			art.setPropertyValueBoolean("shadowEnabled", true);
		} else if ("gradient".equals(style)) {
			// The fill type is stored by enum name and the gradient as a string.
			art.setPropertyValue("fillType", TextArtObject.FILL_TYPE.GRADIENTFILL.name());
			art.setPropertyValue("GradientDefinition", Utility.gradientToString(TextArtObject.DEFAULT_GRADIENT_FILL));
		} else if ("arc".equals(style)) {
			art.setPropertyValueBoolean("shapeEnabled", true);
			art.setPropertyValue("shapeType", TextArtObject.SHAPE_TYPE.ARC.name());
			art.setPropertyValueDouble("shapeArcAngle", 1.5);
		} else if ("wave".equals(style)) {
			art.setPropertyValueBoolean("shapeEnabled", true);
			art.setPropertyValue("shapeType", TextArtObject.SHAPE_TYPE.WAVE.name());
			art.setPropertyValueInt("shapeWaveHeight", -10);
		}
	}
}
