/*
 * Builds menu rows from maps that hold a label under "desc" and a target activity name under
 * "dest". Each row has two TextViews, txt_on and txt_off, and both get the same label. myNewIntent
 * shows only txt_off and adds a touch listener that switches to txt_on while a finger is down,
 * then switches back on release or cancel. On release it also starts the target activity, whose
 * class name is the app package name plus "." plus dest, loaded by reflection.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterMnuItem extends BaseAdapter {
	
	private ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
	private Activity actvy;
	
	public adapterMnuItem( Activity actvy, ArrayList<HashMap<String, String>> values) {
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
        	
            vi = actvy.getLayoutInflater().inflate(R.layout.item_menu, null);
            
        }
        
        HashMap<String, String> value = values.get(position);
        if (value!=null) {
        	
        	
        	TextView txtOn = (TextView)vi.findViewById(R.id.txt_on);
        	TextView txtOff = (TextView)vi.findViewById(R.id.txt_off);
        	
    		String desc = value.get("desc");
    		String dest = value.get("dest");
    		
    		// Text is set only when both TextViews exist and desc is present; a row without desc
    		// keeps whatever text the recycled view had.
    		if ( (txtOff!=null) && (txtOn!=null)  && (desc!=null)  ) {
        		
    			txtOn.setText(desc);
    			txtOff.setText(desc);
        		
    			mCustomView.setTypeFace(actvy, txtOff);
				mCustomView.setTypeFace(actvy, txtOn);
        		
        	}
        	
    		// Removing the old listener first stops a recycled view from launching the previous
    		// row's activity when this row has no dest or its class fails to load.
    		if (txtOff!=null)
    			txtOff.setOnTouchListener(null);
    		if (dest!=null) {
    			
    			// Any exception, such as ClassNotFoundException for an unknown dest, is swallowed;
    			// the row then has no touch handler and keeps its current visibilities.
    			try {
    				
    				// For example, package "x.y" and dest "Home" give "x.y.Home"; dest may also
    				// include a subpackage, such as "ui.Home".
    				final String str_class = actvy.getPackageName() + "." + dest;
					Class classDestination =Class.forName(str_class);
					
					if (classDestination!=null) {
						
						final Intent intent = new Intent(actvy, classDestination); 

						myNewIntent((ViewGroup) vi, intent);
						
					}
					
				} catch (Exception e) {
					
				}
    			
    		}
    		
        	
        }
		
        return vi;
		
	}
	
	private void myNewIntent(final ViewGroup vGroup, final Intent intent) {
		
		if ((vGroup == null) || (! (vGroup instanceof ViewGroup))) {
			
			return;
			
		}

		final View v_off = vGroup.findViewById(R.id.txt_off);
		final View v_on = vGroup.findViewById(R.id.txt_on);
		
		// If either label view is missing, the row is left unchanged and gets no listener.
		if ( (v_off==null) || (v_on==null)  )  return;
		
		v_on.setVisibility(View.GONE);
		v_off.setVisibility(View.VISIBLE);
		
		v_off.setOnTouchListener(new View.OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// consume down and cancel so the gesture keeps being delivered
				boolean handled = true;
				
				if ( event.getAction() == MotionEvent.ACTION_DOWN) {
					
					v_off.setVisibility(View.GONE);
					v_on.setVisibility(View.VISIBLE);
					
                } else if ( event.getAction() ==  MotionEvent.ACTION_CANCEL) {
                	
                	v_off.setVisibility(View.VISIBLE);
                	v_on.setVisibility(View.GONE);
					
                } else if ( event.getAction() ==  MotionEvent.ACTION_UP) {
                	
                	v_off.setVisibility(View.VISIBLE);
                	v_on.setVisibility(View.GONE);
                	
					// The activity starts on ACTION_UP wherever the finger is lifted, because the
					// event position is never checked.
					actvy.startActivity(intent);
					
					handled = false;
					
                } else {
                	
                	// Move events and any other actions return false and leave both label views as
                	// they are.
                	handled = false;
                	
                }
				
				return handled;
				
			}
		});
		
	}

}
