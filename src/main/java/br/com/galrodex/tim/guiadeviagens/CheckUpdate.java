/*
 * Checks whether a newer database exists. A non-cancelable progress dialog is shown first. The
 * local version is then read off the UI thread and passed to Tools.isUpdateDB. Back on the UI
 * thread, the result either shows a toast or asks the user whether to update, and "Sim" starts an
 * Update task.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import br.com.galrodex.sql.DataHelper;

public class CheckUpdate extends AsyncTask<Boolean, Boolean, Boolean> {
	private ProgressDialog progressDialog;
	private Activity actvy;
	/**
	 * Constructed with the activity as context, so its static helper is rebuilt for that context.
	 */
	private DataHelper dt = null;

	public CheckUpdate(Activity actvy) {
		this.actvy = actvy;
		this.dt = new DataHelper(actvy);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(actvy, "", "Verificando Atualizações. Aguarde.", false);
		progressDialog.setCancelable(false);
	}

	/**
	 * getVersionDB returns null when the table is empty or the open fails, and Tools.isUpdateDB
	 * receives that null.
	 */
	protected Boolean doInBackground(Boolean... arg0) {
		Boolean b = false;
		if (dt != null) {
			String version = dt.getVersionDB();
			b = Tools.isUpdateDB(version);
		}
		return b;
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The progress dialog stays up behind the question; each button closes it.
		if (result) {
			openAlertDialog();
		} else {
			progressDialog.cancel();
			Toast.makeText(actvy, "Não existe atualização!", Toast.LENGTH_SHORT).show();
		}
	}

	private void openAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(actvy);
		builder.setTitle("Existem novas atualizações");
		builder.setMessage("Deseja atualizar?").setCancelable(false).setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			public void onClick(

					DialogInterface dialog, int id) {
				dialog.cancel();
				progressDialog.setMessage("Baixando atualizações. Aguarde...");
				update();
			}
		}).setNegativeButton("Não", new DialogInterface.OnClickListener() {
			public void onClick(

					DialogInterface dialog, int id) {
				dialog.cancel();
				progressDialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * The download and replacement run in a separate Update task started with the same activity.
	 */
	private void update() {
		progressDialog.cancel();
		Update u = new Update(actvy);
		u.execute(true);
	}
}
