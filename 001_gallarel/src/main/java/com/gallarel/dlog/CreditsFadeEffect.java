/*
 * Final fade in the credits sequence. Whenever super.update() returns -1, it re-enables the about
 * box's credits button through the listener that disabled it, so the credits can be started again
 * only after this fade has ended.
 */
package com.gallarel.dlog;

import com.blogofbug.swing.components.effects.EffectContainer;
import com.blogofbug.swing.components.effects.FadeEffect;

import java.awt.Color;

final class CreditsFadeEffect extends FadeEffect
{
	private CreditsButtonListener parent;
	
	CreditsFadeEffect(CreditsButtonListener parent, Color color, float fromAlpha, float toAlpha, EffectContainer container)
	{
		super(color, 0.75f, 0.0f, container);
		this.parent = parent;
	}
	
    public final long  update()
    {
    	long index;
    	// re-enable the credits button once the fade has finished
    	if((index = super.update()) == -1)
    	{
    		parent.owner.credits.setEnabled(true);
    	}
    	return index;
    }

}
