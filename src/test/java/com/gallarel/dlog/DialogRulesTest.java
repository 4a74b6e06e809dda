/*
 * Calls the static rule methods behind several dialogs directly, without opening them. It covers
 * find and replace over the text objects of an album tree, the name check for a new album folder,
 * unlocking and rescaling objects on a size change, unit switching in the size panel, storing a
 * chosen photo effect, and the messages shown when picture export cannot write. The helpers text
 * and textOf build a TextObject from a styled document and read its text back. The last test
 * installs AppCommanderTest.Window as the static main dialog, runs the export worker on its own
 * thread, and restores the previous dialog afterwards.
 */
package com.gallarel.dlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.AppCommanderTest;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextObject;
import com.gallarel.model.image.ImageEffects;
import com.gallarel.model.image.ImageEffects.EFFECT;
import com.gallarel.ui.actions.AlbumActionsFrameTest;
import com.gallarel.util.Res;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.undo.CompoundEdit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the dialogs' OK buttons apply: find and replace over the album's text, the new album
 * name, the album size change, the photo effect and the boxes the picture export ends with.
 */
public class DialogRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Adds the text object to the page, so findReplace run over the parent album reaches it.
	 */
	private static TextObject text(ProjectComponent page, String s) throws Exception {
		TextObject t = new TextObject(page);
		DefaultStyledDocument doc = new DefaultStyledDocument();
		doc.insertString(0, s, null);
		t.writeDocument(doc);
		page.addPageObject(t);
		return t;
	}

	private static String textOf(TextObject t) throws Exception {
		DefaultStyledDocument d = t.readDocument();
		// Returns the whole document text with surrounding whitespace trimmed, for comparison.
		return d.getText(0, d.getLength()).trim();
	}

	@Test
	public void findAndReplaceOverAllPages() throws Exception {
		ProjectComponent album = new ProjectComponent(null);
		ProjectComponent page1 = new ProjectComponent(album);
		ProjectComponent page2 = new ProjectComponent(album);
		album.addSubComponent(page1);
		album.addSubComponent(page2);
		TextObject a = text(page1, "Summer at the lake. summer!");
		TextObject b = text(page2, "Summertime");
		// Cleared so that the asserts below show which pages the replace marked for redraw.
		page1.redraw = false;
		page2.redraw = false;

		// The first flag is match-case and the second whole-word, as the counts show. Ignoring
		// case finds Summer, summer and the start of Summertime (3); matching case finds only
		// summer (1); whole words skip Summertime (2). With a null edit the matches are only
		// counted, which is why the text is unchanged until the third call.
		assertEquals(3, FindReplaceDlog.findReplace(album, FindReplaceDlog.pattern("summer", false, false), "x", null));
		assertEquals(1, FindReplaceDlog.findReplace(album, FindReplaceDlog.pattern("summer", true, false), "x", null));
		assertEquals(2, FindReplaceDlog.findReplace(album, FindReplaceDlog.pattern("summer", false, true), "Winter", new CompoundEdit()));
		assertEquals("Winter at the lake. Winter!", textOf(a));
		assertEquals("Summertime", textOf(b));
		// Only the page whose text changed is marked for redraw.
		assertTrue(page1.redraw);
		assertFalse(page2.redraw);
	}

	@Test
	public void newAlbumNameRules() throws Exception {
		File dir = tmp.getRoot();
		// checkName returns a resource key naming the problem, or null when the name can be used;
		// a name of spaces only counts as empty.
		assertEquals("dlog.AlbumNameEmpty", NewAlbumDialog.checkName("", dir.getPath()));
		assertEquals("dlog.AlbumNameEmpty", NewAlbumDialog.checkName("   ", dir.getPath()));
		assertEquals("dlog.AlbumFolderMissing", NewAlbumDialog.checkName("Trip", new File(dir, "none").getPath()));
		tmp.newFolder("Trip");
		// A folder that already exists under that name in the target location is refused.
		assertEquals("dlog.AlbumExists", NewAlbumDialog.checkName("Trip", dir.getPath()));
		assertNull(NewAlbumDialog.checkName("Beach", dir.getPath()));
	}

	@Test
	public void sizeChangeUnlocksAndRescalesObjects() {
		ProjectComponent album = new ProjectComponent(null);
		ProjectComponent page = new ProjectComponent(album);
		album.addSubComponent(page);
		ImageObject photo = new ImageObject(page);
		photo.setBoundary(new Rectangle(100, 40, 200, 100));
		photo.setLocked(true);
		BackgroundObject bg = new BackgroundObject(page);
		bg.setBoundary(new Rectangle(0, 0, 400, 600));
		page.addPageObject(bg);
		page.addPageObject(photo);

		// With rescaling off, only the lock is removed and the boundary is left as it was.
		ChangeProjectSizeDlg.unlock(album, false, 0.5f);
		assertFalse(photo.isLocked());
		assertEquals(new Rectangle(100, 40, 200, 100), photo.getBoundary());

		ChangeProjectSizeDlg.unlock(album, true, 0.5f);
		// A factor of 0.5 halves position and size, so (100, 40, 200, 100) becomes (50, 20, 100,
		// 50); the background keeps its full-page boundary.
		assertEquals(new Rectangle(50, 20, 100, 50), photo.getBoundary());
		assertEquals(new Rectangle(0, 0, 400, 600), bg.getBoundary());
		assertTrue(page.redraw);
	}

	@Test
	public void sizeUnitsChosenAgainKeepTheSize() {
		ChooseProjectSizePanel panel = new ChooseProjectSizePanel();
		// Choosing the same unit a second time must not convert the width again.
		panel.unitsCombo.setSelectedIndex(1);
		Object width = panel.widthSpinner.getValue();
		panel.unitsCombo.setSelectedIndex(1);
		assertEquals(1, panel.getUnits());
		assertEquals(width, panel.widthSpinner.getValue());
	}

	@Test
	public void photoEffectChosenIsStoredOnThePhoto() {
		ProjectComponent page = new ProjectComponent(null);
		ImageObject photo = new ImageObject(page);
		// The effects property is a comma-separated list. Choosing one effect replaces the whole
		// list, and choosing null removes the property.
		photo.setPropertyValue("effects", "SEPIA,MIRROR");
		ImageEffects fx = new ImageEffects(photo);
		PhotoEffectsDialog.choose(fx, EFFECT.DARKEN);
		fx.applyTo(photo);
		assertEquals("DARKEN", photo.getPropertyValue("effects"));
		PhotoEffectsDialog.choose(fx, null);
		fx.applyTo(photo);
		assertNull(photo.getPropertyValue("effects"));
	}

	@Test(timeout = 60000)
	public void pagesThatCannotBeWrittenAreNotReportedExported() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Kept so that it can be restored at the end, because other tests read the static
		// Builder.mainDialog.
		MainDialog old = Builder.mainDialog;
		AppCommanderTest.Window window = new AppCommanderTest.Window();
		Builder.mainDialog = window;
		window.commander = new AppCommander(window);
		window.commander.projectFile = tmp.newFolder("Trip");
		Project project = new Project(window.commander.projectFile);
		ProjectComponent section = project.getSubComponents().get(0);
		section.addSubComponent(new Page(section));
		window.pageTable.setParentComponent(section);
		// The output folder path lies under a regular file, so it cannot be created and every page
		// write fails.
		File out = new File(tmp.newFile("plain"), "out");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("OutputDir", out);
		params.put("Resolution", Integer.valueOf(10));
		PageImageExportWorker worker = new PageImageExportWorker(new AppJpegExportDialog(null, false), null, params);

		List<Object> shown = new ArrayList<Object>();
		// The returned timer answers option panes while the worker runs; the messages they showed
		// end up in shown.
		final Timer timer = AlbumActionsFrameTest.answerOptionPanes(shown);
		worker.start();
		// Waits for the export thread to finish before anything is checked.
		worker.getThread().join();
		// runs after the worker's closing box, if any, has opened
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Calls the listener directly rather than waiting for the timer's next tick.
				timer.getActionListeners()[0].actionPerformed(null);
			}
		});
		timer.stop();
		Builder.mainDialog = old;
		// Exactly one message is expected: the cannot-write message for the front cover file,
		// named after the album as Trip-frontcover.jpg, with no other box reported.
		assertEquals(Arrays.asList((Object) Res.format("MsgCannotWriteFile",
				new Object[] {new File(out, "Trip-frontcover.jpg").getAbsolutePath()})), shown);
	}
}
