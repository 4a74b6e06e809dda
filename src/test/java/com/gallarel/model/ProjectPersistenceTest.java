/*
 * Saves a sample album to a temporary folder and reads it back, checking that the tree,
 * properties, boundaries, matte color, styled text and group members survive. It then covers page
 * templates written as files and the zipped backup with its restore. makeAlbum builds the shared
 * content: one section of two pages, the second holding one object of each kind in KINDS plus a
 * group. Each test gets its own TemporaryFolder and reopens what it saved through Project.open.
 */
package com.gallarel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gallarel.util.ProjectDefines;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Writing an album to its folder and reading it back, page templates and the zipped backup.
 */
public class ProjectPersistenceTest {

    /**
     * A fresh folder for each test, removed afterwards, holds every album, template and zip
     * written here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One of each page object kind; makeAlbum builds them by reflection through a constructor
     * taking the parent component, so each kind listed needs that constructor.
     */
    private static final Class<?>[] KINDS = {BackgroundObject.class, ImageObject.class,
        TextObject.class, TextArtObject.class, ShapeObject.class, StampObject.class,
        EmbellishObject.class, CalendarObject.class, LinkObject.class};

    private Project makeAlbum(File folder) throws Exception {
        Project project = new Project(folder);
        // Non-default settings, including a value with a line break, angle brackets, an ampersand
        // and quotes, check that the saved form keeps such characters.
        project.setProjectType(ProjectDefines.ProjectType.BOOK);
        project.setPropertyValueInt("maxOutputWidth", 2850);
        project.setPropertyValue("themeInstructions", "line 1\nline <2> & \"3\"");
        Category section = (Category) project.getSubComponents().get(0);
        section.setPropertyValueInt("fillColor", Color.orange.getRGB());
        for (int i = 0; i < 2; i++) {
            Page page = new Page(section);
            section.addSubComponent(page);
            // Each id is added to the table before the next is generated, which keeps the two
            // distinct; albumIsReadBackEqual expects them as page1 and page2.
            String id = project.generateUniquePageId();
            page.setPropertyValue("id", id);
            project.addToPageIdTable(id);
        }
        Page page = (Page) section.getSubComponents().get(1);
        page.setName("Back cover");
        page.setLocked(true);
        int n = 0;
        for (Class<?> kind : KINDS) {
            // Object n gets boundary (n, 2n, 50 + n, 60 + n) and rotation 10n, so any mix-up of
            // objects after reading shows as a mismatch by index.
            PageObject po = (PageObject) kind.getConstructor(ProjectComponent.class).newInstance(page);
            po.setBoundary(new Rectangle(n, 2 * n, 50 + n, 60 + n));
            po.setPropertyValueInt("rotation", n * 10);
            po.setPropertyValueDouble("imageopacity", 0.5);
            po.setPropertyValue("kind", kind.getSimpleName());
            page.addPageObject(po);
            n++;
        }
        // Indexes 1, 2 and 3 follow the order of KINDS: image, text and text art.
        ImageObject io = (ImageObject) page.getPageObjects().get(1);
        io.matteObject.setMatteColor(Color.green);
        io.setMatte(true);
        TextObject to = (TextObject) page.getPageObjects().get(2);
        DefaultStyledDocument doc = new DefaultStyledDocument();
        SimpleAttributeSet bold = new SimpleAttributeSet();
        StyleConstants.setBold(bold, true);
        doc.insertString(0, "Hello album", bold);
        to.writeDocument(doc);
        // The shape type is stored under its enum name, WAVE.
        page.getPageObjects().get(3).setPropertyValue("shapeType", TextArtObject.SHAPE_TYPE.WAVE.name());

        // The group goes last with one stamp member, which albumIsReadBackEqual finds at the end
        // of the object list.
        GroupObject group = new GroupObject(page);
        StampObject member = new StampObject(page);
        member.setBoundary(new Rectangle(100, 100, 10, 10));
        group.addPageObject(member);
        page.addPageObject(group);
        return project;
    }

