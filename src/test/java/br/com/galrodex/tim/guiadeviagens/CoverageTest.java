/*
 * Checks the coverage screen, which lists phone carriers by country and, after the menu's air or
 * sea button, airlines or ships. Each test opens MnuAjudaCobertura through its menu row, using the
 * Flow helpers. It then reads the spinner and list rows through Flow.rows, which joins each row's
 * visible texts, each followed by a space, and trims the result.
 */
package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverageTest {

	@Test
	public void chosenCarrierShowsVoiceDataAndSms() throws Exception {
		MnuAjudaCobertura cobertura = screen(MnuAjudaCobertura.class, PRE, ARGENTINA);
		assertEquals("Cobertura", text(cobertura, R.id.txt_title));
		assertEquals(Arrays.asList("Andina Telecom", "Pampa Móvil"), rows(cobertura, R.id.spn_operadoras));
		// startsWith is used because the row can go on past the SMS field.
		assertTrue(rows(cobertura, R.id.listOperadoras).get(0).startsWith("Andina Telecom Voz:  Sim Dados:  Não SMS:  Não"));
		// Choosing the second carrier must rebuild the detail list, so its first row then
		// describes that carrier.
		select(cobertura, R.id.spn_operadoras, 1);
		assertTrue(rows(cobertura, R.id.listOperadoras).get(0).startsWith("Pampa Móvil Voz:  Sim Dados:  3G SMS:  Sim"));
	}

	@Test
	public void airServiceListsTheAirlinesAndTheirAircraft() throws Exception {
		MnuPaises paises = plan(PRE);
		paises.findViewById(R.id.btn_ar).performClick();
		// Waits out the menu's slide so that the menu opened next is not ignored.
		slide();
		assertTrue(mChangeData.isAr(paises));
		assertEquals("Serviço Aéreo", text(paises, R.id.txt_title_menu));
		// The menu is already open, so screen touches row 1 of the menu, which is where Flow.MENU
		// puts MnuAjudaCobertura.
		MnuAjudaCobertura cobertura = screen(MnuAjudaCobertura.class, paises);
		assertEquals("Selecione a Companhia", text(cobertura, R.id.textView3));
		assertEquals(Arrays.asList("Linhas Sol", "Voe Bem"), rows(cobertura, R.id.spn_operadoras));
		select(cobertura, R.id.spn_operadoras, 1);
		// The list starts with an "Aeronaves" header row, followed by the aircraft of the second
		// airline.
		assertEquals(Arrays.asList("Aeronaves", "Airbus A320", "Embraer 195"), rows(cobertura, R.id.listOperadoras));
	}

	@Test
	public void seaServiceListsTheShips() throws Exception {
		MnuPaises paises = plan(POS);
		paises.findViewById(R.id.btn_mar).performClick();
		slide();
		assertEquals("Serviço Marítimo", text(paises, R.id.txt_title_menu));
		MnuAjudaCobertura cobertura = screen(MnuAjudaCobertura.class, paises);
		assertEquals(Arrays.asList("Cruzeiros Atlântico", "Mar Azul"), rows(cobertura, R.id.spn_operadoras));
		assertEquals(Arrays.asList("Navios", "Estrela do Mar", "Sereia"), rows(cobertura, R.id.listOperadoras));
	}
}
