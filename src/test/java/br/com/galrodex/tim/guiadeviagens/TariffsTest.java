/*
 * Checks the rates screen. It has voice, data and SMS tabs; each tab's button sits in a container
 * that is hidden when the service has no rate. The chosen tab's button is disabled, and the rate
 * rows come from the live database for the stored plan and country. Rows are matched with
 * containsAll or contains, so their order and any extra rows are not checked.
 */
package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TariffsTest {

	@Test
	public void prePaidSeesVoiceThenDataAndSmsOfBothPlans() throws Exception {
		MnuAjudaTarifas tarifas = screen(MnuAjudaTarifas.class, PRE, ARGENTINA);
		assertEquals("Tarifas", text(tarifas, R.id.txt_title));
		// All three containers are shown for pre-paid Argentina.
		for (int id : new int[] { R.id.btn_voz, R.id.btn_dados, R.id.btn_sms })
			assertEquals(View.VISIBLE, parent(tarifas, id).getVisibility());
		// Voice is the tab selected on opening, so its button is disabled.
		assertFalse(tarifas.findViewById(R.id.btn_voz).isEnabled());
		List<String> voz = rows(tarifas, R.id.listValores);
		assertTrue(voz.containsAll(Arrays.asList("Pré-pago e Planos Controle", "Tarifa Avulsa de Voz R$ 2,49 / min",
				"Liberty Express e Liberty Empresa Controle Chamadas", "Tarifa Avulsa de Voz R$ 1,49 / min")));

		// Switching to SMS disables that tab's button, enables voice again, and loads the SMS
		// rates of both plans.
		tarifas.findViewById(R.id.btn_sms).performClick();
		assertFalse(tarifas.findViewById(R.id.btn_sms).isEnabled());
		assertTrue(tarifas.findViewById(R.id.btn_voz).isEnabled());
		assertTrue(rows(tarifas, R.id.listValores).containsAll(Arrays.asList("Enviada R$ 0,99 / msg", "Recebida R$ 0,00",
				"Liberty Express e Liberty Empresa Controle Mensagens", "Enviada R$ 0,59 / msg")));

		tarifas.findViewById(R.id.btn_dados).performClick();
		assertTrue(rows(tarifas, R.id.listValores).containsAll(Arrays.asList("Trafegados R$ 15,00 / MB (1024 kb)",
				"Trafegados R$ 9,90 / MB (1024 kb)")));
	}

	@Test
	public void postPaidWithLibertyListsBothLibertyPlans() throws Exception {
		MnuAjudaTarifas tarifas = screen(MnuAjudaTarifas.class, POS, ARGENTINA);
		// The post-paid list contains a "Chamadas" row, a per-day rate and the per-minute rate.
		assertTrue(rows(tarifas, R.id.listValores).containsAll(Arrays.asList("Chamadas",
				"Liberty Passport Voz R$ 24,90 / diária", "Tarifa Avulsa de Voz R$ 2,19 / min")));
	}

	@Test
	public void serviceWithoutRateOnTheContinentKeepsItsButtonHidden() throws Exception {
		MnuAjudaTarifas tarifas = screen(MnuAjudaTarifas.class, PRE, FRANCA);
		assertEquals(View.VISIBLE, parent(tarifas, R.id.btn_voz).getVisibility());
		// For pre-paid France the SMS container is gone, while the voice container stays.
		assertEquals(View.GONE, parent(tarifas, R.id.btn_sms).getVisibility());
	}

	@Test
	public void postPaidCountryWithoutDataPlanHidesData() throws Exception {
		MnuAjudaTarifas tarifas = screen(MnuAjudaTarifas.class, POS, FRANCA);
		assertTrue(rows(tarifas, R.id.listValores).contains("Tarifa Avulsa de Voz R$ 3,29 / min"));
		// Here the data container stays visible and only the data button itself is hidden. That is
		// why the test checks the button and not its parent.
		assertEquals(View.VISIBLE, parent(tarifas, R.id.btn_dados).getVisibility());
		assertEquals(View.GONE, tarifas.findViewById(R.id.btn_dados).getVisibility());
	}

	@Test
	public void countryWhoseRatesWereTakenOffOpensWithoutRates() throws Exception {
		MnuPaises paises = country(PRE, ARGENTINA);
		// Argentina, id 1, loses its pre-paid rates after the menu has opened. The rates screen
		// then shows only the voice description row.
		deactivate(paises, "tb_tarifas_pre", 1);
		MnuAjudaTarifas tarifas = screen(MnuAjudaTarifas.class, paises);
		assertEquals(Arrays.asList("Ligações feitas e recebidas no exterior, por minuto."), rows(tarifas, R.id.listValores));
	}

	/**
	 * Returns the container whose visibility stands for the whole tab.
	 */
	private static View parent(MnuAjudaTarifas tarifas, int id) {
		return (View) tarifas.findViewById(id).getParent();
	}
}
