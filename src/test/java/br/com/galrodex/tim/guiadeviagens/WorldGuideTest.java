/*
 * Checks the world guide screen. It has three sections (the country, information and costs), shown
 * one at a time by tab buttons. The country's photo is shown only when one is available, and the
 * costs tab only when cost rows exist.
 */
package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldGuideTest {

	@Test
	public void guideShowsTheCountryItsFactsCostsAndPhoto() throws Exception {
		MnuGuiaMundo guia = screen(MnuGuiaMundo.class, PRE, ARGENTINA);
		assertEquals("Argentina", text(guia, R.id.txt_title));
		assertTrue(text(guia, R.id.txt_descricao).startsWith("Terra do tango"));
		assertEquals(View.VISIBLE, guia.findViewById(R.id.img_pais).getVisibility());
		// On opening, only the country section shows, and its tab is disabled.
		assertShown(guia, R.id.lnt_o_pais);

		guia.findViewById(R.id.btn_informacoes).performClick();
		assertShown(guia, R.id.lnt_info);
		ViewGroup info = (ViewGroup) guia.findViewById(R.id.v_info);
		assertEquals(9, info.getChildCount());
		// The ninth information row is the voltage row, and it carries the socket image.
		View voltagem = info.getChildAt(8);
		assertEquals("Voltagem 220 V", shown(voltagem).trim());
		assertEquals(View.VISIBLE, voltagem.findViewById(R.id.img_tomada).getVisibility());

		guia.findViewById(R.id.btn_custo).performClick();
		assertShown(guia, R.id.lnt_custo);
		ViewGroup custo = (ViewGroup) guia.findViewById(R.id.v_custo);
		// Ten cost rows; the first gives the daily cost.
		assertEquals(10, custo.getChildCount());
		assertEquals("Diária R$ 250,00", shown(custo.getChildAt(0)).trim());

		guia.findViewById(R.id.btn_o_pais).performClick();
		assertShown(guia, R.id.lnt_o_pais);
	}

	@Test
	public void postPaidGuideIsFoundByItsOwnIdAndHidesEmptyCosts() throws Exception {
		MnuGuiaMundo guia = screen(MnuGuiaMundo.class, POS, ESTADOS_UNIDOS);
		assertEquals("Estados Unidos", text(guia, R.id.txt_title));
		// For post-paid United States the costs tab is hidden, information stays, and no photo is
		// shown.
		assertEquals(View.GONE, guia.findViewById(R.id.btn_custo).getVisibility());
		assertEquals(View.VISIBLE, guia.findViewById(R.id.btn_informacoes).getVisibility());
		assertEquals(View.GONE, guia.findViewById(R.id.img_pais).getVisibility());
	}

	/** One section at a time, its tab selected. */
	private static void assertShown(Activity guia, int section) {
		// Each pair gives a section layout and the tab button that shows it.
		int[][] tabs = { { R.id.lnt_o_pais, R.id.btn_o_pais }, { R.id.lnt_info, R.id.btn_informacoes },
				{ R.id.lnt_custo, R.id.btn_custo } };
		for (int[] tab : tabs) {
			assertEquals(tab[0] == section ? View.VISIBLE : View.GONE, guia.findViewById(tab[0]).getVisibility());
			// A tab's button is disabled exactly when its section is the one shown.
			assertEquals(tab[0] != section, guia.findViewById(tab[1]).isEnabled());
		}
	}
}
