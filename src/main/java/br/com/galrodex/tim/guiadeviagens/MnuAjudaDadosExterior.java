/*
 * Help screen that renders the data-use-abroad HTML from a raw resource into a TextView. The
 * text's pixel size is swapped for the device's configured size, the same way the activation
 * screen does it.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

public class MnuAjudaDadosExterior extends Mnu {

	@Override
	public void setLayout() {
		setContentView(R.layout.tela_ajuda_uso_de_dados);
		populate();
	}

	@Override
	public void disableMenuIMG() {}

	private void populate() {
		
		((TextView) findViewById(R.id.txt_title)).setText("Uso de dados no Exterior");
		TextView texto = (TextView) findViewById(R.id.dados_exterior);
		if(texto != null){
			// A transparent background lets the layout behind the text show through.
			texto.setBackgroundColor(Color.TRANSPARENT);
			String html = Tools.readTextFromResource(actvy, R.raw.dados_exterior);	
			html = replaceTextSize(html);
			if(html!= null) texto.setText(Html.fromHtml(html));
		}
	}
	
	/**
	 * Every "13px" becomes the html_text_size value plus "px". If reading the resource fails, the
	 * text stays unchanged.
	 */
	private String replaceTextSize(String html){
		
		if(html != null){
			try {
				String oldChar = "13px";
				int size = getResources().getInteger(R.integer.html_text_size);
				html = html.replace(oldChar, size+"px");
			}catch (Exception e) {}
		}
		return html;
	}

	@Override
	public void newIntent(Intent i) {
		finish();
	}

	@Override
	public void custConfigClicks() {}
}
