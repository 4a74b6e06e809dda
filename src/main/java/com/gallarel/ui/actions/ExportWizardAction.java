package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.AppWizardDisplayer;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * Base of the share actions: shows the wizard pages of a share in a modal dialog and hands the
 * chosen settings to the export of the pages.
 */
public abstract class ExportWizardAction extends ApplicationAction implements WizardResultReceiver {

	/**
	 * Set by finished and cleared by cancelled; showWizard returns it.
	 */
	protected Map wizardData;
	protected JDialog dialog;
	/**
	 * The last page, asked once more on Finish.
	 */
	private WizardPage lastPage;

	protected ExportWizardAction(String name, String iconKey) {
		super(name);
		putValue(SHORT_DESCRIPTION, name);
		if (iconKey != null) {
			putValue(LARGE_ICON_KEY, Utility.injectIcon(iconKey));
		}
	}

	/**
	 * Shows the pages as a wizard on the main window (with the application's displayer, which
	 * hides the list of steps) and waits for it to end.
	 * @return the settings on Finish, null when cancelled
	 */
	protected Map showWizard(WizardPage[] pages, Map settings) {
		// Cleared first, so a wizard closed without Finish returns null rather than an earlier
		// run's settings.
		wizardData = null;
		// pages must hold at least one page.
		lastPage = pages[pages.length - 1];
		Wizard w = WizardPage.createWizard((String) getValue(Action.NAME), pages);
		// The displayer property is set only while the dialog is built. Afterwards it is restored,
		// or cleared if it was unset.
		String old = System.getProperty("WizardDisplayer.default");
		System.setProperty("WizardDisplayer.default", AppWizardDisplayer.class.getName());
		try {
			dialog = BookWizardAction.createDialog(w, this, settings);
		} finally {
			if (old == null) {
				System.clearProperty("WizardDisplayer.default");
			} else {
				System.setProperty("WizardDisplayer.default", old);
			}
		}
		dialog.setTitle((String) getValue(Action.NAME));
		// The dialog is modal, so this blocks until finished or cancelled hides it.
		dialog.setVisible(true);
		dialog.dispose();
		return wizardData;
	}

	/** Finish: the last page may still keep the user (as on Next); else the dialog closes. */
	public void finished(Object result) {
		Map settings = (Map) result;
		// The last page is asked as on Next. REMAIN_ON_PAGE keeps the dialog open with wizardData
		// still unset.
		if (lastPage != null && lastPage.allowNext(lastPage.getClass().getName(), settings, null)
				== WizardPanelNavResult.REMAIN_ON_PAGE) {
			return;
		}
		wizardData = settings;
		dialog.setVisible(false);
	}

	public void cancelled(Map settings) {
		wizardData = null;
		dialog.setVisible(false);
	}

	/** An album is open, its fonts are there (or the user goes on) and it is saved. */
	protected boolean prepare() {
		// Fonts are checked only when an album is open, and saving is asked only after that.
		if (Builder.mainDialog.getCommander().project == null || !checkForMissingFonts()) {
			return false;
		}
		if (Builder.mainDialog.getCommander().projectDirty) {
			Builder.mainDialog.getPageTable().savePageButtonImage();
		}
		if (!isProjectSaved()) {
			return false;
		}
		Builder.mainDialog.getCanvas().setSelectedObject(null);
		return true;
	}

