package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SectionIndexer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialTest {

	@Test
	public void dialsTheCountryCodeAndTheNumberWithoutLeadingZeros() throws Exception {
		MnuAjudaLigarSMS ligar = screen(MnuAjudaLigarSMS.class, PRE, ARGENTINA);
		assertEquals("Brasil", rows(ligar, R.id.listPaises).get(0));
		// Brasil, Argentina, Estados Unidos, França: each letter to its first row, each row to its letter.
		SectionIndexer index = (SectionIndexer) ((AdapterView<?>) ligar.findViewById(R.id.listPaises)).getAdapter();
		assertArrayEquals(new Object[] { "A", "B", "E", "F" }, index.getSections());
		// Sections sort A, B, E, F while rows keep list order: Argentina (row 1) opens section 0,
		// and Brasil (row 0) belongs to section 1, so both maps swap 0 and 1.
		int[] expected = { 1, 0, 2, 3 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], index.getPositionForSection(i));
			assertEquals(expected[i], index.getSectionForPosition(i));
		}
		ligar.findViewById(R.id.spn_pais).performClick();
		// Back while the country list is open closes only the list; the screen stays.
		back(ligar);
		assertEquals(View.GONE, ligar.findViewById(R.id.lnt_paises).getVisibility());
		assertFalse(ligar.isFinishing());

		slide();
		ligar.findViewById(R.id.btn_open_menu).performClick();
		slide();
		assertEquals(View.VISIBLE, ligar.findViewById(R.id.lnt_layout_menu).getVisibility());
		// Back with the menu open closes the menu instead of finishing the screen.
		back(ligar);
		slide();
		assertEquals(View.GONE, ligar.findViewById(R.id.lnt_layout_menu).getVisibility());
		assertFalse(ligar.isFinishing());

		// Row 1 here is Argentina, because this list has Brasil first; the ARGENTINA index fits
		// only the list in MnuPaises.
		pick(ligar, 1);
		((EditText) ligar.findViewById(R.id.edt_phone)).setText("0011987654");
		assertEquals("Argentina", text(ligar, R.id.spn_pais));
		// Leading zeros go: "0011987654" becomes "11987654" after "+54". The shown number keeps a
		// space that the dialled one drops.
		assertEquals("+54 11987654", text(ligar, R.id.txt_num_discar));
		assertTrue(ligar.findViewById(R.id.btn_discar).isEnabled());

		ligar.findViewById(R.id.btn_discar).performClick();
		assertCallAsked(ligar, "+5411987654");
	}

	@Test
	public void rowWithAnEmptyNameTakesNoSection() {
		// The empty name adds no section, so only B remains, and B's first row is 1, past the
		// empty row.
		FastListViewAdapter adapter = new FastListViewAdapter(build(Activity.class, null), named("", "Brasil"), null);
		assertArrayEquals(new Object[] { "B" }, adapter.getSections());
		assertEquals(1, adapter.getPositionForSection(0));
	}

	@Test
	public void fewerThanThreeDigitsKeepDialDisabled() throws Exception {
		MnuAjudaLigarSMS ligar = screen(MnuAjudaLigarSMS.class, POS, FRANCA);
		EditText phone = (EditText) ligar.findViewById(R.id.edt_phone);
		phone.setText("12");
		// Row 0 of this list is Brasil, hence "+55" once three digits are typed.
		pick(ligar, 0);
		assertFalse(ligar.findViewById(R.id.btn_discar).isEnabled());
		phone.setText("123");
		assertEquals("+55 123", text(ligar, R.id.txt_num_discar));
		// Dropping under three digits again clears the shown number and disables dialling.
		phone.setText("12");
		assertFalse(ligar.findViewById(R.id.btn_discar).isEnabled());
		assertEquals("", text(ligar, R.id.txt_num_discar));
	}

	@Test
	public void carrierNumbersAskAndThenCall() throws Exception {
		MnuAjudaLigarTIM ligue = screen(MnuAjudaLigarTIM.class, POS, ARGENTINA);
		ligue.findViewById(R.id.call_tim_number_example).performClick();
		// Declining the example call's question starts nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(next(ligue));

		ligue.findViewById(R.id.btn_discar_144).performClick();
		assertCallAsked(ligue, "*144");
		ligue.findViewById(R.id.btn_discar_55).performClick();
		assertCallAsked(ligue, "+551100000144");
	}

	/** The call is confirmed with "Sim"; the screen stays open after the CALL intent. */
	private static void assertCallAsked(Activity activity, String number) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Deseja discar?", shadowOf(dialog).getTitle().toString());
		assertEquals(number, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = next(activity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
		assertFalse(activity.isFinishing());
	}
}
