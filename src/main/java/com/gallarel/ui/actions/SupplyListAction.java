package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.PagesPanel;
import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.awt.print.PrinterException;
import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Check Album > Supply List: lists, page by page, the files the album's objects and backgrounds
 * use, and can print the list.
 */
public class SupplyListAction extends ApplicationAction {

	public SupplyListAction() {
		super(Res.get("SupplyListAction.name"));
	}

	public int doAction() {
		if (Builder.mainDialog.getCommander().project == null) {
			return 0;
		}
		JTextArea text = new JTextArea(supplyList(PagesPanel.albumPages()), 24, 60);
		text.setEditable(false);
		String title = Res.get("SupplyListAction.name");
		Object[] options = { Res.get("mixpanel.share.button.print"), Res.get("Close") };
		if (JOptionPane.showOptionDialog(Builder.mainDialog.getFrame(), new JScrollPane(text), title,
				JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[1]) == 0) {
			try {
				text.print();
			} catch (PrinterException e) {
				ErrorHandler.handleError(e, title, Builder.mainDialog.getFrame());
			}
		}
		return 0;
	}

	/** One line per page, then one indented line per file its objects use. */
	static String supplyList(List<Page> pages) {
		StringBuilder sb = new StringBuilder();
		String pageLabel = Res.get("CCLinksEdit.page.label");
		for (int i = 0; i < pages.size(); i++) {
			Page page = pages.get(i);
			sb.append(pageLabel).append(' ').append(i + 1);
			if (page.getName() != null) {
				sb.append(" - ").append(page.getName());
			}
			sb.append('\n');
			addFiles(sb, page.getParent() == null ? null : page.getParent().getBackgroundObject());
			for (PageObject po : page.getPageObjects()) {
				addFiles(sb, po);
			}
		}
		return sb.toString();
	}

	private static void addFiles(StringBuilder sb, PageObject po) {
		if (po == null || (po instanceof BackgroundObject && po.getPropertyValue("fileName") == null)) {
			return;
		}
		String file = po.getPropertyValue("originalFile");
		if (file == null) {
			file = po.getPropertyValue("fileName");
		}
		if (file != null) {
			sb.append("    ").append(new File(file).getName()).append('\n');
		}
	}
}
