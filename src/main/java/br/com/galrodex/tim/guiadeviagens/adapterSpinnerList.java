/*
 * Renders each map in a list as a SomeDropdownItem, a LinearLayout that wraps item_spinner_open
 * and delegates its checked state to the CheckedTextView tagged "check". A list that sets checked
 * state on its item views therefore reaches that box. The value under key (default "nome") goes
 * into the R.id.value TextView with the custom typeface. No row is hidden, and any convertView
 * passed in is reused as is.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterSpinnerList extends BaseAdapter {

	private ArrayList<HashMap<String, String>> paises;
	private Activity actvy;

	/**
	 * A null key passed to the constructor keeps this default.
	 */
	private String key = "nome";

	adapterSpinnerList(Activity actvy, ArrayList<HashMap<String, String>> paises, String key ) {

		this.actvy = actvy;
		this.paises = paises;
		if (key != null) {

			this.key = key;

		}

	}

	@Override
	public int getCount() {

		return paises.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		
		if (convertView == null) {

			vi = new SomeDropdownItem(actvy, position);

		}
		
		final TextView txtView = (TextView) vi.findViewById(R.id.value);

		if (txtView != null) {

			mCustomView.setTypeFace(actvy, txtView);

			HashMap<String, String> pais = paises.get(position);

			if ((pais != null) && (txtView != null)) {

				String value = pais.get(key);

				// An empty or missing value leaves the previous text on a reused row.
				if ((value != null) && (value.length() > 0)) {

					txtView.setText(value);

				}

			}

		}
		
		return vi;

	}

	public class SomeDropdownItem extends LinearLayout implements Checkable {

		private CheckedTextView _checkedTextView;

		public SomeDropdownItem(Context context, int pos) {
			super(context);

			setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

			View convertView = actvy.getLayoutInflater().inflate(
					R.layout.item_spinner_open, null);

			if (convertView == null)
				return;

			// The checked state lives in this view, so item_spinner_open must contain a
			// CheckedTextView tagged "check".
			_checkedTextView = ((CheckedTextView) convertView
					.findViewWithTag("check"));

			
			addView(convertView);

		}

		public boolean isChecked() {
			return _checkedTextView.isChecked();
		}

		public void setChecked(boolean checked) {

			_checkedTextView.setChecked(checked);

		}

		public void toggle() {
			setChecked(!isChecked());
		}
	}

}
