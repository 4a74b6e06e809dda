package com.gallarel.ui.actions;

import com.gallarel.dlog.CDBurner;
import com.gallarel.dlog.wizard.AppSummary;
import com.gallarel.dlog.wizard.ExportLocation;
import com.gallarel.dlog.wizard.PagesPanel;
import com.gallarel.framework.Builder;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.LinkObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.renderer.RenderException;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Share > Interactive Album: the album written as the folder the Viewer shows (album.properties
 * and one picture per page at screen size, with the page's links and the section's music), which
 * is then written to a disc.
 */
public class InteractiveWizardAction extends ExportWizardAction {

	/** The screen the page pictures are made for. */
	static final Dimension SCREEN = new Dimension(1024, 768);

	public InteractiveWizardAction() {
		this(Res.get("Item_Share_CD"), "CP_shareCD");
	}

	protected InteractiveWizardAction(String name, String iconKey) {
		super(name, iconKey);
	}

	public int doAction() {
		// When prepare gives false nothing is shown or written.
		if (prepare()) {
			Map settings = new HashMap();
			WizardPage[] pages = createPages(settings);
			// A null result from the wizard ends the action without an export.
			settings = showWizard(pages, settings);
			if (settings != null && choosePace(settings)) {
				export(settings);
			}
		}
		// Returns 0 whether the export ran, was cancelled or failed.
		return 0;
	}

	/** The folder to write into, then the summary of the disc to write. */
	protected WizardPage[] createPages(Map settings) {
		// Writing a disc is preset; after the export this setting decides between the disc and a
		// success message.
		settings.put("cdBurnRadio", Boolean.TRUE);
		return new WizardPage[] {new ExportLocation(ExportType.JPEG), new AppSummary()};
	}

	/**
	 * Puts the seconds each page shows into settings ("interval"), which makes the album play as
	 * a slide show in the Viewer; false stops the export. An interactive album has no pace.
	 */
	protected boolean choosePace(Map settings) {
		// With no "interval" set, writeAlbum gets 0 and "movie" is written as false.
		return true;
	}

