/*
 * Dialing help screen. It loads the list of countries, adds Brasil with code 55 at the top, and
 * shows them in a fast-scroll panel opened from the country selector. Picking a country and typing
 * three or more characters enables the dial button and shows a preview such as "+55 11987".
 * Dialing strips leading zeros and hands "+code" plus the number to Tools.callPhone.
 * posSelectedViewPais, shared by all the listeners, stays -1 until a country is chosen.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galrodex.sql.DataHelper;
import br.com.galrodex.sql.mQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class MnuAjudaLigarSMS extends Mnu {

	private ArrayList<HashMap<String, String>> values;
	/**
	 * Index into values of the chosen country, or -1 when none is chosen; setLayout resets it each
	 * time the screen is built.
	 */
	private int posSelectedViewPais = -1;
	
	@Override
	public void setLayout() {
		setContentView(R.layout.tela_ajuda_ligar);
		posSelectedViewPais = -1;
		populatePaises();
	}
	@Override
	public void disableMenuIMG() {}
	@Override
	public void custConfigClicks() {}
	
	private void populatePaises(){
		DataHelper dt = new DataHelper(actvy);
		values = dt.dtSelectDefault(mQuery.QR_PAISES_LIGAR_POS);
	
		if(values != null && values.size() > 0){
			
			HashMap<String, String> vBrasil = new HashMap<String, String>();
			vBrasil.put("country_code", "55");
			vBrasil.put("nome", "Brasil");
			
			// Inserted into the same list the adapter receives, so a clicked list position is also
			// the right index into values.
			values.add(0,vBrasil);
			
			final View img_paises = findViewById(R.id.spn_pais);
			final ListView listPaises = (ListView) findViewById(R.id.listPaises);
			final View vParent = findViewById(R.id.lnt_paises);
			final TextView txt_tel_discar = (TextView) findViewById(R.id.txt_num_discar);
			final  EditText edtPhone = (EditText) actvy.findViewById(R.id.edt_phone);
			if(listPaises != null && img_paises != null ){
				img_paises.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						// Tapping the country selector opens the panel of countries.
						vParent.setVisibility(View.VISIBLE);
					}
				});
				listPaises.setFastScrollEnabled(true); 
				listPaises.setAdapter(new FastListViewAdapter(actvy, values, null));
				listPaises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
					
						posSelectedViewPais = pos;
						
						String phone =null;
						if(edtPhone.getText() != null) phone = edtPhone.getText().toString();

						// Here the country is known to be set, so only the length is checked. For
						// example, "011" enables the call and "01" disables it.
						if(phone != null && phone.length() > 2)
							enableCall();
						else disableCall();
						
						if(vParent != null) vParent.setVisibility(View.GONE);
						
					
						HashMap<String, String> pais = values.get(pos);
						if(pais != null && img_paises instanceof TextView)
							((TextView)img_paises).setText(pais.get("nome"));
												
					}
				});
			
				mCustomView.setTypeFace(actvy, txt_tel_discar);
				
				edtPhone.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,int before, int count) {
						// Calls are enabled only after three or more digits and a chosen country.
						if(s.length() > 2 && posSelectedViewPais >=0){
							enableCall();		
						}else{
							disableCall();
						}
					}			
					public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}	
					public void afterTextChanged(Editable s) {}
				});
				configCall(edtPhone);
			}		
		}
	}
	
	/**
	 * Refreshes the preview from the chosen country code and the typed number. For example, code
	 * "55" and input "011987" show "+55 11987". If either part is empty, the preview is left as it
	 * was.
	 */
	private void changePhone(){

		final TextView txt_tel_discar = (TextView) findViewById(R.id.txt_num_discar);
		final  EditText edtPhone = (EditText) actvy.findViewById(R.id.edt_phone);
		if(txt_tel_discar != null && posSelectedViewPais >=0 && edtPhone != null ){
			String phone = null;
			if(edtPhone.getText() != null) phone = edtPhone.getText().toString();
			HashMap<String, String> p = values.get(posSelectedViewPais);
			if(p != null && p.size() > 0){
				String code = p.get("country_code");
				if(code != null && code.length() > 0 && phone != null && phone.length() > 0)
					txt_tel_discar.setText("+"+code+" "+formatPhone(phone));
			}	
		}
	}
	/**
	 * Strips every leading zero. For example, "0044" becomes "44" and "000" becomes the empty
	 * string.
	 */
	private String formatPhone(String phone){
		while(phone.length() > 0 && phone.substring(0, 1).equals("0")){
			phone = phone.substring(1,phone.length());
		}
		return phone;
	}
	@SuppressWarnings("deprecation")
	private void configCall(final EditText edtPhone ){

		View vDiscar = findViewById(R.id.btn_discar);
		if(vDiscar != null && edtPhone != null ){
			vDiscar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(edtPhone.getText() != null){
						String phone = edtPhone.getText().toString();
						// This only needs one character, but the button is disabled below three
						// characters, and a disabled view receives no clicks.
						if(phone != null && phone.length() > 0 &&  posSelectedViewPais >= 0){
							HashMap<String, String> p = values.get(posSelectedViewPais);
							if(p != null && p.size() > 0){
								String code = p.get("country_code");
								phone = formatPhone(phone);
								if(code != null && code.length() > 0)
									Tools.callPhone(actvy, "+"+code+phone);
							}
						}	
					}
				}
			});
		}
	}
	
	@SuppressWarnings("deprecation")
	private void enableCall(){
		View imgView = findViewById(R.id.btn_discar);
		if(imgView != null) imgView.setEnabled(true);
		changePhone();
	}
	@SuppressWarnings("deprecation")
	private void disableCall(){
		View imgView = findViewById(R.id.btn_discar);
		if(imgView != null) imgView.setEnabled(false);
		TextView txt_tel_discar = (TextView) findViewById(R.id.txt_num_discar);
		if(txt_tel_discar != null) txt_tel_discar.setText("");
	}	
	@Override
	public void newIntent(Intent i) {
		// ACTION_CALL is the one action that keeps this screen open, so the user returns to it
		// after dialing. Any other action, or none, finishes the screen.
		String codeAction = i.getAction();
		if(codeAction == null || !codeAction.equals(Intent.ACTION_CALL))
			finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View vParent = findViewById(R.id.lnt_paises);
			if( vParent!= null && vParent.getVisibility() == View.VISIBLE){ 
				vParent.setVisibility(View.GONE);
				// The country panel is closed first, and super is not called, so the screen and
				// the menu stay as they are.
				return false;
			}
			// An open menu is closed by Mnu.onKeyDown, which keeps the screen.
			
		}
		return super.onKeyDown(keyCode, event);
	}

}
