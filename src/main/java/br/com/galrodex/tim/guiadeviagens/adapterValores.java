/*
 * Lists entries from maps using item_tarifas. For each non-null map, getView clears the row with
 * mCustomView.cleanView, then parseView walks the view tree. Each TextView whose tag is a key with
 * a value gets the custom typeface and the text, and its parent is made visible. For the "valor"
 * tag, parseValue joins the amount with the map's "unidade" entry.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterValores extends BaseAdapter {
	
	private ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
	private Activity actvy;
	
	public adapterValores( Activity actvy, ArrayList<HashMap<String, String>> values) {
		this.values = values;
		this.actvy = actvy;
	}

	@Override
	public int getCount() {
		
		return values.size();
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
            vi = actvy.getLayoutInflater().inflate(R.layout.item_tarifas, null);
        }
        
        HashMap<String, String> value = values.get(position);
        // A null map skips clearing, so a reused view keeps the previous row's text and
        // visibility.
        if (value!=null) {
        	
			mCustomView.cleanView(vi);
			
			parseView(vi, value);
        	
        }
		
    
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
				
				if (v!=null) {
					
					mCustomView.setTypeFace(actvy , (TextView)view);
					
					// For example, valor "1,50" with unidade "min" is displayed as "1,50 / min";
					// without unidade the bare valor is shown.
					v = parseValue(tag, value, v);
					
					((TextView)view).setText(v);
		        	
					View parent = (View)view.getParent();
					
					if (parent!=null) {
						
						parent.setVisibility(View.VISIBLE);
						
					}
					
				}
				
			}
			
		}
		
	}
	
	private String parseValue(String tag, HashMap<String, String> values, String value)  {
		
		// Any tag other than "valor" passes through unchanged.
		if ( (tag!=null) && (tag.equals("valor")) && (values!=null)) {
			
			String valor = values.get("valor");
			String unidade = values.get("unidade");
			
			if ( (valor!=null) && (unidade!=null)) {
				
				value = valor + " / " + unidade;
				
			}
			
		}
		
		return value;

	}

}
