/*
 * Spreads the first top-level category's fill color through the pages beneath it. The text of
 * file-backed type 1 text objects is recolored, and existing image mattes take the color when the
 * category's matte flag is set. doAction loads the default StyleContext and reads the color and
 * flag into fields, then walks the component tree depth-first. Each change marks the project dirty
 * and the component for redraw, and the canvas is re-rendered at the end under a wait cursor.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.ProjTreeNode;
import com.gallarel.model.Category;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextObject;

import java.awt.Color;
import java.awt.Cursor;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class AppSetSBColorAction extends ApplicationAction {
    /**
     * All four fields are filled by doAction before the walk starts; doForAllPagesAndObjects reads
     * them, so calling it first would find them unset.
     */
    private Color color;
    private boolean matte;
    private StyleContext styleContext;
    private Style defaultStyle;

    public AppSetSBColorAction() {

        super( "Set StoryBuilder Project Color");
        putValue( SHORT_DESCRIPTION, "Set StoryBuilder Color");
    }

    public int doAction() {

        MainDialog mainDialog = Builder.mainDialog;

        mainDialog.getFrame().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

        styleContext = StyleContext.getDefaultStyleContext(); // get the default style context
        defaultStyle = styleContext.getStyle( StyleContext.DEFAULT_STYLE);


        ProjTreeNode rootNode = ( ProjTreeNode) mainDialog.getProjTree().getRoot().getUserObject();
        Project project = ( Project) rootNode.getNodeComponent();

        Category track = ( ( Category) project.getSubComponents().get( 0));
        int rgbMatteColor = track.getPropertyValueInt( "fillColor");
        Color color = new Color( rgbMatteColor);
        this.color = color;
        matte = track.getPropertyValueBoolean( "matte");

        doForAllPagesAndObjects( track);

        mainDialog.getCanvas().render();
        mainDialog.getFrame().setCursor( Cursor.getDefaultCursor());
        return 0;
    }

    public boolean doForAllPagesAndObjects( ProjectComponent track) {

        boolean proceed = true;
        List pageObjects = null;

        MainDialog mainDialog = Builder.mainDialog;

        // Locked components are skipped for their own objects only; the recursion below still
        // reaches their subcomponents.
        if (!track.isLocked()) {
            pageObjects = track.pageObjects;

            for ( Iterator<PageObject> object = pageObjects.iterator(); object.hasNext();) {
                PageObject pageObject = object.next();

                // recolor the text of type 1 text objects that have a file
                if ( pageObject instanceof TextObject) {
                    if ( pageObject.getPropertyValue( "fileName") != null
                            && pageObject.getPropertyValueInt( "type")
                            == 1) {

                        TextObject to = (TextObject) pageObject;
                        DefaultStyledDocument doc = to.readDocument();

                        int len = doc.getLength();
                        // An empty document is left as it is, so it is neither rewritten nor does
                        // it mark the project dirty.
                        if (len > 0) {
                            // The style is looked up by color.toString(), for example
                            // java.awt.Color[r=255,g=128,b=0]. If the document has none under that
                            // name, a style is added to the default context with the default style
                            // as parent and the color as foreground.
                            Style style = doc.getStyle(color.toString());

                            if (style == null) {
                                style = styleContext.addStyle(color.toString(), defaultStyle);
                                StyleConstants.setForeground(style, color);
                            }

                            // With replace set to false, the foreground is merged into each run,
                            // and its other character attributes, such as font and size, are kept.
                            doc.setCharacterAttributes(0, len, style, false);

                            to.writeDocument(doc);
                            to.setInitFlag(false);

                            pageObject.modified = true;

                            // mark the project dirty and the component for redraw
                            mainDialog.setProjectDirty();
                            track.redraw = true;
                        }
                    }

                // if it's an image and has a matte, sync it up with the color
                } else if ( pageObject instanceof ImageObject) {
                    // Only images that already have a matte property are synced, and only when the
                    // category's matte flag is on; the matte width and the matte flag itself stay
                    // as they are.
                    if ( pageObject.getPropertyValue( "matte") != null && matte) {

                        pageObject.setPropertyValueInt( "mattered", color.getRed());
                        pageObject.setPropertyValueInt( "mattegreen", color.getGreen());
                        pageObject.setPropertyValueInt( "matteblue", color.getBlue());
                        pageObject.clean();

                        // mark the project dirty and the component for redraw
                        mainDialog.setProjectDirty();
                        track.redraw = true;
                    }
                }
            }
        }

        // for all runtime components of this track
        List trackList = track.subComponents;

        // proceed is true at every leaf and only takes recursive results, so the walk always
        // covers the whole tree.
        for( Iterator<ProjectComponent> i = trackList.iterator(); i.hasNext() && proceed;) {
            ProjectComponent pc = i.next();

            // call the function on it
            proceed = doForAllPagesAndObjects( pc);
        }
        return proceed;
    }
}
