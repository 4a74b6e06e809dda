package com.gallarel.ui.actions;

import com.gallarel.dlog.wizard.ExportLocation;
import com.gallarel.dlog.wizard.PageChooser;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ui.FadeDialog;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;

/**
 * Share > Photo Book: the pages chosen in the book wizard, in their order, rendered into the
 * chosen folder as the pictures of a printed book.
 */
public class BookWizardAction extends ExportWizardAction {

	public BookWizardAction() {
		this(Res.get("Item_Share_Book"), "CP_shareBook");
	}

	protected BookWizardAction(String name, String iconKey) {
		super(name, iconKey);
	}

	public int doAction() {
		if (prepare()) {
			// A fresh map each time, so no choice carries over from an earlier run.
			Map settings = showWizard(createPages(), new HashMap());
			// null means the wizard was cancelled.
			if (settings != null) {
				exportPages(settings, getExportType());
			}
		}
		return 0;
	}

	/** The pages of the wizard. */
	protected WizardPage[] createPages() {
		return new WizardPage[] {new PageChooser(getExportType()), new ExportLocation(getExportType())};
	}

	/** What the pages are exported for. */
	protected ExportType getExportType() {
		return ExportType.PHOTOBOOK;
	}

	/**
	 * Builds a modal dialog on the main window holding the wizard; the receiver hears Finish and
	 * Cancel, and closing the window cancels. The caller titles and shows it.
	 */
	public static JDialog createDialog(Wizard w, WizardResultReceiver finisher, Map storeSettings) {
		// true makes the dialog modal.
		FadeDialog jd = new FadeDialog(Builder.mainDialog.getFrame(), true);
		jd.setTitle(w.getTitle());
		// The side image is set once, through the JPEG wizard's action, if no wizard has set it
		// yet.
		if (UIManager.get("wizard.sidebar.image") == null) {
			((ExportWizardAction) ActionFactory.getAction(JpegWizardAction.class)).setSidebarImage();
		}
		// Tree.font becomes Label.font only while the wizard is installed and is restored
		// afterwards. nb.errorColor stays set globally.
		Font f = UIManager.getFont("Tree.font");
		UIManager.put("Tree.font", UIManager.getFont("Label.font"));
		UIManager.put("nb.errorColor", new ColorUIResource(Color.red));
		WizardDisplayer.installInContainer(jd.getContentPane(), "Center", w, null, storeSettings, finisher);
		UIManager.put("Tree.font", f);
		jd.pack();
		jd.setLocationRelativeTo(Builder.mainDialog.getFrame());
		// Closing the window does nothing by itself; the listener handles the close, and closing
		// cancels the wizard.
		jd.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		jd.addWindowListener(new WizardWindowCloseListener(w));
		return jd;
	}
}
