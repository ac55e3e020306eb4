/*
 * Supplies a spinner with rows from a list of maps, showing the value stored under key (default
 * "nome"). getView inflates item_spinner for the closed spinner. getDropDownView builds
 * SomeDropdownItem wrappers around item_spinner_open for the open list; these implement Checkable
 * by forwarding to a CheckedTextView tagged "check". When disableFirstView is set, position 0 is
 * hidden in the drop-down, both the wrapper and its inner view, so that entry appears only as the
 * closed selection.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterSpinnerDefault implements SpinnerAdapter {

	private ArrayList<HashMap<String, String>> paises;
	private Activity actvy;

	/**
	 * This is the map key whose value is displayed; a null key passed to the constructor keeps
	 * this default.
	 */
	private String key = "nome";
	
	private boolean disableFirstView = true;

	adapterSpinnerDefault(Activity actvy, ArrayList<HashMap<String, String>> paises, String key, boolean disableFirstView ) {

		this.actvy = actvy;
		this.paises = paises;
		this.disableFirstView = disableFirstView;
		
		if (key != null) {

			this.key = key;

		}

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		
		// Positions below 5 always get a fresh item, even when convertView is given; from 5 on,
		// convertView is reused when one is passed.
		if (position < 5 || vi == null) {

			vi = new SomeDropdownItem(actvy, position);

		}
		
		// item_spinner_open must contain R.id.value for text to be set; without it the row stays
		// blank, but the visibility rules below still apply.
		final TextView txtView = (TextView) vi.findViewById(R.id.value);

		if (txtView != null) {

			mCustomView.setTypeFace(actvy, txtView);

			HashMap<String, String> pais = paises.get(position);

			if ((pais != null) && (txtView != null)) {

				String value = pais.get(key);

				// An empty or missing value leaves the TextView's current text, which on a reused
				// view belongs to an earlier position.
				if ((value != null) && (value.length() > 0)) {

					txtView.setText(value);

				}

			}

		}
		
		// The else branch matters for reused views, because it makes visible again a view that may
		// have been hidden.
		if ( (position == 0) && (disableFirstView)  ) {
			
			vi.setVisibility(View.GONE);
			
		} else {
			
			vi.setVisibility(View.VISIBLE);
			
		}

		return vi;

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

		// The position itself serves as the id.
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null) {

			vi = actvy.getLayoutInflater().inflate(
					R.layout.item_spinner, null);

		}

		// The position must be inside the list, or get throws IndexOutOfBoundsException.
		HashMap<String, String> pais = paises.get(position);

		TextView txtView = (TextView) vi.findViewById(R.id.value);

		if ((pais != null) && (txtView != null)) {

			mCustomView.setTypeFace(actvy, txtView);

			String value = pais.get(key);

			if ((value != null) && (value.length() > 0)) {

				txtView.setText(value);

			}

		}

		return vi;
	}

	@Override
	public int getViewTypeCount() {

		return 0;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isEmpty() {

		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	public class SomeDropdownItem extends LinearLayout implements Checkable {

		private CheckedTextView _checkedTextView;

		/**
		 * pos only controls the visibility of the inflated content; getDropDownView hides the
		 * wrapper separately.
		 */
		public SomeDropdownItem(Context context, int pos) {
			super(context);

			// Full width and content height, set as AbsListView.LayoutParams, the type list-style
			// parents expect from their children.
			setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

			View convertView = actvy.getLayoutInflater().inflate(
					R.layout.item_spinner_open, null);

			if (convertView == null)
				return;

			// The Checkable methods forward to this view, so item_spinner_open must hold a
			// CheckedTextView tagged "check".
			_checkedTextView = ((CheckedTextView) convertView
					.findViewWithTag("check"));

			if ( (pos == 0) && (disableFirstView)  ) {
				
				convertView.setVisibility(View.GONE);
				
			} else {
				
				convertView.setVisibility(View.VISIBLE);
				
			}

			addView(convertView);

		}

		public boolean isChecked() {
			return _checkedTextView.isChecked();
		}

		public void setChecked(boolean checked) {

			_checkedTextView.setChecked(checked);

		}

		/**
		 * toggle goes through isChecked and setChecked, so it acts on the same CheckedTextView.
		 */
		public void toggle() {
			setChecked(!isChecked());
		}
	}

}
