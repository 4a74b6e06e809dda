package com.gallarel.dlog.wizard;

import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * Wizard page choosing the album pages to export, one check box per page named "Page:n".
 */
public class PageChooser extends SRWizardPage {

	protected ExportType type;
	protected PagesPanel pagesPanel;
	/** Pages a bound book takes before the user is asked to confirm. */
	protected int bookTopLimit = 100;

	public PageChooser(ExportType type) {
		this(type, null);
	}

	/**
	 * @param initialRanges pages ticked at the start, e.g. "1-12"; null ticks all
	 */
	public PageChooser(ExportType type, String initialRanges) {
		this.type = type;
		setLayout(new BorderLayout());
		// The page count is read once, from the album open when the page is built.
		pagesPanel = new PagesPanel(PagesPanel.albumPages().size(), initialRanges);
		pagesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JScrollPane sp = new JScrollPane(pagesPanel);
		sp.setPreferredSize(new java.awt.Dimension(540, 360));
		add(sp, BorderLayout.CENTER);
	}

	public static String getDescription() {
		return Res.get("dialog.export.title.pages");
	}

	/** At least one page must be chosen. */
	@Override
	protected String validateContents(Component component, Object event) {
		if (pagesPanel.getSelectionCount() > 0) {
			return null;
		}
		// An empty choice gets a message worded for calendars, cards or books.
		return Res.get(type == ExportType.CALENDAR ? "dialog.export.pages.calendar"
				: type == ExportType.GREETINGCARD ? "dialog.export.pages.card" : "dialog.export.pages.book");
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		// The same check as validateContents, so Next never leaves the page with no page chosen.
		return validateContents(this, null) == null ? WizardPanelNavResult.PROCEED : WizardPanelNavResult.REMAIN_ON_PAGE;
	}
}
