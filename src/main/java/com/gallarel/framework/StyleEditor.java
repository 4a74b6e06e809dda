package com.gallarel.framework;

import com.gallarel.dlog.StyleDialog;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddTextAction;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;

/**
 * Applies the text panel's and the text art panel's commands to the selected text and text art
 * objects: font, size, style, alignment, colour, shadow, line spacing, text on a shape; adds text
 * and text art. Every change is one undo edit.
 */
public final class StyleEditor implements ActionListener
{
    /**
     * The one editor; every text and text art control sends its commands here.
     */
    public static final StyleEditor INSTANCE = new StyleEditor();

    /** Command of the text art panel's add button. */
    public static final String ADDTEXTART = "Add Text Art";
    /** Command of the text art panel's bold toggle. */
    public static final String BOLDSTYLE = "Bold Style";
    /** Command of the text art panel's italic toggle. */
    public static final String ITALICSTYLE = "Italic Style";

    /** The text on a shape choices of the text panel, by the text key of their menu item. */
    private static final String[] SHAPE_KEYS = { "TextOver", "TextUnder", "TextOutside", "TextInside" };

    /**
     * Set while a change is applied, so events the change itself fires in the controls are dropped
     * instead of applied again.
     */
    private boolean processingEvent;

    private StyleEditor()
    {
    }

    /** @return true while the editor applies a change (the controls' listeners then keep still) */
    public boolean isProcessingEvent()
    {
        return processingEvent;
    }

