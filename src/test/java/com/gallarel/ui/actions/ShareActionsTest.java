package com.gallarel.ui.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallarel.book.BookViewer;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Category;
import com.gallarel.model.LinkObject;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.renderer.ProjectCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The share wizards' settings reaching the export, and the interactive album opening in the Viewer.
 */
public class ShareActionsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.BLACK};
	private List<Page> pages;
	private MainDialog saved;

	@Before
	public void setUp() {
		System.setProperty("java.awt.headless", "true");
		saved = Builder.mainDialog;
		Project project = new Project(new File(tmp.getRoot(), "Trip"));
		Category section = (Category) project.getSubComponents().get(0);
		for (int i = 0; i < COLORS.length; i++) {
			Page page = new Page(section);
			page.setPropertyValue("id", "p" + (i + 1));
			BackgroundObject bg = new BackgroundObject(page);
			bg.setPropertyValueInt("type", 1);
			bg.setPropertyValueInt("fillColor", COLORS[i].getRGB());
			page.addPageObject(bg);
			section.addSubComponent(page);
		}
		pages = (List) section.getSubComponents();
		final AppCommander commander = new AppCommander(null);
		commander.project = project;
		final ProjectCanvas canvas = new ProjectCanvas();
		Builder.mainDialog = (MainDialog) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MainDialog.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("getCommander")) {
							return commander;
						}
						if (m.getName().equals("getCanvas")) {
							return canvas;
						}
						return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}

	@After
	public void tearDown() {
		Builder.mainDialog = saved;
	}

	/** The export worker as the share actions start it, opened up for the test. */
	static class Worker extends SharePagesWorker {
		Worker(Map params) {
			super(null, params);
		}

		Object param(String key) {
			return params.get(key);
		}

		void write() {
			renderHiRes(2, buildPageList(), 60, 40, "Trip");
		}
	}

	private Worker worker(Map settings, ExportType type) {
		JpegWizardAction action = new JpegWizardAction();
		return new Worker(action.exportSettings(settings, type));
	}

	@Test
	public void jpegWizardSettingsGiveOneFileOfTheChosenKindPerPage() throws Exception {
		File out = tmp.newFolder("out");
		Map settings = new HashMap();
		settings.put("Page:1", Boolean.TRUE);
		settings.put("Page:2", Boolean.FALSE);
		settings.put("Page:3", Boolean.TRUE);
		settings.put("Page:4", Boolean.FALSE);
		settings.put("PngRadioButton", Boolean.TRUE);
		settings.put("Resolution", Integer.valueOf(20));
		settings.put("Quality", Integer.valueOf(90));
		settings.put("OutputDir", out);
		Worker w = worker(settings, ExportType.JPEG);
		assertEquals(0.9f, ((Number) w.param("Compression")).floatValue(), 1e-6f);
		w.write();
		String[] names = out.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] {"Trip-p01.png", "Trip-p02.png"}, names);
		assertEquals(Color.BLUE.getRGB(), ImageIO.read(new File(out, "Trip-p02.png")).getRGB(30, 20));
	}

	@Test
	public void chosenPagesAndTheSortersOrderReachTheExport() {
		Map settings = new HashMap();
		settings.put("Page:1", Boolean.TRUE);
		settings.put("Page:2", Boolean.FALSE);
		settings.put("Page:3", Boolean.TRUE);
		settings.put("Page:4", Boolean.TRUE);
		assertEquals(Arrays.asList(pages.get(0), pages.get(2), pages.get(3)),
				worker(settings, ExportType.PHOTOBOOK).buildPageList());
		settings.put("Order:0", Integer.valueOf(4));
		settings.put("Order:1", Integer.valueOf(1));
		settings.put("Order:2", Integer.valueOf(3));
		Worker w = worker(settings, ExportType.CALENDAR);
		assertEquals(ExportType.CALENDAR, w.param("ExportType"));
		assertEquals(Arrays.asList(pages.get(3), pages.get(0), pages.get(2)), w.buildPageList());
		assertEquals(4, worker(new HashMap(), ExportType.GREETINGCARD).buildPageList().size());
	}

	@Test
	public void interactiveAlbumOpensInTheViewerWithItsLinks() throws Exception {
		LinkObject toPage = new LinkObject(pages.get(0));
		toPage.setPropertyValue("link", "p2");
		toPage.setPropertyValue("linkType", "2");
		toPage.setBoundary(new Rectangle(10, 20, 100, 50));
		pages.get(0).addPageObject(toPage);
		LinkObject web = new LinkObject(pages.get(1));
		web.setPropertyValue("link", "http://example.com/a");
		web.setPropertyValue("linkType", "1");
		web.setBoundary(new Rectangle(0, 0, 10, 10));
		pages.get(1).addPageObject(web);

		File folder = new File(tmp.getRoot(), "export");
		InteractiveWizardAction.writeAlbum(folder, pages.subList(0, 2), "Trip", 0);

		BookViewer viewer = new BookViewer(null, folder);
		assertEquals("Trip", viewer.getTitle());
		assertEquals(2, viewer.getPageCount());
		assertEquals(false, viewer.viewAsMovie);
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(new File(folder, "album.properties"));
		p.load(in);
		in.close();
		Dimension size = Page.getPageSize();
		double s = Math.min(1024.0 / size.width, 768.0 / size.height);
		assertEquals(Math.round(10 * s) + "," + Math.round(20 * s) + "," + Math.round(100 * s) + ","
				+ Math.round(50 * s) + ",page:2", p.getProperty("page.1.links"));
		assertTrue(p.getProperty("page.2.links").endsWith(",http://example.com/a"));
		assertEquals(Color.GREEN.getRGB(), ImageIO.read(new File(folder, "page2.png")).getRGB(5, 5));
	}

	@Test
	public void aMovieTurnsItsPagesAtTheChosenPace() throws Exception {
		File folder = new File(tmp.getRoot(), "movie");
		InteractiveWizardAction.writeAlbum(folder, pages.subList(0, 2), "Trip", 1);

		BookViewer viewer = new BookViewer(null, folder);
		assertTrue(viewer.viewAsMovie);
		assertEquals(1, viewer.getCurrentPage());
		long end = System.currentTimeMillis() + 5000;
		while (viewer.getCurrentPage() == 1 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(2, viewer.getCurrentPage());
	}
}
