/*
 * Base activity for screens that share a slide-down menu panel, a dimming overlay behind it, and
 * back, menu and update buttons. onCreate calls the subclass's setLayout, applies the custom font
 * and sets up the overlay. onResume wires the buttons, then calls disableMenuIMG and
 * custConfigClicks. openMenu and closeMenu move the panel vertically by the screen height over one
 * second. The static runAnim flag, cleared by a worker thread about one second later, blocks a new
 * animation while one is running. Every startActivity call is followed by the subclass's newIntent
 * hook.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galrodex.sql.DataHelper;
import br.com.galrodex.sql.mQuery;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Mnu extends Activity {
	public Activity actvy = null;
	/**
	 * Static, so every Mnu screen shares it; each onResume reassigns it through customMnu, and the
	 * static mUpdateResults hides whichever panel was assigned last.
	 */
	public static View layout = null;
	public static ImageView behindView = null;
	private int sizeMnu = -1;
	/**
	 * Set to true when an open or close animation starts and reset to false about one second later
	 * by a worker thread; while it is true, openMenu and closeMenu skip their animation. It is
	 * volatile because those threads write it and the UI thread reads it.
	 */
	private static volatile boolean runAnim = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		this.actvy = this;
		
		// setLayout must set the content view here, because the lookup of behindView below
		// searches that content and casts the result without a null check.
		setLayout();
		
		ViewGroup vg = ((ViewGroup)getWindow().getDecorView()); 
		if(vg != null && vg.getChildAt(0) != null && vg.getChildAt(0) instanceof ViewGroup) mCustomView.customFontText(this, (ViewGroup)vg.getChildAt(0));	
		
		behindView = (ImageView) findViewById(R.id.behindView);
		  behindView.setVisibility(View.GONE);
		  	// An alpha of 200 out of 255 gives a black overlay that is about 78% opaque over the
		  	// screen behind the menu.
		  	behindView.setBackgroundColor(Color.argb(200, 0, 0, 0));
		  // Swallows touches so views behind the open menu are not clickable
		  behindView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {}
			});
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.actvy = this;		
		// custConfigClicks runs after customMnu, so a listener it sets on one of the same views
		// replaces the one customMnu installed.
		customMnu(this.actvy);
		disableMenuIMG();
		custConfigClicks();
	}
	/**
	 * Called from onCreate before the overlay lookup; implementations must call setContentView
	 * with a layout that contains behindView.
	 */
	public abstract void setLayout();
	public abstract void disableMenuIMG();
	public abstract void custConfigClicks();
	/**
	 * Called after each startActivity; the screens below use it to decide whether to finish
	 * themselves after navigating away.
	 */
	public abstract void newIntent(Intent i);
	@SuppressWarnings("deprecation")
	private int getScreenHeight(){
		Display display = getWindowManager().getDefaultDisplay(); 		
		return display.getHeight();
	}
	
	
	/**
	 * Lets the worker thread in disableMenu hand the hide step to this handler's Looper instead of
	 * changing the view on the worker thread.
	 */
	final static Handler mHandler = new Handler();
	// Create runnable for posting
    final static Runnable mUpdateResults = new Runnable() {
        public void run() {
    			if(layout != null) layout.setVisibility(View.GONE);
    			runAnim = false;
        }
    };
    
	@SuppressWarnings("deprecation")
	private void customMnu(final Activity actvy) {
		
		layout =  findViewById(R.id.lnt_layout_menu);
		View btOpen = findViewById(R.id.btn_open_menu);
	
		if(btOpen != null && layout != null){	
			// Measured once per instance. If the display reports a height of zero or less, 480 is
			// used so the animation still has a distance.
			if(sizeMnu <=0) sizeMnu = getScreenHeight();
			if(sizeMnu <=0) sizeMnu = 480;
			// The panel is hidden again on every resume, so a screen never comes back with the
			// menu open.
			layout.setVisibility(View.GONE);

			((ImageView)btOpen).setImageResource(R.drawable.s_bt_menu);
			
			btOpen.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					if(layout != null){						
						// The button toggles the panel based on its current visibility.
						if(layout.getVisibility() == View.VISIBLE) closeMenu(actvy);
						else openMenu(actvy);
					}			
				}
			});	
		}	
		
		View btBack = findViewById(R.id.btn_voltar);
		if(btBack != null){
			btBack.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					// The back button closes an open menu first; only when the menu is closed does
					// it finish the screen.
					if(layout != null && layout.getVisibility() == View.VISIBLE)  closeMenu(actvy);
					else finish();			
				}
			});	
		}

		if(findViewById(R.id.btn_update) != null){
			findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					update();				
				}
			});
		}
		if(findViewById(R.id.textView13) != null) ((TextView) findViewById(R.id.textView13)).setText(mChangeData.getDateUpdate(actvy));
	}
	/**
	 * True when tb_guia has a row for the current country. The row is matched on id_pre for
	 * prepaid and on id_pos otherwise, with the id concatenated into the SQL. For example, a
	 * prepaid id of 10 gives "select pais from tb_guia  where id_pre = 10".
	 */
	private boolean isGuiaMundo(){
		String qr;
		String idPais = mChangeData.getIDPais(actvy);
		if(mChangeData.isPrePago(actvy)) qr = " where id_pre = "+idPais;
		else qr = " where id_pos = "+idPais;
		DataHelper dt = new DataHelper(actvy);
		ArrayList<HashMap<String, String>> vs = dt.dtSelectDefault("select pais from tb_guia"+" "+qr);
		if(vs.size() > 0) return true;
		return false;
	}
	public void update(){
		new CheckUpdate(this).execute(true);
	}
	/**
	 * Slides the panel from its place to sizeMnu pixels above it over 1000 ms, after a 10 ms
	 * offset. Because fillAfter is false, the panel stays VISIBLE until disableMenu hides it about
	 * one second later. A second close during that time finds runAnim set and does nothing.
	 */
	public void closeMenu(final Activity actvy){
		if(layout != null && !runAnim){
			runAnim = true;
		  TranslateAnimation trans1 = new TranslateAnimation(0, 0, 0, -sizeMnu);
	      trans1.setStartOffset(10);
	      trans1.setDuration(1000);
	      trans1.setFillAfter(false);

	      trans1.setAnimationListener(new Animation.AnimationListener() {
			 
			@Override
			public void onAnimationStart(Animation animation) {	}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The overlay is looked up again and hidden once the slide finishes, so it covers
				// the screen for the whole closing animation.
				behindView = (ImageView) findViewById(R.id.behindView);
				behindView.setVisibility(View.GONE);
			}
		});
	      layout.startAnimation(trans1);

	      ImageView imgMnu = (ImageView) actvy.findViewById(R.id.btn_open_menu);
	      if(imgMnu != null) imgMnu.setImageResource(R.drawable.s_bt_menu);

	      disableMenu();
		}		
	}
	/**
	 * The checks run in this order, so isAr wins over isMar, and both win over the
	 * prepaid/postpaid title.
	 */
	private void changeTitle(){
		if(mChangeData.isAr(actvy))((TextView) findViewById(R.id.txt_title_menu)).setText("Serviço Aéreo");
		else if(mChangeData.isMar(actvy))((TextView) findViewById(R.id.txt_title_menu)).setText("Serviço Marítimo");
		else if(mChangeData.isPrePago(actvy))((TextView) findViewById(R.id.txt_title_menu)).setText("Cliente Pré-pago");
		else ((TextView) findViewById(R.id.txt_title_menu)).setText("Cliente Pós-pago");
	}
	/**
	 * Refreshes the title and the menu rows, then shows the overlay. The overlay is shown before
	 * the runAnim check, so it appears even when the slide is skipped.
	 */
	public void openMenu(final Activity actvy){
		
		changeTitle();
		populateMnu();
		
		behindView = (ImageView) findViewById(R.id.behindView);
		behindView.setVisibility(View.VISIBLE);
		if(layout != null && !runAnim){
			runAnim = true;
		  TranslateAnimation trans1 = new TranslateAnimation(0, 0, -sizeMnu, 0);
	      trans1.setStartOffset(10);
	      trans1.setDuration(1000);
	      trans1.setFillAfter(false);

	      layout.startAnimation(trans1);
   	
	      // Made VISIBLE right after the animation starts, so the panel is drawn while it slides
	      // down from -sizeMnu to 0.
	      layout.setVisibility(View.VISIBLE);
	      ImageView imgMnu = (ImageView) actvy.findViewById(R.id.btn_open_menu);
	      if(imgMnu != null) imgMnu.setImageResource(R.drawable.bt_header_menu_on);

	      changeStopAnim();
		}

	}	
	/**
	 * Loads the menu rows with QR_MENU_PRE for every plan type and binds them to listMnu. When
	 * isGuiaMundo is false, the last row is dropped; for example, six rows leave indices 0 to 4.
	 */
	private void populateMnu(){
		DataHelper dt = new DataHelper(actvy);
		String query = mQuery.QR_MENU_PRE;
		changeTitle();
		if(query != null){
			ArrayList<HashMap<String, String>> valuesMnu = dt.dtSelectDefault(query);		
			ListView listMnu = (ListView) findViewById(R.id.listMnu);

			if(valuesMnu != null && listMnu != null){
				if(!isGuiaMundo() && valuesMnu.size() > 0) valuesMnu.remove(valuesMnu.size()-1); //Remove guia do mundo
				listMnu.setAdapter(new adapterMnuItem(actvy, valuesMnu));
				listMnu.setSelector(R.drawable.selector_list);
				listMnu.setVisibility(View.VISIBLE);
				listMnu.setSelection(0);
			}
		}
	}		
	/**
	 * Waits one second on a new thread, then posts mUpdateResults. An interrupted sleep still
	 * posts the runnable.
	 */
	private static void disableMenu(){
        Thread t = new Thread() {
        public void run() {
            try {
                sleep(1 * 1000);
            } catch (InterruptedException ex) {
            }                       
            mHandler.post(mUpdateResults);
        }
      };

      t.start();
	 }	
	/**
	 * The loop body runs once: the thread sleeps one second and clears runAnim directly, with no
	 * handler, because only the volatile flag changes.
	 */
	private static void changeStopAnim(){
        Thread t = new Thread() {
        public void run() {
            try {
                while (true) {
                    sleep(1 * 1000);
                   	runAnim = false;
                    break;
                }
            } catch (InterruptedException ex) {}                
        }
      };
      t.start();
	 }
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);	
		newIntent(intent);
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the menu open, back only closes it. The method returns without calling super,
			// so the activity is not finished.
			if( layout!= null && layout.getVisibility() == View.VISIBLE){ 
				closeMenu(actvy);
				return false;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}

}
