/*
 * Shows one row per map in the list, inflated from the layout id given to the constructor. Each
 * bind clears the row with mCustomView.cleanView and hides extra1. It then recurses through
 * parseView, which sets each tagged TextView whose tag is a key with a value and makes that
 * TextView's parent visible. Tags without a value leave their parent hidden. Values are shown
 * exactly as stored, with no HTML decoding or rewriting.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterCarrierArMar extends BaseAdapter {
	
	private ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
	private Activity actvy;
	private int idLayout;
	
	public adapterCarrierArMar( Activity actvy, ArrayList<HashMap<String, String>> values, int idLayout) {
		this.values = values;
		this.actvy = actvy;
		this.idLayout = idLayout;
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
            vi = actvy.getLayoutInflater().inflate(idLayout, null);
        }
        
        HashMap<String, String> vs = values.get(position);
        
		mCustomView.cleanView(vi);
		
		// The layout passed in must contain a TextView with id extra1; if it is absent,
		// findViewById returns null and the next line throws.
		TextView extra1 = (TextView)vi.findViewById(R.id.extra1);
		
		// parseView only changes the visibility of parents, so extra1 itself stays hidden on every
		// bind.
		extra1.setVisibility(View.GONE);
        
        parseView(vi, vs);
		
    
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
				
				// A key that is missing leaves the TextView blank and its parent GONE, as
				// cleanView left them.
				if (v!=null) {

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

}
