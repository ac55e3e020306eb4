/*
 * Coverage help screen: a spinner lists options read from the database, and choosing one fills the
 * list below with details. When isAr or isMar is true, the spinner holds companies, and a choice
 * runs a second query whose rows get a header row. Otherwise the spinner holds carriers for the
 * current country, using a prepaid or postpaid query, and the selected row itself feeds the list.
 * The values field backs the spinner, and spinner positions index straight into it.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.galrodex.sql.DataHelper;
import br.com.galrodex.sql.mQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class MnuAjudaCobertura extends Mnu {
	/**
	 * Created lazily by either populate method. changeCarrierArMar depends on
	 * populateOperadorasArMar having created it first.
	 */
	private DataHelper dt;
	private Spinner spn_operadoras;
	/**
	 * Rows shown in the spinner; the position reported by onItemSelected indexes this list
	 * directly.
	 */
	private ArrayList<HashMap<String, String>> values;

	@Override
	public void setLayout() {
		setContentView(R.layout.tela_ajuda_cobertura);
		if (mChangeData.isAr(actvy) || mChangeData.isMar(actvy)) {
			populateOperadorasArMar();
		} else {
			populateOperadoras();
		}
		((TextView) findViewById(R.id.txt_title)).setText("Cobertura");
	}

	@Override
	public void disableMenuIMG() {}

	private void populateOperadoras() {
		((TextView) findViewById(R.id.textView3))
				.setText("Selecione outras operadoras no menu abaixo:");

		String idPais = mChangeData.getIDPais(actvy);

		if (dt == null) dt = new DataHelper(actvy);

		values = new ArrayList<HashMap<String, String>>();

		String query;
		if (mChangeData.isPrePago(actvy))
			query = mQuery.QR_OPERADORAS_PRE(idPais);
		else
			query = mQuery.QR_OPERADORAS_POS(idPais);

		// With no country id, values stays the empty list created above, so the spinner gets no
		// adapter and no listener.
		if (idPais != null)
			values = dt.dtSelectDefault(query);

		spn_operadoras = (Spinner) findViewById(R.id.spn_operadoras);
		if (spn_operadoras != null && values != null && values.size() > 0) {

			spn_operadoras.setAdapter(new adapterSpinnerDefault(actvy, values,
					null, false));
			spn_operadoras
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int pos, long id) {
							changeCarrier(pos);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {}
					});
		}
	}

	/**
	 * The whole selected row is handed to adapterCarrier; no further query is made.
	 */
	private void changeCarrier(int pos) {
		HashMap<String, String> v = values.get(pos);
		ListView ltv = (ListView) findViewById(R.id.listOperadoras);
		if (v != null && ltv != null) {
			ltv.setAdapter(new adapterCarrier(actvy, v));
			ltv.setSelector(R.drawable.selector_list);
		}
	}

	@Override
	public void newIntent(Intent intent) {
		finish();
	}

	@Override
	public void custConfigClicks() {}

	private void populateOperadorasArMar() {
		((TextView) findViewById(R.id.textView3))
				.setText("Selecione a Companhia");
		if (dt == null) dt = new DataHelper(actvy);
		String qr;
		if (mChangeData.isAr(actvy)) {
			qr = mQuery.QR_OPERADORAS_AR;
		} else {
			qr = mQuery.QR_OPERADORAS_MAR;
		}

		values = dt.dtSelectDefault(qr);
		spn_operadoras = (Spinner) findViewById(R.id.spn_operadoras);
		if (spn_operadoras != null && values != null && values.size() > 0) {

			spn_operadoras.setAdapter(new adapterSpinnerDefault(actvy, values,
					"nome", false));
			spn_operadoras
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int pos, long id) {
							changeCarrierArMar(pos);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {}
					});
		}
	}

	/**
	 * Renames the column named by key to "texto" in each row where its value is non-null. The maps
	 * are changed in place and the same list is returned. For example, {aeronaves=X} becomes
	 * {texto=X}. Rows without the key, or with a null value, are left as they are, and a null list
	 * is returned as null.
	 */
	private ArrayList<HashMap<String, String>> parseArMar(
			ArrayList<HashMap<String, String>> values, String key) {
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				HashMap<String, String> vs = values.get(i);
				if (vs.containsKey(key)) {
					String v = vs.get(key);
					if (v != null) {
						vs.put("texto", v);
						vs.remove(key);
						values.set(i, vs);
					}
				}
			}
			return values;
		}

		return values;
	}

	/**
	 * Reads the chosen company's "nome" and fetches its aircraft or ships. The item column is
	 * renamed to "texto" for adapterCarrierArMar. If "nome" is null, nothing changes.
	 */
	private void changeCarrierArMar(int pos) {
		boolean isAr;
		String operadora = values.get(pos).get("nome");
		String qr;
		ArrayList<HashMap<String, String>> vs;

		if (operadora != null) {
			if (mChangeData.isAr(actvy)) {
				isAr = true;
				qr = mQuery.QR_ITEM_AR(operadora);
			} else {
				isAr = false;
				qr = mQuery.QR_ITEM_MAR(operadora);
			}

			vs = dt.dtSelectDefault(qr);

			HashMap<String, String> addTitle = new HashMap<String, String>();

			if (isAr) {
				addTitle.put("nome", "Aeronaves");
				vs = parseArMar(vs, "aeronaves");
			} else {
				addTitle.put("nome", "Navios");
				vs = parseArMar(vs, "navios");
			}

			// The header row goes in at index 0, so the first list entry is the "Aeronaves" or
			// "Navios" title and the query rows start at index 1.
			vs.add(0, addTitle);
			ListView ltv = (ListView) findViewById(R.id.listOperadoras);
			if (vs != null && ltv != null) {
				ltv.setAdapter(new adapterCarrierArMar(actvy, vs,
						R.layout.item_operadoras));
				ltv.setSelector(R.drawable.selector_list);
			}
		}
	}
}
