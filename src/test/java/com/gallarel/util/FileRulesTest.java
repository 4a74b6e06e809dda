package com.gallarel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import javax.swing.text.BadLocationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Name and extension rules of FileUtils, and the character rules of the name fields and filters. */
public class FileRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extensionRules() {
        assertEquals("trip", FileUtils.getFileNameExtensionRemoved("trip.jpg"));
        assertEquals("trip.gbundle", FileUtils.getFileNameExtensionRemoved("trip.gbundle.gal"));
        assertEquals("trip", FileUtils.getFileNameExtensionRemoved("trip"));
        assertEquals(".hidden", FileUtils.getFileNameExtensionRemoved(".hidden"));
        assertEquals("/a.b/c", FileUtils.getFileNameExtensionRemoved("/a.b/c"));
        assertEquals(".png", FileUtils.getExtension("/pics/Back.Cover.png"));
        assertEquals("", FileUtils.getExtension("/a.b/readme"));
    }

    @Test
    public void generatedNamesAreNewAndKeepTheSuffix() throws IOException {
        String a = FileUtils.generateFilename(tmp.getRoot().getPath(), ".png");
        new File(a).createNewFile();
        String b = FileUtils.generateFilename(tmp.getRoot().getPath(), ".png");
        assertTrue(a.endsWith(".png") && b.endsWith(".png"));
        assertFalse(a.equals(b));
        assertEquals(tmp.getRoot().getAbsoluteFile(), new File(b).getParentFile());
    }

    @Test
    public void folderRules() throws IOException {
        File dir = tmp.newFolder("out");
        new File(dir, "sub").mkdir();
        new File(new File(dir, "sub"), "x.jpg").createNewFile();
        new File(dir, "y.txt").createNewFile();
        FileUtils.deleteDirectoryStructure(dir);
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        assertEquals(dir, FileUtils.validateImageDir(new File(dir, "gone/deeper")));
        assertEquals("Backgrounds" + File.separator + "Paper",
                FileUtils.getComponentsPartialPath(new File("/x/Components/Backgrounds/Paper").getPath()));
    }

    @Test
    public void nameFieldDropsInvalidCharacters() throws BadLocationException {
        ValidCharsDocument doc = new ValidCharsDocument();
        doc.insertString(0, "My: Trip/2009?*<>|\"\\", null);
        assertEquals("My Trip2009", doc.getText(0, doc.getLength()));
        doc.insertString(2, " Summer", null);
        assertEquals("My Summer Trip2009", doc.getText(0, doc.getLength()));
    }

    @Test
    public void usableFilesByExtensionIgnoringCase() throws IOException {
        UsableFileFilter filter = new UsableFileFilter(new String[] { "jpg", "png" });
        assertTrue(filter.accept(tmp.newFile("a.JPG")));
        assertTrue(filter.accept(tmp.newFile("b.png")));
        assertFalse(filter.accept(tmp.newFile("c.jpg.thumb")));
        assertFalse(filter.accept(tmp.newFile("._d.jpg")));
        assertFalse(filter.accept(tmp.newFile("jpg")));
        assertTrue(filter.accept(tmp.newFolder("folder")));
        assertFalse(filter.accept(tmp.newFolder(".hidden")));
        assertEquals("*.jpg; *.png", filter.getDescription());
        assertEquals(3, tmp.getRoot().listFiles((java.io.FileFilter) filter).length);
    }
}