    public void actionPerformed(final ActionEvent e)
    {
        // Events from other threads are re-posted to the event thread, so the flag and the
        // documents are only touched there.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    actionPerformed(e);
                }
            });
            return;
        }
        // Events fired while a change runs, or while EditorSupport loads the controls, are
        // ignored.
        if (processingEvent || EditorSupport.isLoading(e.getSource()))
        {
            return;
        }
        processingEvent = true;
        try
        {
            perform(e);
        }
        finally
        {
            processingEvent = false;
        }
    }

    private void perform(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        Object source = e.getSource();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        if ("New Text".equals(cmd))
        {
            ActionFactory.getAction(AddTextAction.class).doAction();
        }
        else if (ADDTEXTART.equals(cmd))
        {
            addTextArt();
        }
        else if (Res.get("StyleEditor.Edit").equals(cmd))
        {
            // The shape is chosen by the clicked button's text, matched against the SHAPE_KEYS
            // texts.
            setTextShape(((AbstractButton) source).getText());
        }
        else if ("Shadow".equals(cmd))
        {
            toggleShadow();
        }
        else if ("Font Style".equals(cmd) && source instanceof JComboBox)
        {
            Object family = ((JComboBox) source).getSelectedItem();
            if (family != null)
            {
                setFontFamily(family.toString(), EditorSupport.selected(TextObject.class),
                    EditorSupport.selected(TextArtObject.class));
            }
        }
        else if ("Font Size".equals(cmd) && source instanceof JComboBox)
        {
            Object size = ((JComboBox) source).getSelectedItem();
            // Sizes that are not numbers, or are zero or less, change nothing.
            int points = parseSize(size);
            if (points > 0)
            {
                StyleConstants.setFontSize(attrs, points);
                applyCharacter(attrs, "fontSize", String.valueOf(points));
            }
        }
        else if ("Bold".equals(cmd) || BOLDSTYLE.equals(cmd))
        {
            boolean on = ((AbstractButton) source).isSelected();
            StyleConstants.setBold(attrs, on);
            // Text art gets bold through its fontStyle bit instead, as a separate undo edit.
            applyCharacter(attrs, null, null);
            setTextArtStyle(Font.BOLD, on);
        }
        else if ("Italic".equals(cmd) || ITALICSTYLE.equals(cmd))
        {
            boolean on = ((AbstractButton) source).isSelected();
            StyleConstants.setItalic(attrs, on);
            applyCharacter(attrs, null, null);
            setTextArtStyle(Font.ITALIC, on);
        }
        else if ("Underline".equals(cmd))
        {
            // Underline reaches only texts; text art has no matching property here.
            StyleConstants.setUnderline(attrs, ((AbstractButton) source).isSelected());
            applyCharacter(attrs, null, null);
        }
        else if ("Left".equals(cmd) || "Center".equals(cmd) || "Right".equals(cmd))
        {
            int align = "Left".equals(cmd) ? StyleConstants.ALIGN_LEFT
                : "Center".equals(cmd) ? StyleConstants.ALIGN_CENTER : StyleConstants.ALIGN_RIGHT;
            StyleConstants.setAlignment(attrs, align);
            // Alignment is a paragraph attribute and leaves text art alone.
            applyParagraph(attrs, null, 0);
        }
        else if ("NewColor".equals(cmd))
        {
            Color c = JColorChooser.showDialog(Builder.mainDialog.getFrame(), Res.get("Color"), Color.BLACK);
            if (c != null)
            {
                setTextColor(c);
            }
        }
        else if ("MatchColor".equals(cmd))
        {
            Color c = EditorSupport.pageColor();
            if (c != null)
            {
                setTextColor(c);
            }
        }
        else if ("Text Edit".equals(cmd))
        {
            List<PageObject> texts = EditorSupport.selected(TextObject.class);
            if (texts.size() == 1)
            {
                editInDialog((TextObject) texts.get(0));
            }
        }
        else if ("Remove".equals(cmd))
        {
            Builder.mainDialog.getCommander().doClear();
        }
    }

    /**
     * Gives 0 for null or unparsable input and rounds the rest, so "10.5" gives 11.
     */
    private static int parseSize(Object size)
    {
        if (size == null)
        {
            return 0;
        }
        try
        {
            return Math.round(Float.parseFloat(size.toString().trim()));
        }
        catch (NumberFormatException ex)
        {
            return 0;
        }
    }

    /** Sets the text colour of the selected texts and text art. */
    public void setTextColor(Color color)
    {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setForeground(attrs, color);
        // Text art keeps the colour as its ARGB int in text; black is stored as "-16777216".
        applyCharacter(attrs, "fillColor", String.valueOf(color.getRGB()));
    }

    /** Sets the line spacing of the selected texts (fractions of a line, as on the canvas). */
    public void setLineSpacing(float spacing)
    {
        processingEvent = true;
        try
        {
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            StyleConstants.setLineSpacing(attrs, spacing);
            // Text art gets the value as text, so 1.5f is stored as "1.5".
            applyParagraph(attrs, "lineSpacing", spacing);
        }
        finally
        {
            processingEvent = false;
        }
    }

    /** Sets the line spacing of the selected texts in points ("leading"). */
    public void setLineSpacing(int spacing)
    {
        processingEvent = true;
        try
        {
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            // The leading in points becomes the paragraph line spacing divided by ten, so 12 gives
            // 1.2.
            StyleConstants.setLineSpacing(attrs, spacing / 10f);
            List<PageObject> texts = EditorSupport.selected(TextObject.class);
            // The snapshot is taken before the leading changes, so undo brings back the old
            // values.
            Undo_ObjectsEdit props = EditorSupport.snapshot(texts, Res.get("StyleEditor.Edit"));
            for (PageObject po : texts)
            {
                po.setPropertyValueInt("leading", spacing);
            }
            CompoundEdit edit = new CompoundEdit();
            // Without a snapshot only the document edits are undone.
            if (props != null)
            {
                edit.addEdit(props);
            }
            changeDocuments(texts, attrs, false, edit);
            // A CompoundEdit cannot be undone until it is ended, so it is ended before being
            // handed on.
            edit.end();
            EditorSupport.finish(texts, edit);
        }
        finally
        {
            processingEvent = false;
        }
    }

    /** Edit > Text Options > Set All Album Text Fonts: one font for every text of the album. */
    public void setAllProjectFonts()
    {
        Project project = Builder.mainDialog.getCommander().project;
        if (project == null)
        {
            return;
        }
        String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        // Lists the installed families with the default text font preselected; cancelling gives
        // null.
        Object family = JOptionPane.showInputDialog(Builder.mainDialog.getFrame(), Res.get("Font_Style_Chooser"),
            Res.get("Font_Style_Chooser"), JOptionPane.PLAIN_MESSAGE, null, families, TextObject.DEFAULT_FONT.getFamily());
        if (family == null)
        {
            return;
        }
        List<PageObject> texts = new ArrayList<PageObject>();
        List<PageObject> arts = new ArrayList<PageObject>();
        // Walks the whole album, not only the selection.
        collectTexts(project, texts, arts);
        processingEvent = true;
        try
        {
            setFontFamily(family.toString(), texts, arts);
        }
        finally
        {
            processingEvent = false;
        }
        // Pages other than the shown one change too, so all their images are redrawn.
        Builder.mainDialog.getPageTable().redrawAllChangedPageImages(project);
        if (Builder.mainDialog.getCanvas().getSelectedObject() != null)
        {
            Builder.mainDialog.setToolbarsForSelection();
        }
    }

    /**
     * Depth first: the component's own objects first, then each subcomponent in turn.
     */
    private static void collectTexts(ProjectComponent pc, List<PageObject> texts, List<PageObject> arts)
    {
        for (PageObject po : pc.getPageObjects())
        {
            if (po instanceof TextObject)
            {
                texts.add(po);
            }
            else if (po instanceof TextArtObject)
            {
                arts.add(po);
            }
        }
        for (ProjectComponent child : pc.getSubComponents())
        {
            collectTexts(child, texts, arts);
        }
    }

    /** Sets the font family of the texts and the text art. */
    private void setFontFamily(String family, List<PageObject> texts, List<PageObject> arts)
    {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrs, family);
        CompoundEdit edit = new CompoundEdit();
        // The text art is snapshotted before its fontName changes, so undo can restore it.
        Undo_ObjectsEdit props = EditorSupport.snapshot(arts, Res.get("StyleEditor.Edit"));
        if (props != null)
        {
            edit.addEdit(props);
        }
        for (PageObject po : arts)
        {
            po.setPropertyValue("fontName", family);
        }
        changeDocuments(texts, attrs, true, edit);
        edit.end();
        // Adds the text art to the caller's list, which must be changeable and is changed.
        texts.addAll(arts);
        EditorSupport.finish(texts, edit);
    }

    /**
     * Applies character (or paragraph) attributes to the whole text of the selected texts, and the
     * matching property to the selected text art.
     */
    private void applyCharacter(SimpleAttributeSet attrs, String artKey, String artValue)
    {
        apply(attrs, artKey, artValue, true);
    }

    private void applyParagraph(SimpleAttributeSet attrs, String artKey, float artValue)
    {
        apply(attrs, artKey, Double.toString(artValue), false);
    }

    private void apply(SimpleAttributeSet attrs, String artKey, String artValue, boolean character)
    {
        List<PageObject> texts = EditorSupport.selected(TextObject.class);
        // Without a property key the text art is left out of the change entirely.
        List<PageObject> arts = (artKey == null) ? new ArrayList<PageObject>() : EditorSupport.selected(TextArtObject.class);
        CompoundEdit edit = new CompoundEdit();
        Undo_ObjectsEdit props = EditorSupport.snapshot(arts, Res.get("StyleEditor.Edit"));
        if (props != null)
        {
            edit.addEdit(props);
        }
        for (PageObject po : arts)
        {
            po.setPropertyValue(artKey, artValue);
        }
        changeDocuments(texts, attrs, character, edit);
        edit.end();
        texts.addAll(arts);
        EditorSupport.finish(texts, edit);
    }

    /** Turns a font style bit of the selected text art on or off. */
    private void setTextArtStyle(int styleBit, boolean on)
    {
        List<PageObject> arts = EditorSupport.selected(TextArtObject.class);
        Undo_ObjectsEdit edit = EditorSupport.snapshot(arts, Res.get("StyleEditor.Edit"));
        for (PageObject po : arts)
        {
            int style = po.getPropertyValueInt("fontStyle");
            // Only the given bit changes; with style 3 (bold and italic), turning italic off
            // leaves 1.
            po.setPropertyValueInt("fontStyle", on ? (style | styleBit) : (style & ~styleBit));
        }
        EditorSupport.finish(arts, edit);
    }

    /** Changes the styled documents of the text objects, adding one undo edit per text. */
    private static void changeDocuments(List<PageObject> texts, SimpleAttributeSet attrs, boolean character,
        CompoundEdit edit)
    {
        for (PageObject po : texts)
        {
            TextObject to = (TextObject) po;
            // The before state is read first and the after state is read back once written, so the
            // edit holds both stored states.
            DefaultStyledDocument before = to.readDocument();
            DefaultStyledDocument doc = to.getDocument();
            // an empty text keeps its font on the paragraph, as new text does
            if (character && doc.getLength() > 0)
            {
                // the final break too, so the last line keeps the text's font
                doc.setCharacterAttributes(0, doc.getLength() + 1, attrs, false);
            }
            else
            {
                // Paragraph attributes, and character attributes on an empty text, go on the
                // paragraph.
                doc.setParagraphAttributes(0, doc.getLength(), attrs, false);
            }
            to.writeDocument(doc);
            to.setInitFlag(false);
            edit.addEdit(new TextEdit(to, before, to.readDocument()));
        }
    }

    /** Puts the text of the selected texts over, under, outside or inside their shape, or back. */
    private void setTextShape(String itemText)
    {
        // If no key matches, shape stays null and the text shape is removed; if several keys
        // matched, the last would win.
        String shape = null;
        for (String key : SHAPE_KEYS)
        {
            if (Res.get(key).equals(itemText))
            {
                shape = key;
            }
        }
        List<PageObject> texts = EditorSupport.selected(TextObject.class);
        Undo_ObjectsEdit edit = EditorSupport.snapshot(texts, Res.get("StyleEditor.Edit"));
        for (PageObject po : texts)
        {
            if (shape == null)
            {
                po.removeProperty("textShape");
            }
            else
            {
                po.setPropertyValue("textShape", shape);
            }
        }
        EditorSupport.finish(texts, edit);
    }

    /** Turns the drop shadow of the selected texts and text art on or off. */
    private void toggleShadow()
    {
        List<PageObject> objects = EditorSupport.selected(TextObject.class);
        objects.addAll(EditorSupport.selected(TextArtObject.class));
        // With nothing selected no undo edit is made.
        if (objects.isEmpty())
        {
            return;
        }
        // The new state is the opposite of the first object's, applied to all, so a mixed
        // selection ends up all alike.
        boolean on = !objects.get(0).getPropertyValueBoolean("shadowEnabled");
        Undo_ObjectsEdit edit = EditorSupport.snapshot(objects, Res.get("StyleEditor.Edit"));
        for (PageObject po : objects)
        {
            po.setPropertyValueBoolean("shadowEnabled", on);
        }
        EditorSupport.finish(objects, edit);
    }

    /** Adds a text art object to the middle of the shown page and selects it. */
    private void addTextArt()
    {
        ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
        // Text art is only added to a page that is not locked.
        if (!(pc instanceof Page) || pc.isLocked())
        {
            return;
        }
        TextArtObject art = new TextArtObject(pc);
        art.setPropertyValue("text", Res.get("AppName"));
        art.setPropertyValue("fontName", TextObject.DEFAULT_FONT.getFamily());
        art.setPropertyValueInt("fontSize", 48);
        // Half the page wide and a sixth high, centred; an 800 by 600 page gives 400 by 100 at
        // (200, 250).
        int w = Page.getPageSize().width / 2;
        int h = Page.getPageSize().height / 6;
        art.setBoundary(new Rectangle((Page.getPageSize().width - w) / 2, (Page.getPageSize().height - h) / 2, w, h));
        pc.addPageObject(art);
        Builder.mainDialog.getCanvas().setSelectedObject(art);
        List<PageObject> added = new ArrayList<PageObject>();
        added.add(art);
        // The undo edit is made once the object is on the page and selected.
        EditorSupport.finish(added, new com.gallarel.ui.undo.Undo_AddEdit(pc, art));
        Builder.mainDialog.setToolbarsForSelection();
    }

    /**
     * Edit Item and the text panel's Edit: the text in the style dialog (a double click edits it on
     * the canvas); OK puts the edited text back as one undo step.
     */
    private void editInDialog(TextObject to)
    {
        StyleDialog dialog = Builder.mainDialog.getDialogManager().getStyleDialog(Builder.mainDialog.getFrame(),
            Res.get("StyleEditor.Edit"), Builder.mainDialog.getCommander().project);
        DefaultStyledDocument before = to.readDocument();
        // The dialog gets its own read of the text, so before stays as it was while the dialog
        // edits.
        dialog.setDocument(to.readDocument());
        dialog.setVisible(true);
        // Cancelling leaves the text and the undo history untouched.
        if (dialog.success)
        {
            to.writeDocument(dialog.getDocument());
            to.setInitFlag(false);
            to.getParentComponent().redraw = true;
            Builder.mainDialog.getUndo().postEdit(new TextEdit(to, before, to.readDocument()));
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
            Builder.mainDialog.setToolbarsForSelection();
        }
    }

    /** Undoes a change to the styled text of a text object. */
    @SuppressWarnings("serial")
    private static final class TextEdit extends AbstractUndoableEdit
    {
        private final TextObject text;
        private final DefaultStyledDocument before;
        private final DefaultStyledDocument after;

        TextEdit(TextObject text, DefaultStyledDocument before, DefaultStyledDocument after)
        {
            this.text = text;
            this.before = before;
            this.after = after;
        }

        public String getPresentationName()
        {
            return Res.get("StyleEditor.Edit");
        }

        public void undo()
        {
            // super.undo throws if this edit cannot be undone, so the text is only changed when
            // the step is valid.
            super.undo();
            show(before);
        }

        public void redo()
        {
            super.redo();
            show(after);
        }

        /** Puts a copy of the kept text into the object, so the kept one stays as it is. */
        private void show(DefaultStyledDocument doc)
        {
            text.writeDocument(doc);
            text.writeDocument(text.readDocument());
            text.setInitFlag(false);
            text.getParentComponent().redraw = true;
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
        }
    }
}