	private void export(final Map settings) {
		final File outputDir = (File) settings.get("OutputDir");
		// The output goes into a folder named after the album file without its extension.
		String name = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName());
		final File folder = new File(outputDir, name);
		final String title = name;
		// Pages and interval are read here, before the worker starts.
		final List<Page> pages = PagesPanel.albumPages();
		final Integer interval = (Integer) settings.get("interval");
		new SwingWorkerVariant(Builder.mainDialog.getFrame()) {
			private Exception error;

			protected void doNonUILogic() {
				try {
					writeAlbum(folder, pages, title, interval == null ? 0 : interval.intValue());
				} catch (Exception e) {
					error = e;
				}
			}

			protected void doUIUpdateLogic() {
				if (error != null) {
					ErrorHandler.handleError(error, error.getMessage(), Builder.mainDialog.getFrame());
				} else if (Boolean.TRUE.equals(settings.get("cdBurnRadio"))) {
					CDBurner.createDisc(folder, outputDir, true, settings);
				} else {
					JOptionPane.showMessageDialog(Builder.mainDialog.getFrame(), Res.get("AlbumExportSuccessMsg") + " "
							+ folder.getAbsolutePath(), Res.get("Success"), JOptionPane.PLAIN_MESSAGE);
				}
			}
		}.start();
	}

	/**
	 * Writes the pages into folder as the Viewer reads them: page1.png .. pageN.png at screen
	 * size, and album.properties with the title, the page count, movie and the seconds each page
	 * shows (when interval is over 0), the links of each page
	 * (web addresses and pages of the album) and the music of the first section that has one
	 * (a WAV or AIFF file, copied into the folder).
	 */
	static void writeAlbum(File folder, List<Page> pages, String title, int interval) throws IOException, RenderException {
		folder.mkdirs();
		Dimension page = Page.getPageSize();
		// Fits the page inside the screen, keeping its shape: a 2550 x 3300 page gives
		// min(1024/2550, 768/3300) = 0.2327, so 593 x 768 pixels.
		double scale = Math.min(SCREEN.getWidth() / page.width, SCREEN.getHeight() / page.height);
		int w = (int) Math.round(page.width * scale);
		int h = (int) Math.round(page.height * scale);
		ProjectCanvas canvas = new ProjectCanvas();
		Properties album = new Properties();
		album.setProperty("title", title);
		album.setProperty("pages", String.valueOf(pages.size()));
		// "movie" is always written; "interval" only for a pace over 0.
		album.setProperty("movie", String.valueOf(interval > 0));
		if (interval > 0) {
			album.setProperty("interval", String.valueOf(interval));
		}
		for (int i = 0; i < pages.size(); i++) {
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			// A new RGB image starts black; the white fill shows wherever the page draws nothing.
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, w, h);
			g.setClip(0, 0, w, h);
			try {
				canvas.renderPageForPrint(g, pages.get(i), null);
			} finally {
				g.dispose();
			}
			// Picture files count from 1, matching the "page.N.links" keys and the "pages" count.
			ImageIO.write(img, "png", new File(folder, "page" + (i + 1) + ".png"));
			// The scales come from the rounded picture size, so link boxes line up with the
			// picture.
			String links = links(pages.get(i), pages, (double) w / page.width, (double) h / page.height);
			if (links.length() > 0) {
				album.setProperty("page." + (i + 1) + ".links", links);
			}
			// Music is taken from the first page whose section gives a usable file; later sections
			// are not looked at.
			if (album.getProperty("music") == null) {
				copyMusic(pages.get(i).getParent(), folder, album);
			}
		}
		OutputStream out = new FileOutputStream(new File(folder, "album.properties"));
		try {
			album.store(out, title);
		} finally {
			out.close();
		}
	}

	/** The page's links as x,y,w,h,target;... in picture pixels; links to other files are left out. */
	private static String links(Page page, List<Page> pages, double sx, double sy) {
		StringBuilder sb = new StringBuilder();
		for (PageObject po : page.getPageObjects()) {
			String target = po.getPropertyValue("link");
			// A target containing ';' would split the ';'-separated list, so it is left out, as
			// are objects that are not links.
			if (!(po instanceof LinkObject) || target == null || target.indexOf(';') >= 0) {
				continue;
			}
			String to = null;
			// The target is matched against page ids; when several pages match, the last one wins.
			for (int k = 0; k < pages.size(); k++) {
				if (target.equals(pages.get(k).getPropertyValue("id"))) {
					to = "page:" + (k + 1);
				}
			}
			if (to == null && ("1".equals(po.getPropertyValue("linkType")) || target.indexOf("://") > 0
					|| target.startsWith("www."))) {
				to = target;
			}
			if (to != null) {
				Rectangle r = po.getBoundary();
				if (sb.length() > 0) {
					sb.append(';');
				}
				// A box at 100,200 sized 300 x 400, scaled by 0.2327, gives "23,47,70,93,page:2".
				sb.append((int) Math.round(r.x * sx)).append(',').append((int) Math.round(r.y * sy)).append(',')
						.append((int) Math.round(r.width * sx)).append(',').append((int) Math.round(r.height * sy))
						.append(',').append(to);
			}
		}
		return sb.toString();
	}

	private static void copyMusic(ProjectComponent section, File folder, Properties album) {
		// A page with no section gives no music.
		String music = section == null ? null : section.getPropertyValue("music");
		if (music == null) {
			return;
		}
		String ext = FileUtils.getExtension(music).toLowerCase();
		File file = ProjectUtils.getObjectFile(section, music);
		// Only an existing WAV or AIFF file is copied; otherwise "music" stays unset and a later
		// page's section is tried.
		if (file.isFile() && (ext.endsWith("wav") || ext.endsWith("aif") || ext.endsWith("aiff"))) {
			FileUtils.copyFile(file, new File(folder, file.getName()));
			// "music" holds the file name as copied into the folder.
			album.setProperty("music", file.getName());
		}
	}
}
