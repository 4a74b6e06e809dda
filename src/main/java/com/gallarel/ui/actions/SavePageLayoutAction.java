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

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * File > Save Page Layout: writes the page on the canvas as a page template into the layouts of
 * the album's page shape, so the layout gallery offers it.
 */
public class SavePageLayoutAction extends ApplicationAction {

	public SavePageLayoutAction() {
		super(Res.get("Item_SaveAutoPage"));
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		ProjectComponent current = md.getCanvas().getCurrentRendering();
		if (!(current instanceof Page)) {
			return 0;
		}
		double ratio = ProjectDefines.getAspectRatio();
		String shape = ratio < 1 ? "Portrait" : ratio > 1 ? "Landscape" : "Square";
		File folder = new File(Res.get("ComponentsDir") + File.separator + Res.get("TemplateDir") + File.separator
				+ Res.get("PageTemplateDir") + shape).getAbsoluteFile();
		folder.mkdirs();
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setFileFilter(new UsableFileFilter(new String[] { "xml" }));
		chooser.setDialogTitle(Res.get("Item_SaveAutoPage"));
		String name = current.getName() != null ? current.getName() : current.getPropertyValue("id");
		chooser.setSelectedFile(new File(folder, name + ".xml"));
		if (chooser.showSaveDialog(md.getFrame()) != JFileChooser.APPROVE_OPTION) {
			return 2;
		}
		File file = chooser.getSelectedFile();
		if (!file.getName().toLowerCase().endsWith(".xml")) {
			file = new File(file.getPath() + ".xml");
		}
		try {
			PageTemplate.exportPageToPageTemplateFile((Page) current, file);
		} catch (IOException e) {
			ErrorHandler.handleError(e, file.getPath(), md.getFrame());
			return 1;
		}
		md.getAlbumEditPanel().getCCLayouts().readLayouts(0);
		return 0;
	}
}
