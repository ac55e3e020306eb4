/*
 * Help screen that shows activation instructions. setLayout loads the prepaid or postpaid HTML
 * from a raw resource, swaps its pixel size for the device's configured size, and renders it into
 * a TextView with Html.fromHtml. The screen finishes itself whenever it starts another activity.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

public class MnuAjudaAtivacao extends Mnu {

	@Override
	public void setLayout() {
		
		setContentView(R.layout.tela_ajuda_ativacao);	
		
		TextView text = (TextView) findViewById(R.id.txt_title2);
		
		String html;
		
		// The prepaid check picks ativacao_pre; every other plan gets ativacao_pos.
		if(mChangeData.isPrePago(actvy)) {
			html = Tools.readTextFromResource(this, R.raw.ativacao_pre);
		}else { 
			html = Tools.readTextFromResource(this, R.raw.ativacao_pos);
		}
		
		html = replaceTextSize(html);
		
		if(html != null){
			text.setText("");
			text.setText(Html.fromHtml(html));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setWebViewTransparency(WebView webView){
		webView.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
	}
	/**
	 * Replaces every "13px" in the markup with the html_text_size integer resource. For example, a
	 * value of 16 turns "font-size:13px" into "font-size:16px". If reading the resource throws,
	 * the text is returned unchanged; a null input returns null.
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
	public void disableMenuIMG() {}

	@Override
	public void newIntent(Intent i) {
		// Finishes on every started activity, so this help page never stays behind the next
		// screen.
		finish();
	}

	@Override
	public void custConfigClicks() {}
}
