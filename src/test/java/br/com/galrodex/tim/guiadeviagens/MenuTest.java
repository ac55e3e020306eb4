/*
 * Checks the country screen and the slide-in menu it opens. A country is picked from a list that
 * opens from the spinner label. Confirming stores the country's ids and opens the menu, whose rows
 * depend on plan and country. Touch and back handling are also checked. Each open or close goes
 * through Flow.slide, because the menu ignores a new slide until the last one has ended.
 */
package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void confirmedCountryIsStoredAndOpensTheMenu() throws Exception {
		MnuPaises paises = plan(POS);
		// Before any pick, the label shows the placeholder, and Continue is disabled.
		assertEquals("País de destino", text(paises, R.id.spn_pais));
		assertFalse(paises.findViewById(R.id.btn_continuar).isEnabled());
		paises.findViewById(R.id.spn_pais).performClick();
		assertEquals(View.VISIBLE, paises.findViewById(R.id.lnt_paises).getVisibility());

		// ARGENTINA is list position 0; picking it closes the list and puts the name on the label.
		pick(paises, ARGENTINA);
		assertEquals("Argentina", text(paises, R.id.spn_pais));
		assertEquals(View.GONE, paises.findViewById(R.id.lnt_paises).getVisibility());
		paises.findViewById(R.id.btn_continuar).performClick();
		slide();

		// Argentina is stored as country "101" on continent "2", with isLib set, which gives it
		// the world-guide row.
		assertEquals("101", mChangeData.getIDPais(paises));
		assertEquals("2", mChangeData.getIDContinente(paises));
		assertTrue(mChangeData.isLib(paises));
		assertEquals(View.VISIBLE, paises.findViewById(R.id.lnt_layout_menu).getVisibility());
		assertEquals("Cliente Pós-pago", text(paises, R.id.txt_title_menu));
		// The last-update line must read: two-digit day and month, a four-digit year, "às",
		// hour:minute, then a GMT offset in parentheses.
		assertTrue(text(paises, R.id.textView13).matches("\\d\\d/\\d\\d/\\d{4} às \\d\\d:\\d\\d \\(GMT .+\\)"));
		// These seven rows follow the order of Flow.MENU, which Flow.screen relies on to find a
		// screen's row.
		assertEquals(Arrays.asList("Tarifas", "Cobertura", "Como ligar do exterior", "Fale com a operadora",
				"Ativação do roaming", "Uso de dados no exterior", "Guia do mundo"), rows(paises, R.id.listMnu));
	}

	@Test
	public void confirmAfterTheListShrankOpensTheMenu() throws Exception {
		// The controller is kept so that the screen can be paused and resumed after the database
		// changes.
		ActivityController<MnuPaises> controller = planned(PRE);
		MnuPaises paises = controller.get();
		pick(paises, FRANCA);
		// France, id 3, loses its pre-paid rates while it is still the picked country; on resume
		// the shrunken list resets the label to the placeholder.
		deactivate(paises, "tb_tarifas_pre", 3);
		controller.pause().resume();
		assertEquals("País de destino", text(paises, R.id.spn_pais));
		// Even so, Continue with the stale pick must still open the menu.
		paises.findViewById(R.id.btn_continuar).performClick();
		slide();
		assertEquals(View.VISIBLE, paises.findViewById(R.id.lnt_layout_menu).getVisibility());
	}

	@Test
	public void countryWithoutGuideGetsTheMenuWithoutWorldGuide() throws Exception {
		// France has country and continent id "3", and isLib is false. The menu therefore has six
		// rows, ending with data abroad and without the world guide.
		MnuPaises paises = country(PRE, FRANCA);
		assertEquals("3", mChangeData.getIDPais(paises));
		assertEquals("3", mChangeData.getIDContinente(paises));
		assertFalse(mChangeData.isLib(paises));
		assertEquals("Cliente Pré-pago", text(paises, R.id.txt_title_menu));
		assertEquals(6, rows(paises, R.id.listMnu).size());
		assertEquals("Uso de dados no exterior", rows(paises, R.id.listMnu).get(5));
	}

	@Test
	public void touchingAMenuRowStartsItsScreen() throws Exception {
		MnuPaises paises = country(PRE, ARGENTINA);
		View item = row(paises, R.id.listMnu, 1);
		View off = item.findViewById(R.id.txt_off);
		// A down touch only highlights the row through txt_on; nothing starts until the up touch.
		off.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, item.findViewById(R.id.txt_on).getVisibility());
		assertNull(next(paises));
		// The up touch clears the highlight and starts row 1's screen, the coverage screen.
		off.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, item.findViewById(R.id.txt_on).getVisibility());
		assertEquals(MnuAjudaCobertura.class.getName(), next(paises).getComponent().getClassName());
	}

	@Test
	public void backClosesTheOpenMenuFirstAndKeepsTheScreen() throws Exception {
		MnuPaises paises = country(PRE, ARGENTINA);
		// With the menu open, the back button closes the menu and keeps the screen.
		paises.findViewById(R.id.btn_voltar).performClick();
		slide();
		assertEquals(View.GONE, paises.findViewById(R.id.lnt_layout_menu).getVisibility());
		assertFalse(paises.isFinishing());

		paises.findViewById(R.id.btn_open_menu).performClick();
		slide();
		assertEquals(View.VISIBLE, paises.findViewById(R.id.lnt_layout_menu).getVisibility());
		// The hardware back key behaves the same way while the menu is open.
		back(paises);
		slide();
		assertEquals(View.GONE, paises.findViewById(R.id.lnt_layout_menu).getVisibility());
		assertFalse(paises.isFinishing());

		// With the menu closed, the back button finishes the screen.
		paises.findViewById(R.id.btn_voltar).performClick();
		assertTrue(paises.isFinishing());
	}
}
