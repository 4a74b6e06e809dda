package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.framework.ui.ProjTreeNode;
import com.gallarel.model.Category;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextObject;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;

import java.awt.Rectangle;
import java.io.File;

public class AppAddTextAction extends AddTextAction {

    /**
     * Does nothing when no tree node is selected, or when a selected Category has no slide show
     * page; nothing is added, selected or posted for undo.
     */
    @Override
    public void addTextObject( Rectangle rect, String tiffPath) {

        MainDialog mainDialog = Builder.mainDialog;

        // get the selected node of the project tree
        ProjTreeNode selectedNode = mainDialog.getProjTree().getSelectedNode();

        ProjectComponent selectedComponent;
        if ( selectedNode != null ) {

            selectedComponent = selectedNode.getNodeComponent();

            // if a Category is selected, get the SlideShowPage from it
            if (selectedComponent instanceof Category)
                selectedComponent = mainDialog.getCanvas().getSlideShowPage((Category) selectedComponent);

            // proceed if a page is selected
            if (selectedComponent != null) {

                // The object is created, configured and attached before init, so init sees its
                // final boundary, type and file name.
                TextObject textObject = new TextObject(selectedComponent);

                // set its properties
                textObject.setPropertyValueInt("type", 2);

                // set the boundary to the given rectangle
                textObject.setBoundary(rect);

                // set file name if tif path is specified
                if (tiffPath != null) {
                    // Only the last path element is stored, so the tiff path's directory is not
                    // kept on the object.
                    textObject.setPropertyValue("fileName", new File(tiffPath).getName());
                }

                // Use default leading from prefs
                if (!FeatureMap.getInstance().get("EditTextOnCanvas")) {
                    String leadingStr = Prefs.getInstance().getProperty("leading");
                    if (leadingStr != null) {
                        // Float.valueOf throws NumberFormatException on a non-numeric preference;
                        // the fraction is truncated, so "12.7" stores 12.
                        Float leading = Float.valueOf(leadingStr);
                        textObject.setPropertyValueInt("leading", leading.intValue());
                    }
                }

                // Add the textObject to the selected category or page
                selectedComponent.addPageObject(textObject);


                // init the text object for the canvas
                try {
                    // A failure in init is reported but not rethrown, so the object stays on the
                    // page and the steps below still run.
                    textObject.init(mainDialog.getCanvas());
                } catch (Throwable t) {
                    ErrorHandler.handleError(t, "Error loading image to display in text object.");
                }


                // mark it as the selected object
                mainDialog.getCanvas().setSelectedObject(textObject);

                // add it as an undoable edit
                Undo_AddEdit addEdit = new Undo_AddEdit(selectedComponent, textObject);
                // The undo edit is posted after the object is already on the page, so undo removes
                // an object that is present.
                mainDialog.getUndoSupport().postEdit(addEdit);

                // mark the project dirty and the selected page for redraw
                Builder.mainDialog.setProjectDirty();
                selectedComponent.redraw = true;

                // redraw is set first so that this render repaints the page instead of reusing an
                // earlier image.
                mainDialog.getCanvas().render(selectedComponent);

                // update cut, paste, etc.
                mainDialog.setToolbarsForSelection();

                // For text on canvas, this is so the insertion cursor will be on in the new text object
                if ( FeatureMap.getInstance().get("EditTextOnCanvas")) {
                    // Editing starts on add only when the preference holds "true" (any case); a
                    // missing or other value leaves the object unedited.
                    String useNewTextEditor = Prefs.getInstance().getProperty("EditTextOnAdd");
                    if (useNewTextEditor != null) {
                        Boolean bool = Boolean.valueOf(useNewTextEditor);
                        if (bool.booleanValue()) {
                            textObject.editOnCanvas(true);
                        }
                    }
                }
            }
        }
    }
}
