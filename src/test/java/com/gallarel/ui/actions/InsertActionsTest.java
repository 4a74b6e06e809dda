package com.gallarel.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.StampObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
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
		int n = fx.page.getPageObjects().size();
		PageObject po = fx.page.getPageObjects().get(n - 1);
		assertTrue(type.isInstance(po));
		assertSame(po, fx.canvas.getSelectedObject());
		assertTrue(fx.dirty);
		return po;
	}

	private static ActionEvent fromGallery(File f) {
		return new ActionEvent(f, ActionEvent.ACTION_PERFORMED, f.getPath());
	}

	@Test
	public void oneObjectOfEachKind() {
		new AddTextAction().doAction();
		assertEquals(2, added(TextObject.class).getPropertyValueInt("type"));
		new AddTextArtAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "arc"));
		assertEquals("ARC", added(TextArtObject.class).getPropertyValue("shapeType"));
		new AddShapeAction().doAction();
		added(ShapeObject.class);
		new AddEmbellishmentAction().actionPerformed(fromGallery(picture));
		PageObject emb = added(EmbellishObject.class);
		assertTrue(ProjectUtils.getObjectFile(fx.page, emb.getPropertyValue("fileName")).isFile());
		Rectangle b = emb.getBoundary();
		assertEquals(2.0, b.width / (double) b.height, 0.05);
		new AddStampAction().actionPerformed(fromGallery(picture));
		added(StampObject.class);
		new AddImageAction().actionPerformed(fromGallery(picture));
		assertEquals(40, added(ImageObject.class).getPropertyValueInt("imageWidth"));
		assertEquals(6, fx.page.getPageObjects().size());

		for (int i = 0; i < 6; i++) {
			fx.undo.undo();
		}
		assertTrue(fx.page.getPageObjects().isEmpty());
	}

	@Test
	public void photoGoesIntoTheSelectedFrame() {
		ImageObject frame = new ImageObject(fx.page);
		frame.setBoundary(new Rectangle(10, 10, 100, 100));
		fx.page.addPageObject(frame);
		fx.canvas.setSelectedObject(frame);
		new AddImageAction().actionPerformed(fromGallery(picture));
		assertEquals(1, fx.page.getPageObjects().size());
		assertNotNull(frame.getPropertyValue("fileName"));
		assertEquals(20, frame.getPropertyValueInt("cropW"));
		assertEquals(10, frame.getPropertyValueInt("cropX"));
		fx.undo.undo();
		assertEquals(null, frame.getPropertyValue("fileName"));
	}

	@Test
	public void backgroundFromGalleryAndFromPhoto() {
		new BackgroundPictureAction().actionPerformed(fromGallery(picture));
		BackgroundObject bg = fx.page.getBackgroundObject();
		assertEquals(2, bg.getPropertyValueInt("type"));
		assertSame(bg, fx.page.getPageObjects().get(0));

		new AddImageAction().actionPerformed(fromGallery(picture));
		ImageObject photo = (ImageObject) added(ImageObject.class);
		String photoFile = photo.getPropertyValue("fileName");
		String oldBackground = bg.getPropertyValue("fileName");
		new PhotoToBkgndAction().doAction();
		assertEquals(1, fx.page.getPageObjects().size());
		assertTrue(!oldBackground.equals(fx.page.getBackgroundObject().getPropertyValue("fileName")));
		assertEquals(ProjectUtils.getObjectFile(fx.page, photoFile).getPath(),
				fx.page.getBackgroundObject().getPropertyValue("originalFile"));

		fx.undo.undo();
		assertEquals(2, fx.page.getPageObjects().size());
		assertSame(photo, fx.page.getPageObjects().get(1));
		assertEquals(oldBackground, fx.page.getBackgroundObject().getPropertyValue("fileName"));
	}
}
