package com.gallarel.model;

import java.awt.Component;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.log4j.Logger;

/**
 * A text box. Its styled text is kept in a DefaultStyledDocument; with "type" 1 the document
 * lives in the RTF file named by "fileName" in the object folder, otherwise it is saved with
 * the album. Properties: "type", "fileName", "leading", "lineSpacing" (the paragraphs' line
 * spacing, which RTF does not bring back), "imageopacity", "rotation".
 */
public class TextObject extends PageObject {

    private static final Logger logger = Logger.getLogger(TextObject.class);

    /** The font of new text. */
    public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 24);

    private DefaultStyledDocument document;

    private boolean editing;

    public TextObject(ProjectComponent parent) {
        super(parent);
    }

    /** Prepares the object for display on the canvas once its properties and boundary are set. */
    public void init(Component canvas) {
        // Reading here means the first paint does not have to touch the RTF file.
        if (document == null) {
            document = readDocument();
        }
        setInitFlag(true);
    }

    /** Starts (true) or ends (false) editing the text in place on the canvas. */
    public void editOnCanvas(boolean edit) {
        editing = edit;
        // Cleared so the canvas draws the text again in or out of edit mode.
        clean();
    }

    public boolean isEditing() {
        return editing;
    }

    /** The text shown by the object (read on first use). */
    public DefaultStyledDocument getDocument() {
        if (document == null) {
            document = readDocument();
        }
        return document;
    }

    public void setDocument(DefaultStyledDocument doc) {
        // A document set from outside gets the stored line spacing too, since RTF may have dropped
        // it.
        document = spaced(doc);
        clean();
    }

    /**
     * Reads the text: from the RTF file "fileName" for type 1, else a copy of the text held by
     * the object (empty, in the default font, when there is none).
     */
    public DefaultStyledDocument readDocument() {
        try {
            File file = getDocumentFile();
            // A missing file is not an error; the text falls back to the one held in memory, or to
            // a new empty one.
            if (file != null && file.exists()) {
                InputStream in = new FileInputStream(file);
                try {
                    return spaced(fromRtf(in));
                } finally {
                    in.close();
                }
            }
            if (document != null) {
                // A copy, so changes to the returned document do not reach the held one until
                // writeDocument.
                return spaced(copy(document));
            }
        } catch (IOException e) {
            // A read failure is only logged, and the caller gets an empty text in the default
            // font.
            logger.error("Cannot read the text of " + getPropertyValue("fileName"), e);
        }
        // new text is written in the default font (set on the paragraph: a text pane showing the
        // document puts its own font into the document's default style)
        DefaultStyledDocument doc = new DefaultStyledDocument();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrs, DEFAULT_FONT.getFamily());
        StyleConstants.setFontSize(attrs, DEFAULT_FONT.getSize());
        doc.setParagraphAttributes(0, 0, attrs, false);
        return doc;
    }

    /** Keeps the text; for type 1 it is also written to its RTF file. */
    public void writeDocument(DefaultStyledDocument doc) {
        document = doc;
        // RTF does not keep line spacing, so the first paragraph's value is stored as a property
        // and later put back by spaced().
        setPropertyValue("lineSpacing", String.valueOf(StyleConstants.getLineSpacing(doc.getParagraphElement(0).getAttributes())));
        File file = getDocumentFile();
        // Only type 1 texts have a file; the others keep the text only in memory and in the album.
        if (file != null) {
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(toRtf(doc).getBytes("ISO-8859-1"));
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // A write failure is only logged; the text in memory is already replaced.
                logger.error("Cannot write the text to " + file, e);
            }
        }
        clean();
    }

    /** Recomputes the text shadow (after a rotation). */
    public void resetShadow() {
        clean();
    }

    @Override
    public TextObject clone() {
        TextObject to = (TextObject) super.clone();
        // A copy never starts in edit mode, even when cloned from an object being edited.
        to.editing = false;
        if (document != null) {
            try {
                // Copied through RTF so the clone never shares one document with the original.
                to.document = spaced(copy(document));
            } catch (IOException e) {
                // The copy only goes through memory buffers; clone cannot throw IOException, so it
                // is wrapped.
                throw new IllegalStateException(e);
            }
        }
        return to;
    }

    /** The RTF file of a type 1 text, or null. */
    private File getDocumentFile() {
        String name = getPropertyValue("fileName");
        // Both a file name and type 1 are needed, otherwise the text has no file.
        if (name == null || getPropertyValueInt("type") != 1) {
            return null;
        }
        return ProjectUtils.getObjectFile(getParentComponent(), name);
    }

    /** Puts the kept line spacing back on the paragraphs of the document. */
    private DefaultStyledDocument spaced(DefaultStyledDocument doc) {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setLineSpacing(attrs, (float) getPropertyValueDouble("lineSpacing"));
        // Applied over the whole length, so every paragraph gets the same spacing, not just the
        // first.
        doc.setParagraphAttributes(0, doc.getLength(), attrs, false);
        return doc;
    }

    private static DefaultStyledDocument copy(DefaultStyledDocument doc) throws IOException {
        // An RTF round trip gives a new document with the same text and styles.
        return fromRtf(new ByteArrayInputStream(toRtf(doc).getBytes("ISO-8859-1")));
    }

    /** The document as RTF text (RTF is 7-bit; ISO-8859-1 keeps the bytes). */
    static String toRtf(DefaultStyledDocument doc) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new RTFEditorKit().write(out, doc, 0, doc.getLength());
        } catch (BadLocationException e) {
            throw new IOException(e.toString());
        }
        return out.toString("ISO-8859-1");
    }

    static DefaultStyledDocument fromRtf(InputStream in) throws IOException {
        DefaultStyledDocument doc = new DefaultStyledDocument();
        try {
            new RTFEditorKit().read(in, doc, 0);
            // the reader ends the text with the last paragraph's break; the document has one already,
            // which takes the removed break's font, so the last line keeps its height
            if (doc.getLength() > 0 && "\n".equals(doc.getText(doc.getLength() - 1, 1))) {
                // Copied before the remove, because the element it is read from goes away with the
                // break.
                AttributeSet font = doc.getCharacterElement(doc.getLength() - 1).getAttributes().copyAttributes();
                doc.remove(doc.getLength() - 1, 1);
                doc.setCharacterAttributes(doc.getLength(), 1, font, false);
                if (doc.getLength() == 0) {
                    // an empty text keeps its font on the paragraph, as new text does
                    doc.setParagraphAttributes(0, 0, font, false);
                }
            }
        } catch (BadLocationException e) {
            throw new IOException(e.toString());
        }
        return doc;
    }
}
