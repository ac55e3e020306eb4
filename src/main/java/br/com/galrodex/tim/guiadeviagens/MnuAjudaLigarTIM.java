/*
 * Sets up a help screen with three views that each dial the phone number stored in their view tag
 * through Tools.callPhone. A view that is missing from the layout gets no listener.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.content.Intent;
import android.view.View;

public class MnuAjudaLigarTIM extends Mnu{
	
	@Override
	public void custConfigClicks(){
	}
	
	
	@Override
	public void setLayout(){
		setContentView(R.layout.tela_ajuda_ligue_tim);
		configClick();
	}

	
	@Override
	public void disableMenuIMG(){
	}
	
	
	private void configClick(){
		final View  btn_144 	= findViewById(R.id.btn_discar_144);
		final View  btn_55 		= findViewById(R.id.btn_discar_55);
		final View  txt_tel 	= findViewById(R.id.call_tim_number_example);
		
		if( btn_144 != null ){
			btn_144.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					call( btn_144 );
				}
			});
		}
		
		if( btn_55 != null ){
			btn_55.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					call( btn_55);
				}
			});
		}
		
		if( txt_tel != null ){
			txt_tel.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					call(txt_tel);
				}
			});
		}
	}

	
	/**
	 * Reads the number from the view's tag, not from its text. No call is made when the tag is
	 * absent or turns into an empty string.
	 */
	private void call( View v ){
		if( v.getTag() != null ){
			String tel = v.getTag().toString();
			
			if( tel != null && tel.length() > 0 )
				Tools.callPhone(actvy, tel);
		}
	}
	
	

	/**
	 * Closes the screen on any new intent whose action is not ACTION_CALL, including an intent
	 * that has no action at all.
	 */
	@Override
	public void newIntent(Intent intent) {
		String action = intent.getAction();

		if( action == null || !action.equals(Intent.ACTION_CALL) )
			finish();
	}


}
