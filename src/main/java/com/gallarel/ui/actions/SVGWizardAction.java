package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ShapeObject;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.FileOutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SVG choice of the picture export: the shapes of each chosen page written as an SVG file
 * <code>album-pNN.svg</code> into the output folder; other content has no SVG form and is left out.
 */
public class SVGWizardAction extends ApplicationAction {

	public SVGWizardAction() {
	}

	/**
	 * Writes the pages of "PageOrder" (1-based numbers of the pages listed in the page table)
	 * into "OutputDir".
	 */
	public void doSVGExport(Map settings) {
		File dir = (File) settings.get("OutputDir");
		int[] order = (int[]) settings.get("PageOrder");
		List<Page> pages = new ArrayList<Page>();
		ProjectComponent parent = Builder.mainDialog.getPageTable().getParentComponent();
		// Only Page components are counted, so the numbers in PageOrder follow the order of pages
		// in the table.
		for (ProjectComponent pc : parent.getSubComponents()) {
			if (pc instanceof Page) {
				pages.add((Page) pc);
			}
		}
		String name = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName());
		dir.mkdirs();
		try {
			for (int i = 0; i < order.length; i++) {
				// Numbers out of range are skipped. A file is numbered by its place in the order,
				// not by its page. Example: order {5, 2} writes album-p01.svg from page 5 and
				// album-p02.svg from page 2.
				if (order[i] >= 1 && order[i] <= pages.size()) {
					int n = i + 1;
					// Numbers below 10 get a leading zero; from 100 on the number has three
					// digits.
					writeSVG(pages.get(order[i] - 1), new File(dir, name + "-p" + (n < 10 ? "0" : "") + n + ".svg"));
				}
			}
		} catch (IOException e) {
			// The first failed write ends the export; files already written stay.
			ErrorHandler.handleError(e, e.getMessage(), Builder.mainDialog.getFrame());
		}
	}

	/** Writes the page's shapes (position, size, rotation, fill colour and opacity) as SVG. */
	static void writeSVG(Page page, File file) throws IOException {
		Dimension size = Page.getPageSize();
		// The writer uses UTF-8 to match the encoding declared in the XML header.
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			w.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + size.width + "\" height=\"" + size.height
					+ "\" viewBox=\"0 0 " + size.width + " " + size.height + "\">\n");
			for (PageObject po : page.getPageObjects()) {
				if (!(po instanceof ShapeObject)) {
					continue;
				}
				Rectangle r = po.getBoundary();
				// A shape without a fill colour is drawn light gray. A stored colour keeps its
				// alpha.
				Color c = po.getPropertyValue("fillColor") == null ? Color.LIGHT_GRAY
						: new Color(po.getPropertyValueInt("fillColor"), true);
				// The colour's alpha is folded into fill-opacity because fill is written as RGB
				// only. Example: opacity 0.5 with alpha 128 gives about 0.25.
				float opacity = po.getOpacity() * c.getAlpha() / 255f;
				// The rotation is about the rectangle's centre. Example: x 10 and width 30 give a
				// centre x of 25.0.
				w.write("  <rect x=\"" + r.x + "\" y=\"" + r.y + "\" width=\"" + r.width + "\" height=\"" + r.height
						+ "\" fill=\"" + String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue())
						+ "\" fill-opacity=\"" + opacity + "\" transform=\"rotate(" + po.getRotation() + " "
						+ (r.x + r.width / 2.0) + " " + (r.y + r.height / 2.0) + ")\"/>\n");
			}
			w.write("</svg>\n");
		} finally {
			w.close();
		}
	}
}
