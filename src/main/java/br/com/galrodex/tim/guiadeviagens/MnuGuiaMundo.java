/*
 * Shows one country's guide page with three tabs: description, general information and cost of
 * living. populate loads the country row into has_pais, matched on id_pre for prepaid plans and on
 * id_pos otherwise, and all the other fill methods read that map. Each tab button is hidden when
 * its content has no data. The info and cost panels are filled with one inflated row per non-empty
 * column. The country photo is loaded as bytes by the row's id_pos and decoded into a bitmap.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galrodex.sql.DataHelper;
import br.com.galrodex.sql.mQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class MnuGuiaMundo extends Mnu{
	
	private DataHelper dt;
	/**
	 * Starts empty and stays empty if the query finds no row. In that case each get below returns
	 * null and the screen shows no country data.
	 */
	private HashMap<String,String> has_pais = new HashMap<String, String>();
	
	
	@Override
	public void custConfigClicks(){
		findViewById( R.id.btn_custo ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableCusto();
			}
		});
		
		findViewById( R.id.btn_o_pais ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enablePais();
			}
		});
		
		findViewById( R.id.btn_informacoes ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableInfo();
			}
		});
	}
	
	
	@Override
	public void setLayout(){
		setContentView(R.layout.tela_pais_ci);
		populate();
	}

	
	@Override
	public void disableMenuIMG(){
	}


	private void populate(){
		dt=new DataHelper(actvy);
		
		String idPais = mChangeData.getIDPais(actvy);
		String qr;
		if( mChangeData.isPrePago(actvy) )	qr = " where id_pre = " + idPais;
		else								qr = " where id_pos = " + idPais;
		
		// Only the first returned row is used.
		ArrayList<HashMap<String,String>> vs = dt.dtSelectDefault( mQuery.QR_PAIS_CI + qr );
				
		if( vs != null && vs.size() > 0 ){
			has_pais = vs.get(0);
		}
		
		String namePais = has_pais.get("pais");
		
		((TextView) findViewById( R.id.txt_title ) ).setText( namePais );
		
		custConfigClicks();
		// The description panel is opened before populatePais runs. It therefore stays shown even
		// when populatePais then hides its button.
		enablePais();
		
		populatePais();
		populateInfo();
		populateCusto();
		setImage();
	}
	
	
	
	private void populatePais(){
		TextView txt = (TextView) findViewById(R.id.txt_descricao);
		
		if( txt != null && has_pais.containsKey("descricao") ){
			String  desc = has_pais.get("descricao");
			
			if( desc != null && desc.length() > 0 ){
				txt.setText( desc );
				findViewById(R.id.btn_o_pais).setVisibility(View.VISIBLE);
				return;
			}
		}
		
		findViewById(R.id.btn_o_pais).setVisibility(View.GONE);
	}
	
	
	/**
	 * addView keeps exist true once any row has been added, so the info button shows if at least
	 * one of the nine columns has a value.
	 */
	private void populateInfo(){
		ViewGroup vGroup = (ViewGroup) findViewById(R.id.v_info);
		boolean exist = false;
		
		if( vGroup != null ){
			exist = addView(vGroup, "populacao", "População", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "capital", "Capital", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "idioma", "Idioma", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "moeda", "Moeda", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "fuso_horario", "Fuso Horário", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "territorio", "Território", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "cod_tel", "Código Telefônico", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "clima", "Clima", R.layout.item_pais_info, exist );
			exist = addView(vGroup, "voltagem", "Voltagem", R.layout.item_pais_info, exist );
		}
		
		if( exist )	findViewById(R.id.btn_informacoes).setVisibility(View.VISIBLE);
		else		findViewById(R.id.btn_informacoes).setVisibility(View.GONE);
	}
	
	
	
	private void populateCusto(){
		ViewGroup vGroup = (ViewGroup) findViewById(R.id.v_custo);
		boolean exist = false;
		
		if( vGroup != null ){
			exist = addView(vGroup, "diaria", "Diária", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "restaurante", "Restaurante", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "fast_food", "Fast Food (combo)", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "agua", "Água", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "leite", "Leite\t", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "pao", "Pão", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "passagem_local", "Passagem Local", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "taxi", "Táxi", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "cinema", "Cinema", R.layout.item_pais_custo, exist );
			exist = addView(vGroup, "academia", "Academia", R.layout.item_pais_custo, exist );
		}
		
		if( exist )	findViewById(R.id.btn_custo).setVisibility(View.VISIBLE);
		else		findViewById(R.id.btn_custo).setVisibility(View.GONE);
	}



	/**
	 * Looks up a drawable named tomada_ followed by the row's tomada value. A missing resource
	 * gives id 0, and the image then keeps its layout state.
	 */
	private void setTomada( ImageView img ){
		if( img != null ){
			String tomada = has_pais.get("tomada");
			
			if( tomada != null ){
	    		int idDra = getResources().getIdentifier("drawable/tomada_" +  has_pais.get("tomada"), null, getPackageName());
	    		
	    		if( idDra != 0 ){
					img.setImageResource(idDra);
					img.setVisibility(View.VISIBLE);
	    		}
			}
		}
	}
	
	
	/**
	 * Returns the incoming flag unchanged when no row was built, so chained calls build up a
	 * result: one non-empty column is enough to make it true.
	 */
	private boolean addView( ViewGroup vGroup, String tag, String title, int idView , boolean exist  ){
		if( vGroup != null ){
			View vChild = getView( tag, title, idView );

			if( vChild != null ){
				vGroup.addView( vChild );
				exist = true;
			}
		}
		
		return exist;
	}
	
	
	/**
	 * Builds a row only for a value that is non-empty and is not the text "null". The value and
	 * plug image are filled only when the row layout has txt_title, but the inflated view is
	 * returned either way and addView still adds it.
	 */
	private View getView( String tag, String title, int idView ){
		View vChild = null;
		
		if( has_pais.containsKey(tag) ){
			String  value = has_pais.get(tag);
			
			if( value != null && value.length() > 0 && !value.equals("null") ){
				vChild = actvy.getLayoutInflater().inflate(idView, null);

				if( vChild != null ){
					TextView txt_title =(TextView)vChild.findViewById(R.id.txt_title);

					if( txt_title != null ){
						txt_title.setText( title );

						TextView txt_value =(TextView)vChild.findViewById(R.id.txt_value);

						if( txt_value != null )
							txt_value.setText( value );

						// Only the voltage row carries the plug image.
						if( tag.equals("voltagem") ){
							ImageView img = (ImageView) vChild.findViewById(R.id.img_tomada);
							setTomada( img );
						}
					}
				}
			}			
		}
		
		return vChild;
	}
	
	
	
	
	/**
	 * Shows the chosen panel and disables its button to mark it selected. The other two panels are
	 * hidden and their buttons enabled again.
	 */
	private void enablePais(){
		findViewById( R.id.btn_o_pais ).setEnabled(false);
		findViewById( R.id.lnt_o_pais ).setVisibility(View.VISIBLE);
		
		disableCusto();
		disableInfo();
	}
	
	
	private void enableInfo(){
		findViewById( R.id.btn_informacoes ).setEnabled(false);
		findViewById( R.id.lnt_info ).setVisibility(View.VISIBLE);
		
		disableCusto();
		disablePais();
	}
	
	
	private void enableCusto(){
		findViewById( R.id.btn_custo ).setEnabled(false);
		findViewById( R.id.lnt_custo ).setVisibility(View.VISIBLE);
		
		disableInfo();
		disablePais();
	}
	
	
	private void disableCusto(){
		findViewById( R.id.lnt_custo ).setVisibility(View.GONE);
		findViewById( R.id.btn_custo ).setEnabled(true);
	}

	
	private void disableInfo(){
		findViewById( R.id.lnt_info ).setVisibility(View.GONE);
		findViewById( R.id.btn_informacoes ).setEnabled(true);
	}
	
	
	private void disablePais(){
		findViewById( R.id.lnt_o_pais ).setVisibility(View.GONE);
		findViewById( R.id.btn_o_pais ).setEnabled(true);
	}
	
	
	
	
	
	

	@Override
	public void newIntent(Intent intent) {
		finish();
	}
	
	
	
	
	/**
	 * Any failure while loading or decoding, such as a null byte array from dtSelectFoto, is
	 * caught and ignored, and the image keeps its layout state.
	 */
	private void setImage(){		
		String id_pos = has_pais.get("id_pos");
		
		if( id_pos != null ){
			try{
				byte[] data = dt.dtSelectFoto(mQuery.QR_MENU_PHOTO + id_pos);

				ImageView img = (ImageView) findViewById(R.id.img_pais);

				if( img != null ){
					Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

					if( bmp != null ){
						img.setImageBitmap(bmp);
						img.setVisibility(View.VISIBLE);
					}
				}
			}catch( Exception e  ){			
			}
		}
	}
	
	

}
