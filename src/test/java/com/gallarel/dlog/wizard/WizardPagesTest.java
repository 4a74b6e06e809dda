/*
 * Checks the share wizard's option panels on their own. It covers the page chooser turning a range
 * string into checkboxes, the account-number documents' length limit, resolution snapping and its
 * settings key, the calendar type radio buttons, the page sorter's order keys and the JPEG quality
 * default. Panels are built directly and their children read by index and name, so the tests
 * depend on the order in which each panel adds its components.
 */
package com.gallarel.dlog.wizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gallarel.dlog.themes.AccountNumberDocument;
import com.gallarel.dlog.themes.AppProjNamePanel;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.junit.Test;

/**
 * What the share wizard pages put into the settings map, and the page chooser's selection.
 */
public class WizardPagesTest {

	@Test
	public void pageChooserSelection() {
		// "1-3,7" over 8 pages selects 1, 2, 3 and 7. As the last three asserts show, a null or
		// unparsable spec selects all pages, and a range past the end is cut to the page count.
		PagesPanel p = new PagesPanel(8, "1-3,7");
		assertArrayEquals(new int[] {1, 2, 3, 7}, p.getSelectedPageNumbers());
		assertEquals(4, p.getSelectionCount());
		// Child index 6 is the checkbox for page 7, named Page:7; clearing it drops 7 from the
		// selection.
		Component c = p.getComponent(6);
		assertEquals("Page:7", c.getName());
		((JCheckBox) c).setSelected(false);
		assertArrayEquals(new int[] {1, 2, 3}, p.getSelectedPageNumbers());
		assertEquals(8, new PagesPanel(8, null).getSelectionCount());
		assertEquals(8, new PagesPanel(8, "x").getSelectionCount());
		assertEquals(2, new PagesPanel(2, "1-12").getSelectionCount());
	}

	@Test
	public void accountNumberTakesADigitAfterARefusedPaste() throws Exception {
		for (PlainDocument doc : new PlainDocument[] { new AccountNumberDocument(),
				new AppProjNamePanel().new AccountNumberDocument() }) {
			doc.insertString(0, "12345", null);
			try {
				// Two more digits after five would make seven, so the insert is refused with
				// BadLocationException. The single sixth digit after it must still be taken, which
				// sets the limit at six.
				doc.insertString(5, "67", null);
				fail("seven digits taken");
			} catch (BadLocationException refused) {
			}
			doc.insertString(5, "6", null);
			assertEquals("123456", doc.getText(0, doc.getLength()));
		}
	}

	@Test
	public void resolutionGoesToSettings() {
		JpegOptions options = new JpegOptions();
		Map settings = new HashMap();
		options.setSelectedResolution(100);
		// allowNext writes the chosen resolution into the settings map under the key Resolution.
		options.allowNext("", settings, null);
		assertEquals(Integer.valueOf(100), settings.get("Resolution"));
		// Resolutions snap to allowed steps: 270 gives 300 and 60 gives 50.
		options.setSelectedResolution(270);
		assertEquals(300, options.getSelectedResolution());
		options.setSelectedResolution(60);
		assertEquals(50, options.getSelectedResolution());
	}

	@Test
	public void calendarTypeButtons() {
		CalendarType type = new CalendarType();
		JRadioButton one = (JRadioButton) type.getComponent(0);
		JRadioButton two = (JRadioButton) type.getComponent(1);
		assertEquals("Calendar_1PageOption", one.getName());
		assertEquals("Calendar_2PageOption", two.getName());
		two.setSelected(true);
		// Forcing the single-page type selects option one and disables option two, even when two
		// had been chosen.
		type.setAsSinglePageType();
		assertTrue(one.isSelected());
		assertFalse(two.isEnabled());
	}

	@Test
	public void sorterWritesOrder() {
		Map data = new HashMap();
		data.put("Page:1", Boolean.TRUE);
		data.put("Page:2", Boolean.FALSE);
		data.put("Page:3", Boolean.TRUE);
		data.put("Page:4", Boolean.TRUE);
		BookPageSorter sorter = new BookPageSorter();
		sorter.buildPageList(data);
		// Only pages marked TRUE get Order:n entries, numbered from 0 in page order, so page 2 is
		// skipped and page 3 becomes Order:1.
		assertEquals(1, data.get("Order:0"));
		assertEquals(3, data.get("Order:1"));
		assertEquals(4, data.get("Order:2"));
	}

	@Test
	public void qualityDefault() {
		assertEquals(80, JpegQuality.DEFAULT_QUALITY);
		assertEquals("Quality", new JpegQuality().getComponent(0).getName());
	}
}
