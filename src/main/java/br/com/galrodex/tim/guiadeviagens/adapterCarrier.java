/*
 * Fills a single row from one key-value map. getView inflates the item layout, blanks it with
 * mCustomView.cleanView, then walks the view tree in parseView, looking up each tagged TextView's
 * tag as a key in the map. cleanView hides the parent of every tagged TextView, and parseView
 * shows a parent again only when its text gets a value, so rows for absent keys stay hidden.
 * parseValue turns two flag keys into text before they are shown.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

public class adapterCarrier extends BaseAdapter {
	
	private HashMap<String, String> values = new HashMap<String, String>();
	private Activity actvy;
	
	public adapterCarrier( Activity actvy, HashMap<String, String> values) {
		this.values = values;
		this.actvy = actvy;
	}

	@Override
	public int getCount() {
		
		// The adapter always shows exactly one row, however many entries the map holds.
		return 1;
	}

	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	        
		View vi=convertView;
        if(convertView==null){
        	
            vi = actvy.getLayoutInflater().inflate(R.layout.item_operadoras, null);
        	
        }
        
		// Clearing before filling matters when convertView is recycled; otherwise text and
		// visibility from an earlier bind would remain.
		mCustomView.cleanView(vi);
		
        parseView(vi, values);
		
    
		return vi;
		
	}
	
	private void parseView(View view, HashMap<String, String> value) {
		
		if (view instanceof ViewGroup) {
			
			for(int i=0;i<((ViewGroup)view).getChildCount(); i++) {
				
				View v = ((ViewGroup)view).getChildAt(i);
				
				parseView(v, value);
				
			}
			
		} else if ( (view instanceof TextView) && (view.getTag()!=null)) {
			
			String tag = view.getTag().toString();
			
			if (tag!=null) {
				
				String v = value.get(tag);
				
				// For "sms_roaming" and "voz" a missing key still yields "Não" rather than null,
				// so those rows are always shown.
				v = parseValue(tag, v);
				
				if (v!=null) {

					// Html.fromHtml strips markup and decodes entities, so "a&amp;b" is displayed
					// as "a&b".
					v = Html.fromHtml(v).toString();
					
					((TextView)view).setText(v);
					
					mCustomView.setTypeFace(actvy, (TextView)view);
		        	
					View parent = (View)view.getParent();
					
					if (parent!=null) {
						
						parent.setVisibility(View.VISIBLE);
						
					}
					
				}
				
			}
			
		}
		
	}
	
	private String parseValue(String tag, String value)  {
		
		if (tag.equals("sms_roaming") || tag.equals("voz") ) {
			
			// Only the exact string "1" maps to "Sim"; "true", " 1" and null all map to "Não".
			if ((value!=null) && (value.equals("1") ))  {
				
				value = "Sim";
				
			} else {
				
				value = "Não";
				
			}
			
		} 
		
		return value;
		
	}

}
