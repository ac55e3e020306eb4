/*
 * Shows a tariff list for the traveller's current mode and country, one service (voice, data or
 * SMS) at a time. setLayout leads to populate, which reads the continent and picks the plan codes
 * in siglas from the mode. It then shows a tab button only for services that have tariffs, and
 * opens on voice. Each tab click rebuilds the list in changeTipo from query text rows, the fixed
 * rows of createArrayForCell and headers from getTitle. The fields are shared state read by these
 * steps, so populate must run before any tab click.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galrodex.sql.DataHelper;
import br.com.galrodex.sql.mQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class MnuAjudaTarifas extends Mnu{

	/**
	 * Created in populate. Every query of this screen goes through it, so it is null until
	 * setLayout has run.
	 */
	private DataHelper dt;
	
	/**
	 * Read once in populate and passed to each dtIsExistTarifa check in setTypesTars.
	 */
	private String idContinente = null;
	/**
	 * Service key of the last header that getTitle produced. It is only ever written by getTitle
	 * and never reset, so it carries over between tab switches.
	 */
	private String lastTitle	= null;
	
	/**
	 * Defaults to true, meaning neither air nor sea mode. changeOperadora overwrites it before it
	 * is used.
	 */
	private boolean noArMar = true;
	
	/**
	 * Plan codes for the current mode, rebuilt by setSiglas. Their order is the order of the
	 * sections in the list.
	 */
	private ArrayList<String> siglas;
	
	
	
	@Override
	public void custConfigClicks(){
	}
	

	@Override
	public void setLayout(){
		setContentView(R.layout.tela_ajuda_tarifas);
		populate();
	}
	
	
	@Override
	public void disableMenuIMG(){
	}
	
	
	/**
	 * Order matters here: dt and idContinente must be set before changeOperadora, because its
	 * tariff checks read both.
	 */
	private void populate(){
		dt=new DataHelper(actvy);
		idContinente = mChangeData.getIDContinente(actvy);
		
		changeOperadora();
		
		((TextView) findViewById( R.id.txt_title ) ).setText( "Tarifas" );
	}

	
	
	/**
	 * setSiglas must run first, since both setTypesTars and the voice list read siglas. enableVOZ
	 * fills the list with voice rows even when the voice button stayed hidden. disableDados runs
	 * last, so it can hide a data button that setTypesTars had just set up.
	 */
	private void changeOperadora(){
		setSiglas();
		
		// noArMar is false only in air or sea mode. It is passed on to the tariff existence
		// checks.
		if(mChangeData.isAr(actvy) || mChangeData.isMar(actvy))
			noArMar = false;
		else
			noArMar = true;
		
		setTypesTars();
		enableVOZ();
		disableDados();
	}
	
	
	/**
	 * Builds the fixed rate rows for one plan code and service key ("V", "D" or "S"). Returns null
	 * for any pair not handled below, for example "LIB2" with "S", and for a country with no active
	 * row. Every branch reads only the first row returned by the query.
	 */
	private ArrayList<HashMap<String,String>> createArrayForCell( String sg, String keyServico){
		ArrayList<HashMap<String,String>> vTarifas = new ArrayList<HashMap<String,String>>();
		
		final String libPassportVoz		= "Liberty Passport Voz";
		final String libPassportWeb		= "Liberty Passport Web";
		final String dadosTrafegados 	= "Trafegados";
		final String torpedoEnviado 	= "Enviada";
		final String torpedoRecebido 	= "Recebida";
		final String tarifaAvulsaVoz 	= "Tarifa Avulsa de Voz";
		final String tarifaAvulsaDados 	= "Tarifa Avulsa de Dados";

		String idPais = mChangeData.getIDPais(actvy);
		
		// PRE and LIB_EXPRESS read the same prepaid row; bLibExpress only switches which columns
		// are used. A prepaid code with any other key falls through to the postpaid query below
		// and then ends in return null.
		if( sg.equals("PRE") || sg.equals("LIB_EXPRESS") ){
			ArrayList<HashMap<String,String>> vl = dt.dtSelectDefault("select * from tb_tarifas_pre where id_pais = " + idPais + " and plan_ativo = 1 group by id_pais" );
			if( vl.size() == 0 )
				return null;
			
			boolean bLibExpress = sg.equals("LIB_EXPRESS");
			
			HashMap<String,String> hash = new HashMap<String, String>();
			if( keyServico.equals("V")){
				hash.put( "tipo" , 		tarifaAvulsaVoz );
				if( bLibExpress)	hash.put( "valor", vl.get(0).get("lib_express_voz") );
				else				hash.put( "valor", vl.get(0).get("pre_voz") );
				hash.put( "unidade" , 	"min" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}else if( keyServico.equals("D")){
				hash.put( "tipo" , 				dadosTrafegados );
				if( bLibExpress )				hash.put( "valor", vl.get(0).get("lib_express_dados") );
				else							hash.put( "valor", vl.get(0).get("pre_dados") );
				hash.put( "unidade" , 			"MB (1024 kb)" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}else if( keyServico.equals("S")){
				hash.put( "tipo" , 				torpedoEnviado );
				
				if( bLibExpress)	hash.put( "valor", vl.get(0).get("lib_express_sms_enviado") );
				else				hash.put( "valor", vl.get(0).get("sms_enviado") );
				hash.put( "unidade" , 			"msg" );
				
				vTarifas.add(hash);
				String sms_recebido ;
				
				if( bLibExpress)		sms_recebido = vl.get(0).get("lib_express_sms_recebido");
				else					sms_recebido = vl.get(0).get("sms_recebido");
				
				
				// The received-SMS row is added only when its column is non-null, and it carries a
				// null unit.
				if( sms_recebido != null ){
					hash  			= new HashMap<String, String>();
					hash.put( "tipo" , 				torpedoRecebido );
					hash.put( "valor", 				sms_recebido );
					hash.put( "unidade" , 			null );
					
					vTarifas.add(hash);
				}
				
				return vTarifas;
			}
		}
		
		// Every code not handled above, such as LIB-AER or MAR, also runs this query before
		// reaching the final return null.
		ArrayList<HashMap<String,String>> vl = dt.dtSelectDefault("select * from tb_tarifas_pos where id_pais = " + idPais + " and plan_ativo = 1 order by lib_dados desc" );
		if( vl.size() == 0 )
			return null;
		
		if( sg.equals("LIB") ){
			HashMap<String,String> hash = new HashMap<String, String>();
			if( keyServico.equals("V")){
				hash.put( "tipo" , 		libPassportVoz );
				hash.put( "valor", 		vl.get(0).get("lib_voz") );
				hash.put( "unidade" , 	"diária" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}else if( keyServico.equals("D")){
				hash.put( "tipo" , 				libPassportWeb );
				hash.put( "valor", 				vl.get(0).get("lib_dados") );
				hash.put( "unidade" , 			"diária" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}else if( keyServico.equals("S")){
				hash.put( "tipo" , 				torpedoEnviado );
				hash.put( "valor", 				vl.get(0).get("sms_enviado") );
				hash.put( "unidade" , 			"msg" );
				
				vTarifas.add(hash);
				
				String sms_recebido = vl.get(0).get("sms_recebido");
				
				if( sms_recebido != null ){
					hash  			= new HashMap<String, String>();
					hash.put( "tipo" , 				torpedoRecebido );
					hash.put( "valor", 				sms_recebido );
					hash.put( "unidade" , 			null );
					
					vTarifas.add(hash);
				}
				
				return vTarifas;
			}
		}else
		if( sg.equals("LIB2") ){
			HashMap<String,String> hash = new HashMap<String, String>();
			if( keyServico.equals("V")){
				hash.put( "tipo" , 				tarifaAvulsaVoz );
				hash.put( "valor", 				vl.get(0).get("pos_voz") );
				hash.put( "unidade" , 			"min" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}else if( keyServico.equals("D")){
				hash.put( "tipo" , 				tarifaAvulsaDados );
				hash.put( "valor", 				vl.get(0).get("pos_dados") );
				hash.put( "unidade" , 			"MB (1024kb)" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}
		}else
		if( sg.equals("POS") ){
			HashMap<String,String> hash = new HashMap<String, String>();
			if( keyServico.equals("V")){
				hash.put( "tipo" , 				tarifaAvulsaVoz );
				hash.put( "valor", 				vl.get(0).get("pos_voz") );
				hash.put( "unidade" , 			"min" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}else if( keyServico.equals("D")){
				hash.put( "tipo" , 				libPassportWeb );
				hash.put( "valor", 				vl.get(0).get("lib_dados") );
				hash.put( "unidade" , 			"diária" );
				
				vTarifas.add(hash);
				
				return vTarifas;
			}else if( keyServico.equals("S")){
				hash.put( "tipo" , 				torpedoEnviado );
				hash.put( "valor", 				vl.get(0).get("sms_enviado") );
				hash.put( "unidade" , 			"msg" );
				
				vTarifas.add(hash);
				String sms_recebido = vl.get(0).get("sms_recebido");
				
				if( sms_recebido != null ){
					hash  			= new HashMap<String, String>();
					hash.put( "tipo" , 				torpedoRecebido );
					hash.put( "valor", 				sms_recebido );
					hash.put( "unidade" , 			null );
					
					vTarifas.add(hash);
				}
				
				return vTarifas;
			}
		}
		
		return null;
	}
	
	
	/**
	 * For each plan code, rows are appended in this order: the text rows of the pre query, then a
	 * header and the fixed rows from createArrayForCell, then the text rows of the pos query. The
	 * result replaces the list's adapter.
	 */
	private void changeTipo( String keyServico ){
		ArrayList<HashMap<String, String>> vTarifas = new ArrayList<HashMap<String, String>>();
		
		boolean existPreTexto 	= false;
		
		if( siglas != null ){
			for( int i = 0; i < siglas.size(); i++ ){
				String sg = siglas.get(i);
				
				// LIB2 is skipped for data, so the data row that createArrayForCell builds for
				// LIB2 is never listed here.
				if( keyServico.equals("D") && sg.equals("LIB2") )
					continue;
				
				String  qr_pre			= mQuery.QR_TARFS_PRE( sg, keyServico);
				String  qr_pos			= mQuery.QR_TARFS_POS( sg, keyServico );
				
				ArrayList<HashMap<String, String>> vl  		= createArrayForCell(sg, keyServico);
				ArrayList<HashMap<String, String>> vl_pre 	= dt.dtSelectDefault( qr_pre );
				ArrayList<HashMap<String, String>> vl_pos 	= dt.dtSelectDefault( qr_pos );
				
				// Once any code's pre query returns a list, even an empty one, this flag stays
				// true for the rest of the loop.
				if(vl_pre != null  ){
					existPreTexto = true;
					vTarifas.addAll( vl_pre );
				}
					

				if(vl != null && vl.size() > 0  ){
					HashMap<String,String> title = getTitle( keyServico, sg);
					
					try{
						// With siglas PRE then LIB_EXPRESS, where each query returned rows, the
						// LIB_EXPRESS header goes to index 1 and its rows to index 2. Its section
						// therefore sits right after the first row of the list instead of at the
						// end. Example: with [P, T, F] built for PRE, the list becomes [P, T2, F2,
						// T, F], followed by any LIB_EXPRESS pre rows that were appended earlier.
						if( existPreTexto && sg.equals("LIB_EXPRESS") ){
							if( title != null   ){
								vTarifas.add( 1, title );
								vTarifas.addAll( 2, vl );
							}
						}else{
							if(title != null   )
								vTarifas.add( title );
							
							vTarifas.addAll( vl );
						}
					}catch(Exception  e ){
						if( title != null )
							vTarifas.add( title );
						
						vTarifas.addAll( vl );
					}
					
				}
				
					
				if(vl_pos != null  )
					vTarifas.addAll( vl_pos );	
			}
		}
		

		ListView ltView = (ListView) findViewById( R.id.listValores );
		if( ltView != null && vTarifas != null ){
			// The adapter is cleared first, so the list is left empty when no rows were built.
			ltView.setAdapter(null);
			
			if( vTarifas.size() > 0 ){				
				ltView.setAdapter( new adapterValores(actvy, vTarifas) );
				ltView.setSelector( R.drawable.selector_list );
			}
		}
	}

	
	/**
	 * Modes are checked in the order air, sea, LIB, prepaid, and only the first match counts. POS
	 * is the fallback when none of them match.
	 */
	private void setSiglas(){
		siglas = new ArrayList<String>();

    	if(mChangeData.isAr(actvy)){
			siglas.add("LIB-AER");
			siglas.add("AER");
		}else
    	if(mChangeData.isMar(actvy)){
			siglas.add("LIB-MAR");
			siglas.add("MAR");
		}else
    	if(mChangeData.isLib(actvy)){
    		siglas.add("LIB");
			siglas.add("LIB2");
		}else
		if(mChangeData.isPrePago(actvy)){
			siglas.add("PRE");
			siglas.add("LIB_EXPRESS");
		}else
			siglas.add("POS");
	}
	
	
	/**
	 * Builds a section header row: tipo1 names the prepaid plan family, and tipo2 names the
	 * service, except for PRE, which gets no tipo2. It returns null when the previous header was
	 * for the same service, unless the code is LIB_EXPRESS. Example: for V with siglas LIB, LIB2,
	 * LIB gets a "Chamadas" header and LIB2 gets null, because lastTitle is already V.
	 */
	private HashMap<String, String> getTitle( String servico, String sigla ){
		boolean lib_express = sigla.equals("LIB_EXPRESS");
		HashMap<String, String> vs = new HashMap<String, String>();		
		
		if(mChangeData.isPrePago(actvy)){
			if(lib_express)		vs.put( "tipo1" , "Liberty Express e Liberty Empresa Controle" );
			else				vs.put( "tipo1" , "Pré-pago e Planos Controle" );
		}
		

		if( servico.equals(lastTitle) && !lib_express ){
			vs = null;
		}else{
			if( servico.equals("V")){
				if( !sigla.equals("PRE") )
					vs.put( "tipo2" , "Chamadas" );
			}else if( servico.equals("S")){
				if( !sigla.equals("PRE") )
					vs.put( "tipo2" , "Mensagens" );
			}else if( servico.equals("D")){
				if( !sigla.equals("PRE") )
					vs.put( "tipo2" , "Dados" );
			}
			
			lastTitle = servico;
		}

		return vs;
	}

	

	/**
	 * Any new intent closes this screen.
	 */
	@Override
	public void newIntent(Intent intent) {
		finish();
	}
	
	
	
	

	/**
	 * A button's container is made visible and its listener set only when dtIsExistTarifa finds
	 * tariffs for that service. Otherwise the container keeps its layout visibility and the button
	 * gets no listener.
	 */
	private void setTypesTars(){
		if( dt.dtIsExistTarifa( siglas, "V", idContinente , noArMar) ){
			((View)(findViewById( R.id.btn_voz ).getParent())).setVisibility(View.VISIBLE);
			
    		findViewById( R.id.btn_voz ).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enableVOZ();
				}
			});
    	}
    	
    	if( dt.dtIsExistTarifa( siglas, "D", idContinente , noArMar)  ){
			((View)(findViewById( R.id.btn_dados ).getParent())).setVisibility(View.VISIBLE);
			
    		findViewById( R.id.btn_dados ).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enableDADOS();
				}
			});
    	}
    	
    	if( dt.dtIsExistTarifa( siglas, "S", idContinente, noArMar) ){
			((View)(findViewById( R.id.btn_sms ).getParent())).setVisibility(View.VISIBLE);
			
    		findViewById( R.id.btn_sms ).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enableSMS();
				}
			});
    	}
	}


	/**
	 * The chosen service's button is disabled to mark it as selected, and the other two are
	 * enabled again. The disable* helpers below re-enable their button, which marks that tab as
	 * not selected.
	 */
	private void enableVOZ(){
		changeTipo("V");

		findViewById( R.id.btn_voz ).setEnabled(false);
		
		disableDADOS();
		disableSMS();
	}


	private void enableSMS(){
		changeTipo("S");

		findViewById( R.id.btn_sms ).setEnabled(false);

		disableDADOS();
		disableVOZ();
	}


	private void enableDADOS(){
		changeTipo("D");

		findViewById( R.id.btn_dados ).setEnabled(false);

		disableSMS();
		disableVOZ();
	}

	
	private void disableVOZ(){			
		findViewById( R.id.btn_voz ).setEnabled(true);
	}
	
	
	private void disableSMS(){
		findViewById( R.id.btn_sms ).setEnabled(true);
	}
	
	
	private void disableDADOS(){
		findViewById( R.id.btn_dados ).setEnabled(true);
	}
	
	
	/**
	 * For any plan id other than "1", this hides the data button itself (not its container) when
	 * the country has no active postpaid row with data enabled.
	 */
	private void disableDados(){
		if( !mChangeData.getIDPlano(actvy).equals("1") ){
			String idPais = mChangeData.getIDPais(actvy);
			String query = "select * from tb_tarifas_pos where id_pais = " + idPais + " and plan_ativo = 1 and dados <> 'Não' and plan_dados_ativos = 1";

			ArrayList<HashMap<String,String>> vl = dt.dtSelectDefault( query );

			if( vl.size() == 0)
				findViewById( R.id.btn_dados ).setVisibility(View.GONE);
		}
	}
	

}
