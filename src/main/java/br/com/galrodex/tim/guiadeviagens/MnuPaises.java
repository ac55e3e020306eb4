/*
 * Lets the user pick a destination country and then a service, and stores the choices in shared
 * app state through mChangeData. populatePais reads active countries from the prepaid or post-paid
 * tariff table, fills a fast-scroll list, and keeps posSelectedViewPais as the chosen row. The
 * confirm button and the air/sea buttons then store the choice, set bConfirm and open the menu.
 * onResume uses bStart and bConfirm to decide whether to show the menu again or rebuild the list.
 * Closing the menu also rebuilds the list.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galrodex.sql.DataHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MnuPaises extends Mnu 
{
	
	/**
	 * Rows come from DataHelper.dtSelectDefault; each map holds "id", "nome" and "id_continente",
	 * plus "lib" ("0" or "1") only for the post-paid query.
	 */
	private ArrayList<HashMap<String, String>> paises;
	/**
	 * Index into paises of the chosen row, or -1 when none is chosen; -1 keeps the confirm button
	 * disabled.
	 */
	private int posSelectedViewPais=-1;
	/**
	 * Stays true until newIntent runs, so the first onResume always calls restart.
	 */
	private boolean bStart=true;
	/**
	 * Set once the user confirms or picks a service; onResume then shows the menu instead of
	 * reloading the list.
	 */
	private boolean bConfirm=false;


	public void setLayout() 
	{
		setContentView(R.layout.tela_paises);
	}
	
	
	
	/**
	 * Rebuilds the country list on every restart, so posSelectedViewPais is only checked against
	 * the new list's bounds before use.
	 */
	private void populatePais()
	{
		// Clears the air and sea flags so a service chosen earlier does not carry over to a new
		// country choice.
		mChangeData.changeAr(actvy,false);
		mChangeData.changeMar(actvy,false);
		DataHelper dt=new DataHelper(this);
		paises=new ArrayList<HashMap<String,String>>();		
		if(mChangeData.isPrePago(actvy))
		{
		// Prepaid and post-paid countries are read from different tables; both queries keep only
		// active plans, remove duplicates by country and keep table order.
		paises=dt.dtSelectDefault("select distinct id_pais as id"
					                                + " , " +
							                        "pais as nome, id_continente"
							                        + " " +
							                        "from tb_tarifas_pre where" +
							                        " " +
							                        "plan_ativo = 1" +
							                        " " +
							                        "order by rowid");			
		}else
		{
			paises=dt.dtSelectDefault("select distinct id_pais as id"
							                            + " , " +
									                    "pais as nome, id_continente"
									                    + ",( case when lib_voz is null then '0' when lib_voz is not null then '1' end ) as lib"
									                    + " from tb_tarifas_pos" +
									                    " " +
									                    "where plan_ativo = 1" +
									                    " " +
									                    "order by rowid");
		}
		
		final TextView txt_paises=(TextView)findViewById(R.id.spn_pais);
		ListView listPaises=(ListView)findViewById(R.id.listPaises);
		final View vParent=findViewById(R.id.lnt_paises);
		
		if(txt_paises!=null&& paises!=null && paises.size()>0 && listPaises!=null)
		{
			try 
			{
			 // Range check because the list is reloaded; an index from the old list may not exist
			 // in the new one.
			 if(posSelectedViewPais>=0 && posSelectedViewPais<paises.size())
			 {
				 String pais=paises.get(posSelectedViewPais).get("nome");
				 txt_paises.setText(pais);				 
				 
			 }else
			 {
				 // With no valid choice, the field shows the placeholder prompt text.
				 txt_paises.setText("Pa\u00eds de destino"); 
			 }
			} catch (Exception e) {
				
			}
			
			
			// Tapping the country field opens the list panel; choosing a row closes it again.
			txt_paises.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) 
				{
					vParent.setVisibility(View.VISIBLE);
					
				}
			});
			
			listPaises.setFastScrollEnabled(true);
			listPaises.setAdapter(new FastListViewAdapter(actvy, paises, null));
			listPaises.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) 
				{
					HashMap<String, String> pais=paises.get(pos);
					if(pais!=null)
					{
						txt_paises.setText(pais.get("nome"));
						if(vParent!=null)
						{
							vParent.setVisibility(View.GONE);
						}
						
						enableConfirm();
						// A different country from the last one disables the menu button until
						// confirm is pressed again; picking the same row leaves the button as it
						// is.
						if(pos!=posSelectedViewPais)
						{
							disableBtnMenu();
						}
						posSelectedViewPais=pos;
					}
					
				}
			});
			
			
			// Scrolls back to the kept choice after the list is rebuilt.
			if(posSelectedViewPais>=0)
			{
				listPaises.setSelection(posSelectedViewPais);
			}
		}
		// No choice yet: confirm stays disabled until a row is picked.
		if(posSelectedViewPais==-1)
		{
			disableConfirm();
			
			disableMenuIMG();
		}
		
		
		
	}
	
	private void enableConfirm()
	{
		View imgConfirm=findViewById(R.id.btn_continuar);
		if(imgConfirm!=null)
		{
			imgConfirm.setEnabled(true);
		}
	}
	
	private void disableConfirm()
	{
		View imgConfirm=findViewById(R.id.btn_continuar);
		if(imgConfirm!=null)
		{
			imgConfirm.setEnabled(false);
		}
	}
	
	/**
	 * Nothing to disable on this screen; the method is left empty.
	 */
	public void disableMenuIMG() 
	{
		
		
	}
	
	
	public void custConfigClicks()
	{
		View imgConfirm=findViewById(R.id.btn_continuar);
		final ImageView imgOpen=(ImageView)findViewById(R.id.btn_open_menu);
		
		if(imgConfirm!=null)
		{
			imgConfirm.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					mChangeData.changeAr(actvy,false);
					mChangeData.changeMar(actvy,false);
					// Acts only while the menu layout is hidden, so a second tap while the menu is
					// open does nothing.
					if(findViewById(R.id.lnt_layout_menu)!=null && findViewById(R.id.lnt_layout_menu).getVisibility()==View.GONE)
					{

						if(posSelectedViewPais>=0 && posSelectedViewPais<paises.size())
						{	
							
							HashMap<String, String> pais=paises.get(posSelectedViewPais);
							if(pais!=null)
							{
								
								// Both country queries select id_continente, which the tariffs
								// screen filters by.
								mChangeData.changePais(actvy, pais.get("id"), pais.get("id_continente"), pais.get("lib"));
							}	
							
						}					
						if(imgOpen!=null)
						{
							imgOpen.setImageResource(R.drawable.s_bt_menu);
							imgOpen.setClickable(true);
						}
						// Tells the next onResume to reopen the menu instead of rebuilding the
						// list.
						bConfirm=true;
						openMenu(actvy);					
					}
					
				}
			});
		}
		
		// Air and sea service: each sets its own flag and opens the menu, like confirm.
		View.OnClickListener servico=new View.OnClickListener() {
			
			public void onClick(View v) {
				// Any view other than btn_ar is treated as the sea button.
				if(v.getId()==R.id.btn_ar)
				{
					mChangeData.changeAr(actvy,true);
				}else
				{
					mChangeData.changeMar(actvy,true);
				}
				enableBtnMenu();
				bConfirm=true;
				openMenu(actvy);
			}
		};
		if(findViewById(R.id.btn_ar)!=null)
		{
			findViewById(R.id.btn_ar).setOnClickListener(servico);
			findViewById(R.id.btn_mar).setOnClickListener(servico);
		}
		
	}
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Example: after newIntent with bConfirm true, only the menu is shown again; on the first
		// resume, or when nothing was confirmed, the list is rebuilt.
		if(!bStart && bConfirm)
		{
			enableMnu();
		}
		
		if(bStart || (!bStart && !bConfirm) )
		{
			restart();
		}
		
		
	}

	/**
	 * Sets the menu button from the current choice first, then reloads the list with populatePais.
	 */
	private void restart()
	{
		if(posSelectedViewPais>=0)
		{
			enableBtnMenu();
		}else
		{
			disableBtnMenu();
		}
		populatePais();
	}
	
	private void enableBtnMenu()
	{
		ImageView imgOpen=(ImageView)findViewById(R.id.btn_open_menu);
		if(imgOpen!=null)
		{
			imgOpen.setImageResource(R.drawable.s_bt_menu);
			imgOpen.setVisibility(View.VISIBLE);
			imgOpen.setClickable(true);
		}
	}
	
	/**
	 * Keeps the button visible but shows it with the hover image and makes it unclickable.
	 */
	private void disableBtnMenu()
	{
		ImageView imgOpen=(ImageView)findViewById(R.id.btn_open_menu);
		if(imgOpen!=null)
		{
			imgOpen.setImageResource(R.drawable.bt_header_menu_hover );
			imgOpen.setVisibility(View.VISIBLE);
			imgOpen.setClickable(false);
		}
	}
	
	
	private void enableMnu()
	{
		View layout=findViewById(R.id.lnt_layout_menu);
		if(layout!=null)
		{
			layout.setVisibility(View.VISIBLE);
		}
	}


	
	public void newIntent(Intent intent) {
		bStart=false;
		
	}
	
	/**
	 * Back first hides an open country list, then closes an open menu; in both cases it returns
	 * false without calling super. Otherwise the key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean b=false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			View vParent=findViewById(R.id.lnt_paises);
			if(vParent!=null && vParent.getVisibility()==View.VISIBLE)
			{
				vParent.setVisibility(View.GONE);
				return b;
			}
			if(layout!=null && layout.getVisibility()==View.VISIBLE)
			{
				closeMenu(actvy);
				return b;
			}
		}
		b=super.onKeyDown(keyCode, event);
		return b;
		
	}
	
	/**
	 * Rebuilds the list after closing, so the menu button and the confirm state match the kept
	 * choice.
	 */
	@Override
	public void closeMenu(Activity actvy) 
	{
		super.closeMenu(actvy);
		restart();
	}
	
	

}
