/*
 * View helpers shared by the adapters. setTypeFace replaces a TextView's font with one of two
 * asset fonts, loaded once and cached in static fields, choosing the bold one when the current
 * typeface is bold. customFontText applies setTypeFace across a whole view tree. cleanView blanks
 * every tagged TextView and hides its parent; the adapters run it before filling rows.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class mCustomView {
	
	/**
	 * These are static, so later calls reuse a font once it has loaded; if a load throws, the
	 * field stays null and the next call tries again.
	 */
	private static Typeface faceTextNormal = null;
	private static Typeface faceTextBold = null;

	public static void setTypeFace(Activity actvy, TextView txt) {
		
		if (txt!=null) {
			
			try {
				
				if (faceTextNormal == null) {

					faceTextNormal = Typeface.createFromAsset(actvy.getAssets(),
							"fonts/HNormal.ttf");

				}

				if (faceTextBold == null) {

					faceTextBold = Typeface.createFromAsset(actvy.getAssets(),
							"fonts/HBold.ttf");

				}
				
				// A TextView with no typeface or a non-bold one gets the normal font.
				if ((faceTextBold != null) && (txt.getTypeface()!=null)  && (txt.getTypeface().isBold()) ) {

					txt.setTypeface(faceTextBold);

				} else if (faceTextNormal != null) {

					txt.setTypeface(faceTextNormal);

				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}
			
		}
		
	}
	

	public static void customFontText(Activity actvy, ViewGroup vGroup) {

		
		if (vGroup != null) {
			
			for (int i = 0; i < vGroup.getChildCount(); i++) {
				
				View vChild = vGroup.getChildAt(i);

				if (vChild instanceof TextView) {

					setTypeFace(actvy, (TextView) vChild);

				} else if (vChild  instanceof ViewGroup ) {
					
					// Recursing into nested groups reaches TextViews at any depth.
					customFontText(actvy, (ViewGroup)vChild);
					
				}
				
				
			}

			
		}
		
		

	}
	
public static void cleanView(View view) {
		
		if (view!=null) {
			
			if (view instanceof ViewGroup) {
				
				for(int i=0;i<((ViewGroup)view).getChildCount(); i++) {
					
					View v = ((ViewGroup)view).getChildAt(i);
					
					if (v!=null) {
						
						cleanView(v);
						
					}
					
				}
				
			} 
			
			// Untagged TextViews keep their text. The parent, not the TextView, goes GONE, so a
			// parent holding a label and its value disappears as a unit.
			if ( (view instanceof TextView) && ( (view.getTag()!=null)  ) ) {

				((TextView)view).setText("") ;

				View parent = (View)view.getParent();
				
				if (parent!=null) {
					
					parent.setVisibility(View.GONE);
					
				}
				
			}
			
		}
		
		
		
	}

	

	
	

}
