/*
 * Lets the user pick a fill colour for the page shown and passes it to the album edit panel's
 * background control, which applies it. Returns 0 when done or when no page is open, and 2 when
 * the chooser was cancelled or gave no paint.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.MMColorChooser;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Paint;

/**
 * Arrange > Background > Color: the colour chosen becomes the background of the page shown.
 */
public class BackgroundColorAction extends ApplicationAction {

	public BackgroundColorAction() {
		super(Res.get("BackgroundColorAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("FillColorTitle"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("RG_changeBackground"));
	}

	public int doAction() {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null) {
			return 0;
		}
		MainDialog md = Builder.mainDialog;
		BackgroundObject bg = pc.getBackgroundObject();
		// Only a background whose type property is 1 starts the chooser on its stored fillColor,
		// alpha included; any other background, or none, starts it on white.
		Color initial = (bg != null && bg.getPropertyValueInt("type") == 1)
				? new Color(bg.getPropertyValueInt("fillColor"), true) : Color.white;
		MMColorChooser chooser = md.getDialogManager().getColorChooserDialog(md.getFrame(),
				Res.get("FillColorTitle"), initial, "fillColor");
		chooser.setVisible(true);
		Paint paint = chooser.getPaint();
		chooser.dispose();
		if (!chooser.success || paint == null) {
			return 2;
		}
		md.getAlbumEditPanel().getCCBackground().setBackground(null, false, paint);
		return 0;
	}
}
