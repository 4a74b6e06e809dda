package com.gallarel.ui.actions;

import com.gallarel.dlog.PrintWizardDialog;
import com.gallarel.dlog.wizard.PagesPanel;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.Page;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;

/**
 * File > Print: prints the pages chosen in the print dialog on the printer chosen at File > Printer
 * (or the default printer), each page fitted into the printable area of the page format. The shared
 * AlterPrintAction may change a page before it is drawn and the image after.
 */
public class PrintAction extends ApplicationAction {

	/** Printer chosen by WindowsPrinterSetupAction, or null for the default printer. */
	static PrintService printService;

	/** Resolution of the page images sent to the printer, in dots per inch. */
	private static final int DPI = 150;

	public PrintAction() {
		super(Res.get("PrintAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("PrintAction.name"));
		setShortcut(KeyEvent.VK_P);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_print"));
	}

	public int doAction() {
		final MainDialog md = Builder.mainDialog;
		if (md.getCommander().project == null) {
			return 0;
		}
		PrintWizardDialog dialog = md.getDialogManager().getPrintWizardDialog(md.getFrame());
		dialog.setVisible(true);
		dialog.dispose();
		// Cancel returns 2 before any printer job is made.
		if (!dialog.success) {
			return 2;
		}
		List<Page> all = PagesPanel.albumPages();
		final List<Page> pages = new ArrayList<Page>();
		for (int n : dialog.getSelectedPageNumbers()) {
			// The numbers are 1-based and out-of-range ones are skipped. Example: with 10 pages, a
			// choice of 0, 3 and 12 prints page 3 only.
			if (n >= 1 && n <= all.size()) {
				pages.add(all.get(n - 1));
			}
		}
		final PrinterJob job = PrinterJob.getPrinterJob();
		try {
			// If the printer cannot be set, the error is logged and the job keeps its default
			// printer.
			if (printService != null) {
				job.setPrintService(printService);
			}
		} catch (PrinterException e) {
			ErrorHandler.logError(e);
		}
		PageFormat format = AppCommander.pageFormat;
		// Without a stored page format, the default page is turned to landscape for albums wider
		// than tall.
		if (format == null) {
			format = job.defaultPage();
			format.setOrientation(ProjectDefines.getAspectRatio() > 1 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
		}
		job.setJobName(md.getCommander().project.getName());
		job.setCopies(dialog.getCopies());
		job.setPrintable(new PagesPrintable(pages), format);
		md.getCanvas().setSelectedObject(null);
		// print() runs on a worker so the window stays responsive; its errors are reported against
		// the frame.
		new SwingWorkerVariant(md.getFrame()) {
			protected void doNonUILogic() {
				try {
					job.print();
				} catch (PrinterException e) {
					ErrorHandler.handleError(e, null, md.getFrame());
				}
			}

			protected void doUIUpdateLogic() {
			}
		}.start();
		return 0;
	}

	/** Draws the pages, one per sheet, through the AlterPrintAction hooks. */
	private static final class PagesPrintable implements Printable {
		private final List<Page> pages;
		/**
		 * -1 matches no index, so the first request always draws.
		 */
		private int imageIndex = -1;
		private BufferedImage image;

		PagesPrintable(List<Page> pages) {
			this.pages = pages;
		}

		public int print(Graphics g, PageFormat pf, int index) throws PrinterException {
			// The index is 0-based over the chosen pages; NO_SUCH_PAGE ends the job.
			if (index >= pages.size()) {
				return NO_SUCH_PAGE;
			}
			Dimension print = ProjectDefines.getMaxPrintSize();
			// This fits the print size into the printable area, keeping its proportions. Example:
			// 1100x850 into 540x720 points gives scale about 0.491 and a 540x417 image.
			double scale = Math.min(pf.getImageableWidth() / print.width, pf.getImageableHeight() / print.height);
			int w = (int) Math.round(print.width * scale);
			int h = (int) Math.round(print.height * scale);
			if (index != imageIndex) {
				// the printing system asks for a page more than once; draw it only once
				Page page = pages.get(index);
				AlterPrintAction alter = (AlterPrintAction) ActionFactory.getAction(AlterPrintAction.class);
				alter.doPreAction(page);
				// w and h are in points (1/72 inch), so the image has DPI pixels per inch: 540x417
				// points become 1125x868 pixels.
				image = PreviewAction.renderPage(page, w * DPI / 72, h * DPI / 72);
				alter.doPostAction(image);
				imageIndex = index;
			}
			// The image is centred in the printable area.
			int x = (int) Math.round(pf.getImageableX() + (pf.getImageableWidth() - w) / 2);
			int y = (int) Math.round(pf.getImageableY() + (pf.getImageableHeight() - h) / 2);
			g.drawImage(image, x, y, w, h, null);
			return PAGE_EXISTS;
		}
	}
}
