/*
 * Applies typefaces loaded from app assets to TextViews, using each view's content description as
 * the asset path. One shared instance caches each loaded Typeface by path, so each asset file is
 * read at most once. Views that are null, are not TextViews, or have no description are left
 * unchanged.
 */
package com.calnorix.templateproject.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class FontManager {

	private Context context;
	private HashMap<String, Typeface> listFont;

	private FontManager(Context context){
		this.context = context;
		listFont=new HashMap<String, Typeface>();
	}
	private static FontManager fontService = null;
	/**
	 * The Context passed on the first call is kept; Contexts passed on later calls are ignored.
	 */
	public static FontManager getInstance(Context context){
		if(fontService==null){
			fontService = new FontManager(context);
		}
		return fontService;
	}

	
	private Typeface getTypeface(String fontname){
		// Use custom font
		if(!listFont.containsKey(fontname)){
			// Getting typeface from asset
			Typeface tf = Typeface.createFromAsset(context.getAssets(), fontname);
			listFont.put(fontname, tf);
		}
		return listFont.get(fontname);
	}

	private void setTypeface(TextView tv, int style) {

		if (tv.getContentDescription() != null) {
			tv.setTypeface(getTypeface((String)tv.getContentDescription()), style);
		}
	}
	public void setTypeFace(View view){
		if(view==null){
			return;
		}else{
			if(view instanceof TextView){
				TextView item = (TextView)view;
				// Keeps the view's current style (for example BOLD) so only the font family
				// changes; a null typeface counts as NORMAL.
				setTypeface(item, item.getTypeface()==null?Typeface.NORMAL:item.getTypeface().getStyle());
			}
		}
	}
	public void setTypefaceById(View layout,int... ids){
		View view = null;
		for(int i=0;i<ids.length;i++){
			view = layout.findViewById(ids[i]);
			setTypeFace(view);
		}
	}
	public void setTypefaceByView(View... views){
		for(int i=0;i<views.length;i++){
			setTypeFace(views[i]);
		}
	}

}
