package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.PagesPanel;
import com.gallarel.model.Page;
import com.gallarel.renderer.ExportJpegImagesWorker;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes the pages chosen in a share wizard into the output folder: one picture per page named
 * <code>album-pNN.ext</code> (NN the place in the chosen order), or one PDF <code>album.pdf</code>.
 */
class SharePagesWorker extends ExportJpegImagesWorker {

	SharePagesWorker(Component parent, Map params) {
		super(parent, params);
	}

	protected String createFileName(String baseName, int pageIndex, Page page) {
		String ext = imageType.name().toLowerCase();
		// A PDF holds all the pages, so its name carries no page number.
		if (imageType == ImageType.PDF) {
			return baseName + '.' + ext;
		}
		int n = pageIndex + 1;
		// Numbers below 10 get a leading zero so the names sort in order: index 0 gives album-p01,
		// index 11 gives album-p12.
		return baseName + "-p" + (n < 10 ? "0" : "") + n + '.' + ext;
	}

	/** The album's pages named by "PageOrder" (1-based, in that order), else all of them. */
	protected List buildPageList() {
		List<Page> all = PagesPanel.albumPages();
		Object order = params.get("PageOrder");
		if (!(order instanceof int[])) {
			return new ArrayList<Object>(all);
		}
		List<Object> pages = new ArrayList<Object>();
		for (int n : (int[]) order) {
			// Numbers outside 1 to the page count are skipped; a repeated number adds the page
			// again.
			if (n >= 1 && n <= all.size()) {
				pages.add(all.get(n - 1));
			}
		}
		return pages;
	}
}
