/*
 * Checks that two help screens show their texts: activation, whose heading follows the chosen
 * plan, and data abroad.
 */
package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTextsTest {

	@Test
	public void eachCustomerTypeSeesItsActivationText() throws Exception {
		// The same country is used for both plans, so only the plan changes the heading.
		MnuAjudaAtivacao pre = screen(MnuAjudaAtivacao.class, PRE, ESTADOS_UNIDOS);
		assertTrue(text(pre, R.id.txt_title2).startsWith("Cliente Pré-pago"));
		MnuAjudaAtivacao pos = screen(MnuAjudaAtivacao.class, POS, ESTADOS_UNIDOS);
		assertTrue(text(pos, R.id.txt_title2).startsWith("Cliente Pós-pago"));
	}

	@Test
	public void dataAbroadScreenShowsItsText() throws Exception {
		MnuAjudaDadosExterior dados = screen(MnuAjudaDadosExterior.class, POS, FRANCA);
		assertEquals("Uso de dados no Exterior", text(dados, R.id.txt_title));
		assertTrue(text(dados, R.id.dados_exterior).contains("Roaming de dados"));
		// No "<p" may appear, so the stored text must be shown as rendered markup and not as raw
		// tags.
		assertFalse(text(dados, R.id.dados_exterior).contains("<p"));
	}
}
