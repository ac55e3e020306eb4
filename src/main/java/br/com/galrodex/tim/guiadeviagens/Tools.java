/*
 * Shared static helpers: a confirm-then-dial dialog, whole-stream text readers, an HTTP GET helper
 * that isUpdateDB uses to ask the server whether a newer database exists, and a Portuguese-aware
 * string comparator.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Classe estática com métodos comuns
 */
public class Tools {

	/**
	 * Does nothing for a null or empty number; otherwise asks for confirmation and, on "Sim",
	 * dials straight away with ACTION_CALL, silently ignoring any failure to start the call.
	 */
	public static void callPhone(final Activity actvy, final String phone) {
		if(phone != null && phone.length() > 0){			
			AlertDialog alertDialog = new AlertDialog.Builder(
					actvy).create();
			alertDialog.setTitle("Deseja discar?");
			alertDialog.setMessage(phone);
			
			alertDialog.setButton("Sim",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();	
					try {
						Intent i= new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
						actvy.startActivity(i);
					} catch (Exception e) {
					}
					
				}
			});
			
			alertDialog.setButton2("Não",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {					
					dialog.cancel();
				}
			});
			alertDialog.show();
		}
	}
	
	/**
	 * Copies the stream one byte at a time and decodes it with the platform default charset; on an
	 * IOException it returns whatever was read before the error.
	 */
	public static String readTextFromStream(InputStream mStream){
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int i;
		try{
			i = mStream.read();
			while (i != -1) {
				stream.write(i);
				i = mStream.read();
			}
			mStream.close();
		}
		catch (IOException e){
			
		}
		return stream.toString();
	}
	
	public static String readTextFromResource(Activity actvy,int resourceID){
		InputStream raw = actvy.getResources().openRawResource(resourceID);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int i;
		try{
			i = raw.read();
			while (i != -1) {
				stream.write(i);
				i = raw.read();
			}
			raw.close();
		}
		catch (IOException e){
			
		}
		return stream.toString();
	}
	
	private static final String urlCheckUpdate = "http://db-server.example/roaming/check.php?v=";
	public static final String urlUpdate = "http://db-server.example/roaming/getdb.php";
	
	/**
	 * True only when the response body is exactly "1", so a reply such as "1\n" counts as no
	 * update; a failed request also yields false.
	 */
	public static boolean isUpdateDB(String version){
		InputStream mStream = getHTTPStream(urlCheckUpdate + version);
		if(mStream!=null){
			String result = readTextFromStream(mStream);
			if(result != null && result.equals("1"))
				return true;
			else
				return false;
		}
		return false;
	}
	
	/**
	 * Returns null instead of throwing on any failure, such as a bad URL, a 20-second connect or
	 * read timeout, or an HTTP error status, so callers must check for null.
	 */
	public static InputStream getHTTPStream(String query) {
		InputStream stream = null;
		try {
			URL url;
			url = new URL(query);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setConnectTimeout(20000);
			httpConn.setReadTimeout(20000);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			stream = httpConn.getInputStream();
		} catch (Exception e) {

		}
		return stream;
	}
	
	public static Comparator<String> comparator = new Comparator<String>(){
		
		@Override
		public int compare(String str1, String str2) {			
			// Collation follows pt-BR rules, so accented words sort next to their plain letters
			// rather than after "z"; a new Collator is fetched on each comparison.
			Collator collator = Collator.getInstance(new Locale("pt", "BR"));			
			return collator.compare(str1, str2);
		}					
	};
	
}
