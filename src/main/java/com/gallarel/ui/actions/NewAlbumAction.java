package com.gallarel.ui.actions;

import com.gallarel.dlog.NewAlbumDialog;
import com.gallarel.event.ProjectEvent;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * File > New: asks for the name and folder of a new album, makes it with one blank page at the
 * size the dialog chose, else at the size then chosen in the album size dialog (8&frac12; x 11
 * portrait when that is cancelled), and saves it.
 */
public class NewAlbumAction extends ApplicationAction {

	/** Page size of a new album when the dialog sets none: 8.5 x 11 inches at 300 dpi. */
	static final Dimension DEFAULT_SIZE = new Dimension(2550, 3300);

	public NewAlbumAction() {
		super(Res.get("NewAlbumAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("NewAlbumAction.name"));
		setShortcut(KeyEvent.VK_N);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_newAlbum"));
	}

	public int doAction() {
		return newAlbum(new HashMap<String, Object>());
	}

	/**
	 * Closes the open album, shows the new-album dialog with <code>settings</code> and makes the
	 * album. Returns 2 when the user cancelled, 1 when the album could not be made.
	 */
	protected int newAlbum(Map settings) {
		// When closing the open album is cancelled (2), no new album is made.
		if (ActionFactory.getAction(CloseAlbumAction.class).doAction() == 2) {
			return 2;
		}
		MainDialog md = Builder.mainDialog;
		NewAlbumDialog dialog = md.getDialogManager().getNewAlbumDialog(md.getFrame(), settings);
		dialog.setVisible(true);
		dialog.dispose();
		// Any outcome other than success counts as a cancel and returns 2.
		if (!dialog.success) {
			return 2;
		}
		AppCommander commander = md.getCommander();
		if (!commander.doNewProject(dialog.getProjectName(), dialog.getProjectLocation())) {
			return 1;
		}
		Project project = commander.project;
		project.setProjectType(ProjectDefines.ProjectType.ALBUM);
		Object size = settings.get("projectSize");
		// The page geometry is reset here, before the first page is made.
		setProjectSize(project, (size instanceof Dimension) ? (Dimension) size : DEFAULT_SIZE);

		// get(0) throws when the new project has no section.
		ProjectComponent section = project.getSubComponents().get(0);
		NewPageAction.insertPage(section, new Page(section), 0);
		if (md.getProjTree() != null) {
			// the tree shows the new page before the page table chooses it there
			md.getProjTree().refresh();
		}
		md.getPageTable().setParentComponent(section);
		md.setProjectDirty();
		if (!(size instanceof Dimension)) {
			// the name dialog asks no size: the album size dialog follows
			ActionFactory.getAction(ChangeProjectAction.class).doAction();
		}
		// Saving comes after any size change, so the saved album has the final size.
		ActionFactory.getAction(SaveAlbumAction.class).doAction();
		((AppFrame) md).fireProjectEvent(ProjectEvent.EVENT.NEW);
		// Command states are updated last, once the album is open, saved and announced.
		md.setCommandStates();
		return 0;
	}

	/** Gives the album and the page geometry the print size (pixels at 300 dpi). */
	static void setProjectSize(Project project, Dimension size) {
		MainDialog md = Builder.mainDialog;
		// The ProjectDefines values are set first; canvasWidth and the rulers below read
		// ProjectDefines.CanvasWidth after it.
		ProjectDefines.setMaxOutputSize(size.width, size.height);
		project.setPropertyValueInt("maxOutputWidth", size.width);
		project.setPropertyValueInt("maxOutputHeight", size.height);
		project.setPropertyValueInt("canvasWidth", ProjectDefines.CanvasWidth);
		md.getPageTable().getJList().setFixedCellWidth(PageTable.PageCellWidth);
		// Page.resetPage comes before the rulers, since the second ruler takes Page.getPageSize.
		Page.resetPage();
		md.getCanvas().resetCanvas();
		((ZoomCanvasAction) ActionFactory.getAction(ZoomCanvasAction.class)).resetZoom();
		Ruler ruler = md.getRuler(0);
		// Ruler 0 takes the canvas width and ruler 1 the page height; either may be null.
		if (ruler != null) {
			ruler.setRulerLength(ProjectDefines.CanvasWidth);
		}
		ruler = md.getRuler(1);
		if (ruler != null) {
			ruler.setRulerLength(Page.getPageSize().height);
		}
	}
}
