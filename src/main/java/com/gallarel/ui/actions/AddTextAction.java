package com.gallarel.ui.actions;

import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;

/**
 * Insert > Text: a new text box in the middle of the page shown, selected for editing.
 */
public class AddTextAction extends ApplicationAction {

	public AddTextAction() {
		super(Res.get("AddTextAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("AddTextAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_addText"));
	}

	public int doAction() {
		Dimension page = Page.getPageSize();
		// Half the page wide, a sixth high, centred: a 1200×900 page gives 600×150 at (300, 375).
		int w = page.width / 2;
		int h = page.height / 6;
		addTextObject(new Rectangle((page.width - w) / 2, (page.height - h) / 2, w, h), null);
		return 0;
	}

	/**
	 * Adds a text box with the boundary to the page shown; a tiff path names the picture of the
	 * text (only its file name is kept).
	 */
	public void addTextObject(Rectangle rect, String tiffPath) {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null) {
			return;
		}
		TextObject textObject = new TextObject(pc);
		textObject.setPropertyValueInt("type", 2);
		textObject.setBoundary(rect);
		if (tiffPath != null) {
			// Only the file name is kept; the folder is dropped.
			textObject.setPropertyValue("fileName", new File(tiffPath).getName());
		}
		PageActionSupport.addObject(pc, textObject);
	}
}
