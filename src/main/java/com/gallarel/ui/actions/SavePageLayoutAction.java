/*
 * Saves the page shown on the canvas as a template XML file, with a PNG preview 60 pixels high
 * beside it. The folder is picked by the album's aspect ratio. Once both files are written, the
 * layout gallery rereads its layouts and the SAVED property change carries the new file. It
 * returns 0 when saved or when the canvas holds no page, 1 when writing fails, and 2 when the
 * dialog is cancelled.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.Page;
import com.gallarel.model.PageTemplate;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * File > Save Page Layout: writes the page on the canvas as a page template, with a preview picture
 * beside it, into the layouts of the album's page shape, so the layout galleries offer it at once.
 */
public class SavePageLayoutAction extends ApplicationAction {

	/** The property changed when a layout has been saved; its new value is the layout file. */
	public static final String SAVED = "layoutSaved";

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
		// Below 1 the page is taller than wide, and exactly 1 gives Square. The word is appended
		// straight onto the PageTemplateDir text, with no separator.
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
		// A name typed without the .xml ending gets it appended, so the template and its preview
		// share one base name.
		if (!file.getName().toLowerCase().endsWith(".xml")) {
			file = new File(file.getPath() + ".xml");
		}
		try {
			PageTemplate.exportPageToPageTemplateFile((Page) current, file);
			// The preview is 60 pixels high and as wide as the ratio gives: at ratio 1.5 it is 90
			// by 60, at 0.75 it is 45 by 60.
			BufferedImage preview = new BufferedImage((int) Math.round(60 * ratio), 60, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = preview.createGraphics();
			g.setClip(0, 0, preview.getWidth(), preview.getHeight());
			md.getCanvas().renderPageForPrint(g, (Page) current, null);
			g.dispose();
			ImageToolKit.savePngImage(preview,
					new File(file.getParentFile(), FileUtils.getFileNameExtensionRemoved(file.getName()) + ".png").getPath());
		} catch (Exception e) {
			ErrorHandler.handleError(e, file.getPath(), md.getFrame());
			return 1;
		}
		// The layouts are read again before listeners are told, so the gallery already lists the
		// new file when they hear of it.
		md.getAlbumEditPanel().getCCLayouts().readLayouts(0);
		firePropertyChange(SAVED, null, file);
		return 0;
	}
}
