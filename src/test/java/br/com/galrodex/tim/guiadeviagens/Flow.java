package br.com.galrodex.tim.guiadeviagens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Walks the app as a user does: plan, country, menu row. */
final class Flow {
	static final int PRE = 1, POS = 2; // positions in the plan spinner, after the placeholder
	static final int ARGENTINA = 0, ESTADOS_UNIDOS = 1, FRANCA = 2; // positions in the country list
	/**
	 * Order of the menu rows: screen() touches row MENU.indexOf(cls), so this list must match the
	 * app's menu. The guide is last, so a country without one loses only the last row.
	 */
	static final List<Class<?>> MENU = Arrays.<Class<?>>asList(MnuAjudaTarifas.class, MnuAjudaCobertura.class,
			MnuAjudaLigarSMS.class, MnuAjudaLigarTIM.class, MnuAjudaAtivacao.class, MnuAjudaDadosExterior.class,
			MnuGuiaMundo.class);

	static void idle() {
		// Runs what is due on the main looper; callers use it after each action whose effect is
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the menu's one-second slide end, so that the next open or close is not ignored. */
	static void slide() throws InterruptedException {
		// 1300 ms leaves 300 ms over the one-second slide.
		Thread.sleep(1300);
		idle();
	}

	static <T extends Activity> T build(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the views exist and their
		// listeners are set.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent next(Activity activity) {
		// Takes the oldest started intent not yet read, and gives null when there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void select(Activity activity, int id, int pos) {
		((AdapterView<?>) activity.findViewById(id)).setSelection(pos);
		idle();
	}

	/** Chooses a plan in MnuPlano and confirms it. */
	static MnuPaises plan(int plan) {
		return planned(plan).get();
	}

	static ActivityController<MnuPaises> planned(int plan) {
		MnuPlano plano = build(MnuPlano.class, null);
		select(plano, R.id.spn_planos, plan);
		plano.findViewById(R.id.btn_continuar).performClick();
		// MnuPaises is built from the intent the plan screen started, so it gets what the app
		// passed on. The controller is returned so callers can pause and resume it.
		return Robolectric.buildActivity(MnuPaises.class, next(plano)).setup();
	}

	/** Takes a country's rates off the live database, as a newer database may do. */
	static void deactivate(Activity activity, String table, int idPais) {
		// The database must already exist at the app's path, since the open cannot create it; the
		// screen has to have opened it first.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("db_roaming.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// A table name cannot be bound in SQL, so only idPais goes in as a parameter.
		db.execSQL("update " + table + " set plan_ativo = 0 where id_pais = ?", new Object[] { idPais });
		db.close();
	}

	/** Rows with these names under "nome". */
	static ArrayList<HashMap<String, String>> named(String... names) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (String name : names) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("nome", name);
			rows.add(row);
		}
		return rows;
	}

	/** Chooses a plan and a country and confirms them, which opens the menu. */
	static MnuPaises country(int plan, int country) throws InterruptedException {
		MnuPaises paises = plan(plan);
		pick(paises, country);
		paises.findViewById(R.id.btn_continuar).performClick();
		slide();
		return paises;
	}

	static void pick(Activity activity, int pos) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.listPaises);
		// No view is passed, so the click handling may use only the position and the id; the
		// position also serves as the id.
		list.performItemClick(null, pos, pos);
	}

	/** Touches a menu row, down then up, and returns what it started. */
	static Intent touch(Activity activity, int row) {
		// The row comes fresh from the adapter, not from the laid-out list, so only the listeners
		// set in getView take part.
		View item = row(activity, R.id.listMnu, row);
		View off = item.findViewById(R.id.txt_off);
		// Both events are needed: down only marks the row as pressed, and up starts its screen.
		off.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		off.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		return next(activity);
	}

	static void back(Activity activity) {
		// Calls the activity's handler directly, with no key-up and no dispatch through the
		// window.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Opens a menu screen from its row, after choosing plan and country. */
	static <T extends Activity> T screen(Class<T> cls, Activity withMenu) {
		Intent intent = touch(withMenu, MENU.indexOf(cls));
		// Fails here when MENU and the app's menu order differ.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return build(cls, intent);
	}

	static <T extends Activity> T screen(Class<T> cls, int plan, int country) throws InterruptedException {
		return screen(cls, country(plan, country));
	}

	static View row(Activity activity, int listId, int pos) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		return list.getAdapter().getView(pos, null, list);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The shown texts of every row of a list, one string per row. */
	static List<String> rows(Activity activity, int listId) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = ((AdapterView<?>) activity.findViewById(listId)).getAdapter();
		// A list without an adapter gives an empty list instead of a failure.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			rows.add(shown(row(activity, listId, i)).trim());
		return rows;
	}

	static String shown(View view) {
		// INVISIBLE and GONE views both add nothing, nor do any of their children.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		// Any TextView subclass, such as a Button, counts as one text, and its children are not
		// walked.
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		String s = "";
		// Children are walked depth-first, so texts keep layout order; rows() trims only the outer
		// spaces.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			s += shown(((ViewGroup) view).getChildAt(i));
		return s;
	}
}
