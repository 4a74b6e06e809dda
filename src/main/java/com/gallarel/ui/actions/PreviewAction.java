package com.gallarel.ui.actions;

import com.gallarel.book.RuntimeManager;
import com.gallarel.book.YBIRuntime;
import com.gallarel.dlog.wizard.PagesPanel;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.Page;
import com.gallarel.renderer.RenderException;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

/**
 * View > Preview: the album written as an interactive album into a temporary folder and shown in
 * the album viewer, with the navigation bar of the frame's runtime manager.
 */
public class PreviewAction extends ApplicationAction {

	public PreviewAction() {
		super(Res.get("Preview"));
		putValue(SHORT_DESCRIPTION, Res.get("Preview"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_preview"));
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		List<Page> pages = PagesPanel.albumPages();
		// Without album pages there is nothing to preview.
		if (pages.isEmpty()) {
			return 0;
		}
		md.getCanvas().setSelectedObject(null);
		md.setToolbarsForSelection();
		md.getPageTable().savePageButtonImage();
		try {
			// createTempFile gives an unused name. The file is deleted so that writeAlbum can
			// write a folder under that name.
			File folder = File.createTempFile("preview", "");
			folder.delete();
			InteractiveWizardAction.writeAlbum(folder, pages, md.getCommander().project.getName(), 0);
			new YBIRuntime() {
				public RuntimeManager getRuntimeManager() {
					return Builder.mainDialog.getRuntimeManager();
				}
			}.openAlbum(folder);
		} catch (Exception e) {
			ErrorHandler.handleError(e);
		}
		return 0;
	}

	/** The page drawn at print quality into a white image of the given size. */
	static BufferedImage renderPage(Page page, int width, int height) {
		// BufferedImage refuses a zero or negative size, so each side is at least 1.
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// A TYPE_INT_RGB image starts black, so it is filled white first.
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setClip(0, 0, image.getWidth(), image.getHeight());
		try {
			Builder.mainDialog.getCanvas().renderPageForPrint(g, page, null);
		} catch (RenderException e) {
			// A render failure is only logged; the image is still returned, as far as it was
			// drawn.
			ErrorHandler.logError(e);
		} finally {
			g.dispose();
		}
		return image;
	}
}
