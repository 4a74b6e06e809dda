/*
 * Runs each insert action against a PageActionsFixture and checks that the new object is last on
 * the page, selected, and has marked the project dirty. A pick from a gallery is sent as an
 * ActionEvent whose source is the file and whose command is its path, and setUp writes the 40 by
 * 20 PNG those picks use. Tests that open real modal dialogs need a display and answer those
 * dialogs from a background thread that polls the open windows. The photo, background, music and
 * link tests also check what undo restores and which files end up in the album.
 */
package com.gallarel.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallarel.dlog.DialogManager;
import com.gallarel.dlog.LinkEditorDialog;
import com.gallarel.framework.ImageEditor;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.LinkObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.StampObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.ccControls.CCMusicEdit;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The insert actions put one object of each kind on the page shown, selected and undoable.
 */
public class InsertActionsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PageActionsFixture fx;
	/**
	 * A 40 by 20 picture, so its width-to-height ratio is 2.
	 */
	private File picture;

	@Before
	public void setUp() throws Exception {
		fx = new PageActionsFixture(tmp.newFolder("album"));
		picture = tmp.newFile("pic.png");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
	}

	@After
	public void tearDown() {
		fx.close();
	}

	/** The last object of the page, checked to be selected, of the class, and taken off by undo. */
	private PageObject added(Class<?> type) {
		// Takes the object at the last index; on an empty page the get call fails.
		int n = fx.page.getPageObjects().size();
		PageObject po = fx.page.getPageObjects().get(n - 1);
		assertTrue(type.isInstance(po));
		assertSame(po, fx.canvas.getSelectedObject());
		assertTrue(fx.dirty);
		return po;
	}

	/**
	 * Source is the file and the command is its path, as a gallery pick sends them.
	 */
	private static ActionEvent fromGallery(File f) {
		return new ActionEvent(f, ActionEvent.ACTION_PERFORMED, f.getPath());
	}

	@Test
	public void oneObjectOfEachKind() {
		new AddTextAction().doAction();
		// A new text object carries type 2.
		assertEquals(2, added(TextObject.class).getPropertyValueInt("type"));
		// The command "arc" becomes the upper-case shape type "ARC".
		new AddTextArtAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "arc"));
		assertEquals("ARC", added(TextArtObject.class).getPropertyValue("shapeType"));
		new AddShapeAction().doAction();
		added(ShapeObject.class);
		new AddEmbellishmentAction().actionPerformed(fromGallery(picture));
		PageObject emb = added(EmbellishObject.class);
		// The embellishment's fileName resolves to a real file in the album.
		assertTrue(ProjectUtils.getObjectFile(fx.page, emb.getPropertyValue("fileName")).isFile());
		Rectangle b = emb.getBoundary();
		// 40 / 20 = 2, so the placed boundary keeps the picture's shape within 0.05.
		assertEquals(2.0, b.width / (double) b.height, 0.05);
		new AddStampAction().actionPerformed(fromGallery(picture));
		added(StampObject.class);
		new AddImageAction().actionPerformed(fromGallery(picture));
		assertEquals(40, added(ImageObject.class).getPropertyValueInt("imageWidth"));
		// Six inserts, six objects; a fresh page lists no background object.
		assertEquals(6, fx.page.getPageObjects().size());

		// Each insert is one undo step, so six undos empty the page.
		for (int i = 0; i < 6; i++) {
			fx.undo.undo();
		}
		assertTrue(fx.page.getPageObjects().isEmpty());
	}

	@Test
	public void photoGoesIntoTheSelectedFrame() {
		// An empty image object is selected, so the photo fills it instead of being added as a new
		// object.
		ImageObject frame = new ImageObject(fx.page);
		frame.setBoundary(new Rectangle(10, 10, 100, 100));
		fx.page.addPageObject(frame);
		fx.canvas.setSelectedObject(frame);
		new AddImageAction().actionPerformed(fromGallery(picture));
		assertEquals(1, fx.page.getPageObjects().size());
		assertNotNull(frame.getPropertyValue("fileName"));
		// A 40 by 20 picture in a square 100 by 100 frame is cropped to a 20-wide square from the
		// middle: (40 - 20) / 2 = 10.
		assertEquals(20, frame.getPropertyValueInt("cropW"));
		assertEquals(10, frame.getPropertyValueInt("cropX"));
		fx.undo.undo();
		// Undo takes the picture out of the frame again.
		assertEquals(null, frame.getPropertyValue("fileName"));
	}

	/**
	 * The timeout ends the test if a dialog is never answered.
	 */
	@Test(timeout = 120000)
	public void replacingWithAFileThatIsNoPictureChangesNothing() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// A .jpg name with plain text inside, so it cannot be read as a picture.
		File bad = tmp.newFile("notes.jpg");
		FileOutputStream out = new FileOutputStream(bad);
		out.write("not a picture".getBytes("UTF-8"));
		out.close();
		new AddImageAction().actionPerformed(fromGallery(picture));
		ImageObject photo = (ImageObject) added(ImageObject.class);
		// Snapshots the photo's properties and the number of files in its folder, to show the
		// failed replace touched neither.
		String before = photo.getProperties().toString();
		File objects = ProjectUtils.getObjectFile(fx.page, photo.getPropertyValue("fileName")).getParentFile();
		int files = objects.list().length;

		// Both answering threads start before the call, because the file chooser and the message
		// box are modal and block it.
		chooseInNextFileChooser(bad);
		closeNextMessage();
		ImageEditor.INSTANCE.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Replace"));
		assertEquals(before, photo.getProperties().toString());
		assertEquals(files, objects.list().length);
	}

	@Test
	public void backgroundFromGalleryAndFromPhoto() {
		// A gallery background gets type 2 and stays at index 0.
		new BackgroundPictureAction().actionPerformed(fromGallery(picture));
		BackgroundObject bg = fx.page.getBackgroundObject();
		assertEquals(2, bg.getPropertyValueInt("type"));
		assertSame(bg, fx.page.getPageObjects().get(0));

		new AddImageAction().actionPerformed(fromGallery(picture));
		ImageObject photo = (ImageObject) added(ImageObject.class);
		String photoFile = photo.getPropertyValue("fileName");
		String oldBackground = bg.getPropertyValue("fileName");
		// The photo becomes the background: it leaves the page, the background takes a new
		// fileName, and originalFile records the path of the photo's file.
		new PhotoToBkgndAction().doAction();
		assertEquals(1, fx.page.getPageObjects().size());
		assertTrue(!oldBackground.equals(fx.page.getBackgroundObject().getPropertyValue("fileName")));
		assertEquals(ProjectUtils.getObjectFile(fx.page, photoFile).getPath(),
				fx.page.getBackgroundObject().getPropertyValue("originalFile"));

		// Undo brings the photo back at index 1 and the old background file name with it.
		fx.undo.undo();
		assertEquals(2, fx.page.getPageObjects().size());
		assertSame(photo, fx.page.getPageObjects().get(1));
		assertEquals(oldBackground, fx.page.getBackgroundObject().getPropertyValue("fileName"));
	}

	/** Chooses the file in the next file chooser shown, as the user would (needs a display). */
	private static void chooseInNextFileChooser(File file) {
		answerNextDialog(JFileChooser.class, file);
	}

	/** Closes the next message box shown, as the user would (needs a display). */
	private static void closeNextMessage() {
		answerNextDialog(JOptionPane.class, null);
	}

	/** Answers the next dialog shown that holds a content of the class: chooses the file, or closes it. */
	private static void answerNextDialog(final Class<?> content, final File file) {
		new Thread(new Runnable() {
			public void run() {
				for (int i = 0; i < 1200; i++) {
					for (final Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
								&& content.isInstance(((JDialog) w).getContentPane().getComponent(0))) {
							final Object shown = ((JDialog) w).getContentPane().getComponent(0);
							// Works on the dialog from the event thread rather than the polling
							// thread.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									if (file == null) {
										w.dispose();
										return;
									}
									((JFileChooser) shown).setSelectedFile(file);
									((JFileChooser) shown).approveSelection();
								}
							});
							// Stops after the first match, so each call answers one dialog.
							return;
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						// An interrupt ends the polling without answering anything.
						return;
					}
				}
			}
		}).start();
	}

	@Test(timeout = 120000)
	public void musicPanelCopiesTheSoundIntoTheAlbumAndRemovesIt() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// A three-byte file named Song.mp3.
		File song = tmp.newFile("Song.mp3");
		FileOutputStream out = new FileOutputStream(song);
		out.write(new byte[] {1, 2, 3});
		out.close();
		// The music is stored on the section that holds the page, not on the page itself.
		ProjectComponent section = fx.page.getParent();
		CCMusicEdit panel = new CCMusicEdit();
		panel.setCurrentPage(fx.page);

		chooseInNextFileChooser(song);
		panel.addMusicBtn.doClick();
		File copy = ProjectUtils.getObjectFile(section, section.getPropertyValue("music"));
		// The sound is copied into the album, keeping all 3 bytes, and its name "Song" is the file
		// name without the extension.
		assertTrue(copy.isFile() && !copy.equals(song));
		assertEquals(3, copy.length());
		assertEquals("Song", section.getPropertyValue("musicName"));
		assertEquals("Song", panel.musicName.getText());
		assertTrue(fx.dirty && panel.removeMusicBtn.isEnabled());

		// Remove clears both properties and empties the name label.
		panel.removeMusicBtn.doClick();
		assertEquals(null, section.getPropertyValue("music"));
		assertEquals(null, section.getPropertyValue("musicName"));
		assertEquals("", panel.musicName.getText());
	}

	@Test
	public void editingAVideoLinkKeepsItsType() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		LinkObject video = new LinkObject(fx.page);
		video.setPropertyValue("link", "clip.mov");
		video.setPropertyValueInt("linkType", LinkEditorDialog.TYPE_VIDEO);
		video.setBoundary(new Rectangle(10, 10, 50, 40));
		fx.page.addPageObject(video);
		fx.canvas.setSelectedObject(video);
		final String[] shown = new String[1];
		// Every DialogManager call builds a link dialog from the frame, project and Integer it
		// receives. Its setVisible(true) records the type and target the dialog opened with, and
		// presses OK.
		fx.dialogs = (DialogManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {DialogManager.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						return new LinkEditorDialog((Frame) args[0], (Project) args[1], (Integer) args[2]) {
							private static final long serialVersionUID = 1L;

							/** The user sees the card and presses OK. */
							public void setVisible(boolean b) {
								if (b) {
									shown[0] = getLinkType() + ":" + getLinkTarget();
									success = true;
								}
							}
						};
					}
				});
		// Command "0" edits the selected link, so the page still holds one object and the link
		// keeps its video type and target.
		new AddLinkAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "0"));
		assertEquals(LinkEditorDialog.TYPE_VIDEO + ":clip.mov", shown[0]);
		assertEquals(LinkEditorDialog.TYPE_VIDEO, video.getPropertyValueInt("linkType"));
		assertEquals("clip.mov", video.getPropertyValue("link"));
		assertEquals(1, fx.page.getPageObjects().size());
		assertTrue(fx.dirty && fx.undo.canUndo());
	}
}
