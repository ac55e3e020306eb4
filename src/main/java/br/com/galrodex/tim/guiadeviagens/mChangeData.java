/*
 * Static getters and setters over one private SharedPreferences file named "DATA". It holds the
 * chosen country and continent ids, a plan id, flags stored as "isAr", "isMar" and "lib", and a
 * last-update timestamp string. Getters return false or null when a key was never written. Each
 * setter opens an editor, puts its values and commits synchronously. getDateUpdate and
 * changeDateUpdate share the stored text built by formatDateUpdate, and isPrePago derives its
 * answer from the stored plan id.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class mChangeData {
	
	public static boolean isAr(Context ctx) {
    	
    	boolean isAr = false;
    	
    	SharedPreferences settings = ctx.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
		if (settings!=null) {
			
			isAr = settings.getBoolean("isAr", false) ;
			
		}
		
		return isAr;
    	
    }
	
	public static boolean isMar(Context ctx) {
    	
    	boolean isMar = false;
    	
    	SharedPreferences settings = ctx.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
		if (settings!=null) {
			
			isMar = settings.getBoolean("isMar", false) ;
			
		}
		
		return isMar;
    	
    }
	
	public static boolean isLib(Context ctx) {
    	
    	boolean isLib = false;
    	
    	SharedPreferences settings = ctx.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
		if (settings!=null) {
			
			// This flag is stored under "lib" and written only by changePais.
			isLib = settings.getBoolean("lib", false) ;
			
		}
		
		return isLib;
    	
    }
    
    public static String getIDPais(Context ctx) {
    	
    	String id_pais = null ;
    	
    	SharedPreferences settings = ctx.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		id_pais = settings.getString("id_pais", null) ;
    		
    	}
    	
    	return id_pais;
    	
    }

    
    public static String getIDContinente(Context ctx) {
    	
    	String id_continente= null;
    	
    	SharedPreferences settings = ctx.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
		if (settings!=null) {
			
			id_continente = settings.getString("id_continente", null) ;
			
		}
		
		return id_continente;
    	
    }
    
    public static String getDateUpdate(Activity actvy) {

    	String updt = null;
    	
    	SharedPreferences settings = actvy.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		updt = settings.getString("date_updt", null);
    		
    		// On the first call no date is stored, so the current time is formatted, returned and
    		// saved. Later calls return that saved text until changeDateUpdate runs again.
    		if (updt == null) {
    			
    			updt = formatDateUpdate();
    			
    			changeDateUpdate(actvy);
    			
    		}
    		
    	}
    	
    	
    	return updt;
    	
    	
    }

    public static String formatDateUpdate() {
    	
    	Date date = new Date();

		// HH is a 24-hour clock; Z gives an offset like -0300.
		SimpleDateFormat fData = new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm '(GMT 'Z')'");

		// The output is day/month/year, then "às", the time and the zone in parentheses, ending
		// for example "às 14:05 (GMT -0300)". It uses the device's default time zone.
		String data = fData.format(date);

		return data;
    	
    }

    public static void changeDateUpdate(Activity actvy) {
        
    	SharedPreferences settings = actvy.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		 SharedPreferences.Editor editor = settings.edit();
    		 
    		 editor.putString("date_updt", formatDateUpdate());
    		 
             // commit blocks until the write finishes; its success result is ignored.
             editor.commit();
    		
    	}
    	
    }
    
    public static void changePais(Activity actvy, String idPais, String idContinente, String lib) {
    	
    	SharedPreferences settings = actvy.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		 SharedPreferences.Editor editor = settings.edit();
    		 
    		 editor.putString("id_pais", idPais);
    		 // Only "1" after trimming becomes true: " 1 " gives true, while "true", "" or null
    		 // give false.
    		 editor.putBoolean("lib", parseStrToBool(lib));
    		 editor.putString("id_continente", idContinente);
    		 
    		 // All three keys go into one commit, so they change together.
    		 editor.commit();
    		
    	}
    	
    }
    
    public static String getIDPlano(Context ctx) {
    	
    	String id_plano = null ;
    	
    	SharedPreferences settings = ctx.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		id_plano = settings.getString("id_plano", null) ;
    		
    	}
    	
    	return id_plano;
    	
    }
    
    public static boolean isPrePago(Context ctx) {
    	
    	boolean isPre = false;
    	
    	try {
    		
	    	final String id_plano = getIDPlano(ctx);
	    	
	    	if  (id_plano!=null) {
	    		
	    		// A non-numeric id makes parseInt throw; the catch then leaves isPre false.
	    		final int id = Integer.parseInt(id_plano);
	    		
	    		switch (id) {
	    			
					// Only plan id 1 makes this return true; every other number returns false.
					case 1:
						
						isPre = true;
						
						break;
						
				
				}
	    		
	    		
	    	}

    	} catch (Exception e){
    		
    	}
    	
    	
    	return isPre;
    	
    }
    
    public static void changeMar(Activity actvy, boolean isMar) {

    	SharedPreferences settings = actvy.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		 SharedPreferences.Editor editor = settings.edit();
    		 
    		 editor.putBoolean("isMar", isMar);
    		 
             editor.commit();
    		
    	}
    	
    	
    }
    
    public static void changeAr(Activity actvy, boolean isAr) {

    	SharedPreferences settings = actvy.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		 SharedPreferences.Editor editor = settings.edit();
    		 
    		 editor.putBoolean("isAr", isAr);
    		 
             editor.commit();
    		
    	}
    	
    	
    }

    public static void changeIDPlano(Activity actvy, String idPlano) {

    	SharedPreferences settings = actvy.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    	
    	if (settings!=null) {
    		
    		 SharedPreferences.Editor editor = settings.edit();
    		 
    		 // A null idPlano removes the key, so getIDPlano then returns null.
    		 editor.putString("id_plano", idPlano);
    		 
    		 
             editor.commit();
    		
    	}
    	
    }
    
    
    private static boolean parseStrToBool(String value) {

		boolean hasTrue = false;

		if ((value != null) && (value.length() > 0) ) {
			

			if (value.trim().equals("1")) {

				hasTrue = true;

			} 


		}

		return hasTrue;

	}
    
}