    @Test
    public void albumIsReadBackEqual() throws Exception {
        File folder = new File(tmp.getRoot(), "Trip");
        Project saved = makeAlbum(folder);
        saved.save();
        // save writes ProjectUtils.ALBUM_FILE inside the album folder.
        assertTrue(new File(folder, ProjectUtils.ALBUM_FILE).isFile());

        Project read = Project.open(folder);
        // The read project takes its name from its folder, Trip.
        assertEquals("Trip", read.getName());
        assertEquals(ProjectDefines.ProjectType.BOOK, read.getProjectType());
        assertEquals(saved.getProperties(), read.getProperties());
        assertNotNull(read.getPageIdTable().get("page1"));
        assertNotNull(read.getPageIdTable().get("page2"));
        assertEquals(1, read.getSubComponents().size());

        ProjectComponent section = read.getSubComponents().get(0);
        assertTrue(section instanceof Category);
        assertEquals(Color.orange.getRGB(), section.getPropertyValueInt("fillColor"));
        assertEquals(2, section.getSubComponents().size());

        Page savedPage = (Page) saved.getSubComponents().get(0).getSubComponents().get(1);
        Page page = (Page) section.getSubComponents().get(1);
        assertEquals("Back cover", page.getName());
        assertTrue(page.isLocked());
        assertEquals(savedPage.getProperties(), page.getProperties());
        List<PageObject> objects = page.getPageObjects();
        assertEquals(savedPage.getPageObjects().size(), objects.size());
        // Objects are matched by position, so the saved order must be kept, and each read object
        // must have the read page as its parent.
        for (int i = 0; i < objects.size(); i++) {
            PageObject a = savedPage.getPageObjects().get(i);
            PageObject b = objects.get(i);
            assertEquals(a.getClass(), b.getClass());
            assertEquals(a.getProperties(), b.getProperties());
            assertEquals(a.getBoundary(), b.getBoundary());
            assertSame(page, b.getParentComponent());
            assertEquals(a.opacity, b.opacity, 0.0f);
        }
        assertEquals(Color.green, ((ImageObject) objects.get(1)).matteObject.getMatteColor());
        DefaultStyledDocument doc = ((TextObject) objects.get(2)).readDocument();
        // trim lets the read text differ from the written one only by surrounding whitespace; bold
        // must come back on the first character.
        assertEquals("Hello album", doc.getText(0, doc.getLength()).trim());
        assertTrue(StyleConstants.isBold(doc.getCharacterElement(0).getAttributes()));
        GroupObject group = (GroupObject) objects.get(objects.size() - 1);
        assertEquals(new Rectangle(100, 100, 10, 10), group.getPageObjects().get(0).getBoundary());
    }

    @Test
    public void textKeepsItsLinesLineSpacingAndFont() throws Exception {
        File folder = new File(tmp.getRoot(), "Trip");
        Project saved = makeAlbum(folder);
        TextObject to = (TextObject) saved.getSubComponents().get(0).getSubComponents().get(1).getPageObjects().get(2);
        DefaultStyledDocument doc = new DefaultStyledDocument();
        doc.insertString(0, "ab\ncd", null);
        SimpleAttributeSet spacing = new SimpleAttributeSet();
        // Spacing and size are set on every paragraph as paragraph attributes, not on characters.
        StyleConstants.setLineSpacing(spacing, 0.8f);
        StyleConstants.setFontSize(spacing, 8);
        doc.setParagraphAttributes(0, doc.getLength(), spacing, false);
        to.writeDocument(doc);
        // Writing back what readDocument returns puts the text through a second read and write
        // before the save.
        to.writeDocument(to.readDocument());
        saved.save();

        Project read = Project.open(folder);
        to = (TextObject) read.getSubComponents().get(0).getSubComponents().get(1).getPageObjects().get(2);
        doc = to.readDocument();
        assertEquals("ab\ncd", doc.getText(0, doc.getLength()));
        // Spacing is checked on the first paragraph and on the last one, found at the document's
        // length.
        assertEquals(0.8f, StyleConstants.getLineSpacing(doc.getParagraphElement(0).getAttributes()), 0.001f);
        assertEquals(0.8f, StyleConstants.getLineSpacing(doc.getParagraphElement(doc.getLength()).getAttributes()), 0.001f);
        // the last line's break keeps the text's size, so the line keeps its place
        assertEquals(8, StyleConstants.getFontSize(doc.getCharacterElement(doc.getLength()).getAttributes()));

        // an empty text keeps its font when read again (as Undo does)
        to.writeDocument(new TextObject(to.getParentComponent()).readDocument());
        assertEquals(TextObject.DEFAULT_FONT.getSize(), StyleConstants.getFontSize(to.readDocument().getCharacterElement(0).getAttributes()));
    }