	/**
	 * Returns true when the open album is saved; unsaved changes are saved first if the user
	 * agrees.
	 */
	public static boolean isProjectSaved() {
		AppCommander commander = Builder.mainDialog.getCommander();
		if (commander.project == null) {
			return false;
		}
		// An album with no file is asked about even when it is not dirty.
		if (!commander.projectDirty && commander.projectFile != null) {
			return true;
		}
		int answer = JOptionPane.showConfirmDialog(Builder.mainDialog.getFrame(), Res.get("SaveBeforeShare"),
				Res.get("AppName"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return false;
		}
		// The album counts as saved only when the save action returns 0.
		return ActionFactory.getAction(SaveAlbumAction.class).doAction() == 0;
	}

	/**
	 * Warns when the album's text uses fonts this computer does not have.
	 * @return false if the user then cancels
	 */
	protected boolean checkForMissingFonts() {
		Set<String> used = new TreeSet<String>();
		collectFonts(Builder.mainDialog.getCommander().project, used);
		// Names are compared exactly, so a family installed under different capitals counts as
		// missing.
		used.removeAll(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
		if (used.isEmpty()) {
			return true;
		}
		String msg = Res.format("MissingFontsMsg", new Object[] {used.toString()});
		return JOptionPane.showConfirmDialog(Builder.mainDialog.getFrame(), msg, Res.get("AppName"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
	}

	private static void collectFonts(ProjectComponent pc, Set<String> fonts) {
		for (PageObject po : pc.getPageObjects()) {
			if (po instanceof TextObject) {
				collectFonts(((TextObject) po).getDocument().getDefaultRootElement(), fonts);
			} else if (po instanceof TextArtObject && po.getPropertyValue("fontName") != null) {
				// Text art names its font in the fontName property, not in a document.
				fonts.add(po.getPropertyValue("fontName"));
			}
		}
		for (ProjectComponent child : pc.getSubComponents()) {
			collectFonts(child, fonts);
		}
	}

	private static void collectFonts(Element e, Set<String> fonts) {
		if (e.isLeaf()) {
			// Only leaves carry the runs' attributes. A run with no family adds StyleConstants'
			// default family.
			fonts.add(StyleConstants.getFontFamily(e.getAttributes()));
		}
		for (int i = 0; i < e.getElementCount(); i++) {
			collectFonts(e.getElement(i), fonts);
		}
	}

	/**
	 * The compression (0..1) of the settings: their "Quality" percentage, else the album's
	 * "jpegQuality", else 80.
	 */
	public Object getCompression(Map settings) {
		// Quality is a percentage. A Quality setting takes precedence over the album's
		// jpegQuality.
		int quality = 80;
		Object q = settings.get("Quality");
		if (q instanceof Number) {
			quality = ((Number) q).intValue();
		} else if (Builder.mainDialog != null && Builder.mainDialog.getCommander().project != null
				&& Builder.mainDialog.getCommander().project.getPropertyValue("jpegQuality") != null) {
			quality = Builder.mainDialog.getCommander().project.getPropertyValueInt("jpegQuality");
		}
		// 75 gives 0.75f.
		return Float.valueOf(quality / 100f);
	}

	/** Puts the wizard's side image. */
	public void setSidebarImage() {
		UIManager.put("wizard.sidebar.image", Utility.injectImage("DLG_wizardSidebar"));
	}

	/**
	 * The pages chosen in the settings, 1-based and in output order: the sorter's "Order:i" when
	 * present, else the pages ticked as "Page:n"; null when no page was chosen in a wizard.
	 */
	public static int[] getPageOrder(Map settings) {
		List<Integer> pages = new ArrayList<Integer>();
		// Reads Order:0, Order:1, and so on until the first missing index, so a gap ends the list.
		for (int i = 0; settings.get("Order:" + i) != null; i++) {
			pages.add(((Number) settings.get("Order:" + i)).intValue());
		}
		if (pages.isEmpty()) {
			// Reads Page:1 onwards until the first missing key, and only Boolean.TRUE counts.
			// Page:1 true, Page:2 false, Page:3 true give {1, 3}.
			for (int n = 1; settings.containsKey("Page:" + n); n++) {
				if (Boolean.TRUE.equals(settings.get("Page:" + n))) {
					pages.add(n);
				}
			}
		}
		if (pages.isEmpty()) {
			// Returns null rather than an empty array, so exportSettings then adds no PageOrder.
			return null;
		}
		int[] order = new int[pages.size()];
		for (int i = 0; i < order.length; i++) {
			order[i] = pages.get(i);
		}
		return order;
	}

	/**
	 * The settings as the export worker reads them: the export type, the compression and the
	 * page order added (nothing else changes).
	 */
	public Map exportSettings(Map settings, ExportType type) {
		// A copy, so the wizard's own map stays unchanged.
		Map params = new HashMap(settings);
		params.put("ExportType", type);
		params.put("Compression", getCompression(settings));
		int[] order = getPageOrder(settings);
		if (order != null) {
			params.put("PageOrder", order);
		}
		return params;
	}

	/** Renders the chosen pages into files in the chosen folder, in the background. */
	protected void exportPages(Map settings, ExportType type) {
		Map params = exportSettings(settings, type);
		Object dir = params.get("OutputDir");
		// The folder and its parents are made before the worker starts.
		if (dir instanceof File) {
			((File) dir).mkdirs();
		}
		// The worker runs in the background, so this returns at once.
		new SharePagesWorker(Builder.mainDialog.getFrame(), params).start();
	}
}
