/*
 * Downloads a fresh database in the background while a horizontal dialog shows percentage
 * progress, passing the response stream to DataHelper.dtUpdate. On success it records the update
 * through mChangeData and returns to MnuPlano; on any failure it shows an error toast.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import br.com.galrodex.sql.DataHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Classe responsável por atualizar o banco de dados do app
 */
public class Update extends AsyncTask<Boolean, Integer, Boolean> {

	private ProgressDialog progressDialog;
	private Activity actvy;
	private DataHelper dt;
	/**
	 * Download size in bytes from the Content-Length header; it is -1 when the server omits the
	 * header, and then the bar is never moved.
	 */
	private int maxLength = 0;

	/**
	 * Shows a modal dialog at once, so the task must be constructed on the main thread before
	 * execute is called.
	 */
	public Update(Activity actvy) {
		this.actvy = actvy;
		dt = new DataHelper(this.actvy);
		progressDialog = new ProgressDialog(this.actvy);
		progressDialog.setMessage("Baixando atualizações. Aguarde...");		
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
		progressDialog.setCancelable(false);
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {		
		if (dt != null) {
			try {
				URL url;
				url = new URL(Tools.urlUpdate);
				HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
				httpConn.setAllowUserInteraction(false);
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setConnectTimeout(20000);
				httpConn.setReadTimeout(20000);
				httpConn.setRequestMethod("GET");
				httpConn.connect();
				maxLength = httpConn.getContentLength();
				progressDialog.setMax(100);
				InputStream mStream = httpConn.getInputStream();
				if (mStream != null)
					return dt.dtUpdate(actvy, mStream, this);
			} catch (Exception e) {
				
			}
		}
		return false;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (maxLength > 0) {
			// Multiplying as a long keeps large byte counts from overflowing int: 512000 of
			// 1024000 bytes gives 51200000 / 1024000 = 50 percent.
			int p = (int) ((values[0] * 100L) / maxLength);
			progressDialog.setProgress(p);
		}
	}

	/**
	 * Public so code outside the task, which cannot call the protected publishProgress, can report
	 * the bytes read so far.
	 */
	public void updateBar(int progress) {
		publishProgress(progress);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result)
			updateSuccess();
		else
			updateError();
	}
	
	private void updateSuccess(){		
		progressDialog.cancel();
		Toast.makeText(actvy, "Atualizado com sucesso!",
				Toast.LENGTH_SHORT).show();		
		mChangeData.changeDateUpdate(actvy);
		Intent a = new Intent(actvy.getApplicationContext(),MnuPlano.class);
		// With both flags, an existing MnuPlano instance is brought to the top and receives the
		// intent instead of being recreated.
		a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		actvy.startActivity(a);				
	}
	
	private void updateError(){
		progressDialog.cancel();		
		Toast.makeText(actvy, "Não foi possível atualizar! Tente novamente mais tarde",
				Toast.LENGTH_LONG).show();
	}

}
