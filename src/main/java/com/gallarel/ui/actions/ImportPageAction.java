/*
 * Inserts a page read from a page template file right after the page on the canvas. The chooser
 * opens in the template folder that matches the album's shape, PageTemplate reads the chosen file,
 * and NewPageAction inserts the page and shows it.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.Page;
import com.gallarel.model.PageTemplate;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Insert > Import Page: a page made from a page template file the user chooses, inserted after
 * the page on the canvas.
 */
public class ImportPageAction extends ApplicationAction {

	public ImportPageAction() {
		super(Res.get("Item_ImportPage"));
		putValue(SHORT_DESCRIPTION, Res.get("TT_ImportPage"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_ImportPage"));
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		ProjectComponent current = md.getCanvas().getCurrentRendering();
		// Nothing happens unless an album is open and the canvas shows a page, because the page's
		// parent section is needed for the insert.
		if (md.getCommander().project == null || !(current instanceof Page)) {
			return 0;
		}
		double ratio = ProjectDefines.getAspectRatio();
		// A ratio below 1 (0.77, say) picks Portrait, above 1 Landscape, and exactly 1 Square.
		String shape = ratio < 1 ? "Portrait" : ratio > 1 ? "Landscape" : "Square";
		// The shape is appended to the page template folder's resource name, and the path is made
		// absolute from the working folder.
		JFileChooser chooser = new JFileChooser(new File(Res.get("ComponentsDir") + File.separator
				+ Res.get("TemplateDir") + File.separator + Res.get("PageTemplateDir") + shape).getAbsoluteFile());
		chooser.setFileFilter(new UsableFileFilter(new String[] { "xml" }));
		chooser.setDialogTitle(Res.get("Item_ImportPage"));
		if (chooser.showOpenDialog(md.getFrame()) != JFileChooser.APPROVE_OPTION) {
			return 2;
		}
		Page page;
		try {
			page = PageTemplate.readPage(chooser.getSelectedFile());
		} catch (IOException e) {
			// A read error is reported and returns 1, leaving the album unchanged.
			ErrorHandler.handleError(e, null, md.getFrame());
			return 1;
		}
		ProjectComponent section = current.getParent();
		// One past the current page's index places the new page just after it: current at index 2
		// gives an insert at 3.
		NewPageAction.insertPage(section, page, section.getSubComponents().indexOf(current) + 1);
		NewPageAction.showPage(page);
		return 0;
	}
}
