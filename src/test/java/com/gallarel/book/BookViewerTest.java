/*
 * Builds a throwaway album folder, made of an album.properties file and blank 40x30 PNG pages, and
 * checks how BookViewer reads it. It checks the title, page turning kept within the page count,
 * back and forward history, and a movie album that starts playing at once.
 */
package com.gallarel.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BookViewerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the properties text exactly as given, and one image per page named page1.png,
	 * page2.png and so on, numbered from 1.
	 */
	private BookViewer open(String properties, int pages) throws Exception {
		File folder = tmp.newFolder("album");
		FileWriter w = new FileWriter(new File(folder, "album.properties"));
		w.write(properties);
		w.close();
		for (int i = 1; i <= pages; i++) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "page" + i + ".png"));
		}
		return new BookViewer(null, folder);
	}

	@Test
	public void pagesTurnWithinTheAlbumAndHistoryGoesBackAndForth() throws Exception {
		BookViewer viewer = open("title=Trip\npages=4\n", 4);
		assertEquals("Trip", viewer.getTitle());
		assertEquals(1, viewer.getCurrentPage());
		viewer.previousPage();
		assertEquals(1, viewer.getCurrentPage());
		viewer.nextPage();
		// From page 2, jumping to 4 and then trying to go past the end leaves the viewer on 4.
		// History back then returns 4 to 2 to 1, and forward goes to 2 again.
		viewer.goTo(4, true);
		viewer.nextPage();
		assertEquals(4, viewer.getCurrentPage());
		viewer.historyBack();
		assertEquals(2, viewer.getCurrentPage());
		viewer.historyBack();
		assertEquals(1, viewer.getCurrentPage());
		viewer.historyForward();
		assertEquals(2, viewer.getCurrentPage());
	}

	@Test
	public void aMovieAlbumPlaysAtOnceAndStops() throws Exception {
		BookViewer viewer = open("pages=2\nmovie=true\n", 2);
		// movie=true in the properties sets the movie view and starts playback as soon as the
		// viewer is built; togglePlay stops it.
		assertEquals(true, viewer.viewAsMovie);
		assertEquals(true, viewer.isPlaying());
		viewer.togglePlay();
		assertFalse(viewer.isPlaying());
	}
}
