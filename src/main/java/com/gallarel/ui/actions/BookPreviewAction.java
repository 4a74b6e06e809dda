package com.gallarel.ui.actions;

import com.gallarel.book.BookPreviewPanel;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.util.Res;

/**
 * Book preview: the album's pages as spreads of a bound book, over the main window.
 */
public class BookPreviewAction extends ApplicationAction {

	/** The kind of cover the preview shows. */
	public static enum CoverOption {
		PHOTOCOVER, NONPHOTOCOVER
	}

	/** Cover shown when the preview is started through doAction(). */
	public CoverOption defaultOption = CoverOption.PHOTOCOVER;

	public BookPreviewAction() {
		super(Res.get("BookPreviewTitle"));
	}

	public int doAction() {
		doBookPreview(defaultOption);
		return 0;
	}

	/** Shows the preview with the given cover. */
	protected void doBookPreview(CoverOption option) {
		MainDialog md = Builder.mainDialog;
		// In order: clear the selection, render, save the page's button image. The preview panel
		// is built only after that.
		md.getCanvas().setSelectedObject(null);
		md.setToolbarsForSelection();
		md.getCanvas().render();
		md.getPageTable().savePageButtonImage();
		BookPreviewPanel panel = new BookPreviewPanel();
		panel.setNonPhotoCover(option == CoverOption.NONPHOTOCOVER);
		panel.showPopupAnimation.start();
	}
}
