package com.gallarel.ui.actions;

import com.gallarel.model.Page;

import java.awt.image.BufferedImage;

/**
 * Hooks around the printing of a page: PrintAction calls doPreAction before a page is drawn and
 * doPostAction after it. The base changes nothing; the application's subclass may.
 */
public class AlterPrintAction extends ApplicationAction {

	public AlterPrintAction() {
		super();
	}

	/** Before the page is drawn. */
	public int doPreAction(Page page) {
		// The base leaves the page as it is and returns 0, the value doAction returns when done.
		return 0;
	}

	/** After the page was drawn into the image that will be printed. */
	public int doPostAction(BufferedImage image) {
		return 0;
	}

	/** After the page was drawn straight to the printer. */
	public int doPostAction() {
		return 0;
	}
}
