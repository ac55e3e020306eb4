package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public class FastListViewAdapter extends ArrayAdapter<FastListViewAdapter.Store> implements SectionIndexer {

	public static class Store {
		public String name;
	}

	/**
	 * Static, so the latest adapter created replaces the rows that every other instance reads.
	 */
	protected static ArrayList<HashMap<String, String>> paises;
	private Activity actvy;
	private static String[] sections;
	private static HashMap<String, Integer> alphaIndexer;
	private static HashMap<String, Integer> sectionIndexer;
	private String key = "nome";

	public FastListViewAdapter(Activity context, ArrayList<HashMap<String, String>> vPaises, String key) {
		// getIndexed runs before the fields are set and fills the static section tables from the
		// display key.
		super(context, android.R.id.list, getIndexed(vPaises, key != null ? key : "nome"));
		this.actvy = context;
		paises = vPaises;
		if (key != null)
			this.key = key;
	}

	@Override
	public int getCount() {
		return paises.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its checked state; only the text is updated, and an empty name
		// leaves the old text in place.
		if (convertView == null)
			convertView = new SomeDropdownItem(actvy, position);
		TextView txtView;
		txtView = (TextView) convertView.findViewById(R.id.value);
		if (txtView != null) {
			mCustomView.setTypeFace(actvy, txtView);
			HashMap<String, String> pais = paises.get(position);
			if (pais != null && txtView != null) {
				String p_name = pais.get(key);
				if (p_name != null && p_name.length() > 0) {
					txtView.setText(p_name);
				}

			}
		}
		return convertView;
	}

	public class SomeDropdownItem extends LinearLayout implements Checkable {
		private CheckedTextView _checkedTextView;

		public SomeDropdownItem(Context context, int pos) {
			super(context);
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			View convertView;
			convertView = actvy.getLayoutInflater().inflate(R.layout.item_spinner_open, null);
			if (convertView != null) {
				_checkedTextView = (CheckedTextView) convertView.findViewWithTag("check");
				addView(convertView);
			}
		}

		@Override
		public boolean isChecked() {
			return _checkedTextView.isChecked();
		}

		@Override
		public void setChecked(boolean checked) {
			_checkedTextView.setChecked(checked);
		}

		@Override
		public void toggle() {
			setChecked(!isChecked());
		}
	}

	/**
	 * For each first letter, alphaIndexer keeps the first index that has it and sectionIndexer
	 * its section number. For the names Angola, Argentina and Brasil, A maps to 0 in section 0
	 * and B maps to 2 in section 1.
	 */
	private static LinkedList<Store> getIndexed(ArrayList<HashMap<String, String>> vPaises, String key) {
		LinkedList<Store> mStoreList = new LinkedList<Store>();
		alphaIndexer = new HashMap<String, Integer>();
		sectionIndexer = new HashMap<String, Integer>();
		// Indexes come from vPaises, so rows that are null or have no name still take up a
		// position, but no section.
		for (int i = 0; i < vPaises.size(); i++) {
			String ch;
			HashMap<String, String> value = vPaises.get(i);
			if (value != null) {
				String pais = value.get(key);
				if (pais != null && pais.length() > 0) {
					ch = pais.substring(0, 1);
					if (!alphaIndexer.containsKey(ch))
						alphaIndexer.put(ch, i);
					Store item = new Store();
					item.name = pais;
					mStoreList.add(item);
				}
			}
		}

		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		Collections.sort(sectionList, Tools.comparator);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		for (int i = 0; i < sections.length; i++)
			sectionIndexer.put(sections[i], i);
		return mStoreList;
	}

	/**
	 * Returns the first index that starts with the section's letter.
	 */
	public int getPositionForSection(int section) {

		return alphaIndexer.get(sections[section]);
	}

	/**
	 * Returns the section of the first letter of the row's name; a position past the last row
	 * returns 0.
	 */
	public int getSectionForPosition(int position) {
		int i = 0;
		try {
			i = sectionIndexer.get(paises.get(position).get(key).substring(0, 1));
		} catch (java.lang.IndexOutOfBoundsException aioofbe) {

		}
		return i;
	}

	public Object[] getSections() {

		return sections;
	}
}
