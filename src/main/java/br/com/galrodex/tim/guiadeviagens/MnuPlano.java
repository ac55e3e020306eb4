/*
 * Shows the plan types in a spinner and stores the chosen plan before it opens the country screen.
 * Each onResume reloads the plans with mQuery.QR_PLANO and puts a placeholder at index 0. Confirm
 * is enabled only for positions above 0. On click, the id of the selected row is saved through
 * mChangeData and MnuPaises is started.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import br.com.galrodex.sql.DataHelper;
import br.com.galrodex.sql.mQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class MnuPlano extends Mnu
{
	
	private ArrayList<HashMap<String, String>> values =new ArrayList<HashMap<String,String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		
	}
	
	public void custConfigClicks() 
	{
		
	}


	public void setLayout() 
	{
		setContentView(R.layout.plans);
		
	}
	
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		populatePlano();
	
	}
	
	
	/**
	 * Shows the menu and back buttons with their hover images and makes them unclickable.
	 */
	public void disableMenuIMG()
	{
		ImageView imgOpen=(ImageView)findViewById(R.id.btn_open_menu);
		if(imgOpen!=null)
		{
			imgOpen.setImageResource(R.drawable.bt_header_menu_hover);
			imgOpen.setVisibility(View.VISIBLE);
			imgOpen.setClickable(false);
		}
		ImageView imgBack=(ImageView)findViewById(R.id.btn_voltar);
		if(imgBack!=null)
		{
			imgBack.setImageResource(R.drawable.bt_header_voltar_hover );
			imgBack.setClickable(false);
		}
	}
	
	private void populatePlano()
	{
		
		DataHelper dt=new DataHelper(actvy);
		values=dt.dtSelectDefault(mQuery.QR_PLANO);
		
		
		if(values!=null && values.size()>0)
		{		
			
			final Spinner spn_plano=(Spinner)findViewById(R.id.spn_planos);
			// placeholder shown as the spinner's first item
			HashMap<String, String> item=new HashMap<String, String>();
			item.put("nome", "Tipo de plano Movix");
			// The shift makes spinner positions one greater than query rows: with plans A and B
			// the list is [placeholder, A, B], so position 2 is B.
			values.add(0,item);			
			
			if(spn_plano!=null)
			{
				spn_plano.setAdapter(new adapterSpinnerDefault(actvy, values, null,true));
				spn_plano.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View view,
							int pos, long id) 
					{
						// Position 0 is the placeholder, which has no "id", so confirm stays
						// disabled for it.
						if(pos>0)
						{
							enableConfirm();
						}else
						{
							disableConfirm();
						}
						
						
						
					}

					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				}); 
				
				
				
			}
			
			final View imgConfirm=findViewById(R.id.btn_continuar);
			imgConfirm.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) 
				{
					Intent intent=new Intent(actvy,MnuPaises.class);
					int pos=spn_plano.getSelectedItemPosition();
					// The position comes from the spinner, so it indexes the same shifted list
					// that includes the placeholder.
					HashMap<String, String> plano=values.get(pos);
					if(plano!=null)
					{
						mChangeData.changeIDPlano(actvy, plano.get("id"));
					}
					
					startActivity(intent);
					
				}
			});
			
			
		}
		
	}
	
	private void enableConfirm()
	{
		View imgView=findViewById(R.id.btn_continuar);
		if(imgView!=null)
		{
			imgView.setEnabled(true);
		}
	}
	
	private void disableConfirm()
	{
		View imgView=findViewById(R.id.btn_continuar);
		if(imgView!=null)
		{
			imgView.setEnabled(false);
		}
	}

	
	public void newIntent(Intent intent) {

		
	}	

}