    @Test
    public void pageIsBuiltFromTemplate() throws Exception {
        File xml = tmp.newFile("cover.xml");
        Writer w = new OutputStreamWriter(new FileOutputStream(xml), "UTF-8");
        // The template names the component type, gives the object's bounds as x, y, width and
        // height attributes, and holds properties as child elements.
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<component type=\"Page\">\n"
                + "  <property name=\"directoryPageBackground\">paper.jpg</property>\n"
                + "  <property name=\"BackColor\">-16777216</property>\n"
                + "  <object type=\"ImageObject\" x=\"20\" y=\"30\" width=\"200\" height=\"150\">\n"
                + "    <property name=\"rotation\">5</property>\n"
                + "  </object>\n"
                + "</component>\n");
        w.close();
        Page page = PageTemplate.importPageFromPageTemplateFile(xml);
        // A page read from a template stands alone, with no parent.
        assertNull(page.getParent());
        assertEquals("paper.jpg", page.getPropertyValue("directoryPageBackground"));
        // The assertion ties the stored BackColor text to Color.black's RGB int.
        assertEquals(Color.black.getRGB(), page.getPropertyValueInt("BackColor"));
        ImageObject io = (ImageObject) page.getPageObjects().get(0);
        assertEquals(new Rectangle(20, 30, 200, 150), io.getBoundary());
        assertEquals(5, io.getRotation());

        File copy = new File(tmp.getRoot(), "copy.xml");
        // Exporting the imported page and importing it again must give equal page and object
        // properties.
        PageTemplate.exportPageToPageTemplateFile(page, copy);
        Page again = PageTemplate.importPageFromPageTemplateFile(copy);
        assertEquals(page.getProperties(), again.getProperties());
        assertEquals(io.getProperties(), again.getPageObjects().get(0).getProperties());

        // A missing template file gives null rather than an exception.
        assertNull(PageTemplate.importPageFromPageTemplateFile(new File(tmp.getRoot(), "none.xml")));
    }

    @Test
    public void zippedBackupRestoresTheAlbum() throws Exception {
        File folder = new File(tmp.getRoot(), "Trip");
        Project project = makeAlbum(folder);
        File image = tmp.newFile("photo.jpg");
        write(image, "jpeg bytes");
        BackgroundObject back = project.getSubComponents().get(0).getBackgroundObject();
        // The section starts with no background object, so one is added to it here.
        assertNull(back);
        back = new BackgroundObject(project.getSubComponents().get(0));
        project.getSubComponents().get(0).addPageObject(back);
        // copyHiresFile copies the image into the album and records its name in hiresFileName, and
        // getObjectFile resolves that name to the copy.
        back.copyHiresFile(image);
        String hires = back.getPropertyValue("hiresFileName");
        assertTrue(project.projUtils.getObjectFile(hires).isFile());
        project.save();

        // The backup goes to Trip.bkp and is restored into a fresh folder, where it comes back as
        // a folder named after the album.
        File zip = project.projUtils.createZippedProjectBackup(new File(tmp.getRoot(), "Trip.bkp"));
        assertNotNull(zip);
        File restored = ProjectUtils.restoreZippedProjectBackup(zip, tmp.newFolder("restore"));
        assertEquals("Trip", restored.getName());
        Project read = Project.open(restored);
        BackgroundObject readBack = read.getSubComponents().get(0).getBackgroundObject();
        // The background keeps its file name, and the copied image comes back with the restore.
        assertEquals(hires, readBack.getPropertyValue("hiresFileName"));
        assertTrue(read.projUtils.getObjectFile(hires).isFile());

        // A target inside a folder that does not exist gives null.
        assertNull(project.projUtils.createZippedProjectBackup(new File(tmp.getRoot(), "no/such/dir.bkp")));

        // a zip that is no album backup (no top folder holding the album file) is refused before anything is written beside it
        File other = tmp.newFolder("other");
        File notes = new File(other, "notes.txt");
        write(notes, "mine");
        zip = new File(other, "notes.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("notes.txt"));
        out.write("theirs".getBytes("UTF-8"));
        // The second entry is left with no data.
        out.putNextEntry(new ZipEntry("docs/readme.txt"));
        out.close();
        try {
            ProjectUtils.restoreZippedProjectBackup(zip, other);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Not an album backup"));
        }
        // notes.txt still holds the 4 bytes of mine; a restore that had written the entry would
        // leave the 6 bytes of theirs.
        assertEquals(4, notes.length());
    }

    /**
     * Writes the text as UTF-8 and closes the writer, so the bytes are on disk before the file is
     * used.
     */
    private static void write(File f, String text) throws IOException {
        Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
        w.write(text);
        w.close();
    }
}
