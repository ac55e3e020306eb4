/*
 * Covers the app's start: the splash handing over to the plan screen, and the plan spinner gating
 * and storing the choice. It also checks that the spinner adapter builds a drop-down row from
 * scratch at a late position.
 */
package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensThePlanScreenAfterTwoSeconds() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		idle();
		// Before the delay has run, no activity has been started.
		assertNull(next(start));
		// The sleep of 2500 ms outlasts the splash's two seconds, and idle then runs the start it
		// queued.
		Thread.sleep(2500);
		idle();
		assertEquals(MnuPlano.class.getName(), next(start).getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void planChoiceStoresThePlanAndOpensTheCountries() {
		MnuPlano plano = build(MnuPlano.class, null);
		View confirm = plano.findViewById(R.id.btn_continuar);
		// Position 0 is a placeholder title, not a plan.
		assertEquals("Tipo de plano Movix", ((TextView) row(plano, R.id.spn_planos, 0)).getText().toString());
		assertEquals("Pós-pago", ((TextView) row(plano, R.id.spn_planos, POS)).getText().toString());
		// Confirm stays disabled until a real plan is chosen, and choosing the placeholder again
		// disables it.
		assertFalse(confirm.isEnabled());

		select(plano, R.id.spn_planos, PRE);
		assertTrue(confirm.isEnabled());
		select(plano, R.id.spn_planos, 0);
		assertFalse(confirm.isEnabled());

		select(plano, R.id.spn_planos, POS);
		confirm.performClick();
		Intent intent = next(plano);
		assertEquals(MnuPaises.class.getName(), intent.getComponent().getClassName());
		// POS is spinner position 2, and it is stored as plan id "2", not pre-paid.
		assertEquals("2", mChangeData.getIDPlano(plano));
		assertFalse(mChangeData.isPrePago(plano));
	}

	@Test
	public void dropDownBuildsRowsPastTheFifthWhenNoneIsRecycled() {
		MnuPlano plano = build(MnuPlano.class, null);
		// Six rows with no recycled view and no parent; position 5 must still give its own row,
		// "F".
		View row = new adapterSpinnerDefault(plano, named("A", "B", "C", "D", "E", "F"), null, true).getDropDownView(5, null, null);
		assertEquals("F", ((TextView) row.findViewById(R.id.value)).getText().toString());
	}
}
