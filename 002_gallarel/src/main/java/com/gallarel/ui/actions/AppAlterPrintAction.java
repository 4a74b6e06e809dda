package com.gallarel.ui.actions;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.util.ProjectDefines;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

/**
 * The bleed state is kept in fields between the pre and post calls, so one instance must not
 * handle two pages at once.
 */
public class AppAlterPrintAction extends AlterPrintAction {

    private int savedBleedSize = 0;
    private BackgroundObject backgroundObject = null;



    /**
      * Removes the background bleed before a page is rendered.
      */
     public int doPreAction( Page page) {

         // Cleared on every call, so a post action never restores a bleed saved for an earlier
         // page.
         savedBleedSize = 0;

         backgroundObject = page.getBackgroundObject();
         // Falls back to the parent's background when the page has none of its own.
         if ( backgroundObject == null && page.getParent() != null) {
             backgroundObject = page.getParent().getBackgroundObject();
         }

        // If the background has a bleed set, remove it
        int bleedSize;
        if ( backgroundObject != null
                && ( bleedSize = backgroundObject.getPropertyValueInt( "bleedSize")) != 0) {
            savedBleedSize = bleedSize;
            backgroundObject.setPropertyValueInt( "bleedSize", 0);
        }
        return 0;
    }

    /**
     * Restores the background bleed and draws the proof lettering onto the rendered image.
    */
    public int doPostAction( BufferedImage bufferedImage) {

        // if bleed was changed by the preaction
        if ( backgroundObject != null && savedBleedSize != 0) {

            // restore it to it's original value
             backgroundObject.setPropertyValueInt( "bleedSize", savedBleedSize);
         }

        // The proof lettering is always drawn, even when no bleed was removed.
        Graphics2D g = bufferedImage.createGraphics();

        // Create proof lettering
        float positionX = 95;
        String strProof = "Brightfold Proof";
        int fontSize = 160;
        double radDivisor = 6;
        // Portrait pages get a smaller font, a start nearer the left edge and a steeper angle
        // (pi/5, i.e. 36 degrees, against pi/6, 30 degrees); square pages keep the 30 degree
        // angle.
        if( ProjectDefines.getAspectRatio() < 1.0) {
            positionX = 20;
            fontSize = 130;
            radDivisor = 5;
        } else if( ProjectDefines.getAspectRatio() == 1.0) {
            positionX = 50;
            fontSize = 150;
        }

        AttributedString doProof = new AttributedString( strProof);
        Font ttf = new Font( "Serif", Font.BOLD, fontSize);
        doProof.addAttribute( TextAttribute.FONT, ttf);

        g.setFont( ttf);
        int height = g.getFontMetrics().getHeight();

        // Starting two line heights above the origin lets the rotated rows also cover the top
        // corner.
        int y = -2 * height;

        AffineTransform orig = g.getTransform();
        Composite originalAlphaComposite = g.getComposite();

        int transparency = 25;  //0 is transparent...100 is opaque
        float alpha = transparency / 100.0f;
        AlphaComposite ac = AlphaComposite.getInstance( AlphaComposite.SRC_OVER, alpha);
        g.setComposite(ac);

        g.setColor( new Color( 230, 230, 230));

        g.translate( positionX, 700);

        g.rotate(-Math.PI / radDivisor);


        int height1 = bufferedImage.getHeight();
        AttributedCharacterIterator proofIterator = doProof.getIterator();
        // One row per font line height until y passes the image height; the rows are laid out in
        // the rotated, translated space.
        for (; y < height1; y += height) {
            g.drawString( proofIterator, 0, y);
        }

        // The graphics are restored but not disposed.
        g.setTransform(orig);                       // set to original vals
        g.setComposite(originalAlphaComposite);     // put original alpha back

        return 0;
    }

    /**
    * Restores the background bleed after a page is rendered.
   */
   public int doPostAction() {

       // if bleed was changed by the preaction
       if ( backgroundObject != null && savedBleedSize != 0) {

           // restore it to it's original value
            backgroundObject.setPropertyValueInt( "bleedSize", savedBleedSize);
        }
        return 0;
   }
}
