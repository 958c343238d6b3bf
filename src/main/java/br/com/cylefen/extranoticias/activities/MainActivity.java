/*
 * Hosts the navigation drawer and a content area where each section (editoria) is shown as a
 * fragment. onCreate picks the first fragment from, in rising priority, the default "capa"
 * section, the path of a VIEW intent, and a "slug" extra. It places that fragment in
 * R.id.container without a back-stack entry. Later section changes go through changeEditoria,
 * which stores the unique name under "selectedMenuRow" and swaps content with a back-stack entry.
 * Back then steps through earlier sections before leaving.
 */
package br.com.cylefen.extranoticias.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.fragments.EditoriaFragment;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.helpers.SchemaHelper;
import br.com.cylefen.extranoticias.menu.NavigationDrawerFragment;
import br.com.cylefen.extranoticias.models.menu.MenuItem;

import java.util.HashMap;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

	private NavigationDrawerFragment mNavigationDrawerFragment;

	private String mPath;

	private String mScheme;

	private Fragment mContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		getDefaultActionBar();

		carregarClientDoGoogleIndexingApi();

		Intent intent = getIntent();

		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
			if (intent.getDataString() != null) {
				mPath = intent.getDataString();

				// SchemaHelper.getPath reduces the data string to a section unique name, which is
				// resolved to a menu item. The fragment chosen here is replaced if a slug extra is
				// present.
				String uniqueName = SchemaHelper.getPath(mPath);
				MenuItem menuItem = SchemaHelper.getEditoria(uniqueName);
				mScheme = intent.getScheme();

				Timber.d("IntentFilter - " + mScheme + " " + mPath);

				mContent = MenuHelper.getFragmentForMenuItem(menuItem);
			}
		}

		Bundle extras = getIntent().getExtras();

		if (extras != null && extras.containsKey("slug")) {
			MenuItem menuItem = MenuHelper.getInstance().uniqueName(extras.getString("slug"));
			mContent = MenuHelper.getFragmentForMenuItem(menuItem);
		}

		if (mContent == null) {
			mContent = EditoriaFragment.newInstance("capa", getResources().getColor(R.color.news));
		}

		// The first fragment is kept off the back stack, so a back press with an empty stack goes
		// to super and closes the activity.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mContent).commit();

		// The drawer fragment comes from the layout, so it exists once setContentView has run.
		// setUp also needs the drawer_layout view.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// The position indexes MenuHelper's menu list, so that list must match the drawer's rows.
		changeEditoria(MenuHelper.getInstance().index(position));
	}

	/**
	 * Fecha o menu lateral, se aberto, ou volta na pilha de fragmentos.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (mNavigationDrawerFragment.isDrawerOpen()) {
				mNavigationDrawerFragment.closeDrawer();
			} else {
				FragmentManager fm = getSupportFragmentManager();
				int backStackEntryCount = fm.getBackStackEntryCount();

				if (backStackEntryCount > 0) {
					fm.popBackStack();
				} else {
					super.onBackPressed();
				}
			}
		} catch (Exception e) {
			// Any failure while checking the drawer or popping the stack falls back to the default
			// back handling.
			Timber.e("MainActivity Exception:" + e.getMessage());
			super.onBackPressed();
		}
	}

	public void switchContent(Fragment fragment) {
		this.mContent = fragment;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Each switch adds one unnamed entry, and onBackPressed pops them one at a time.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.container, fragment, null).commit();
	}

	@Override
	public void finish() {
		super.finish();
		// limpa a linha selecionada do menu ao encerrar
		getSharedPreferencesHelper().setString("selectedMenuRow", null);
	}

	/**
	 * Marca a editoria selecionada no menu lateral e atualiza sua exibição.
	 */
	public void chageEditoriaColor(String uniqueName) {
		getSharedPreferencesHelper().setString("selectedMenuRow", uniqueName);

		mNavigationDrawerFragment.notifyDataSetChanged();
	}

	public void changeEditoria(MenuItem menuItem) {
		changeEditoria(menuItem, null);
	}

	public void changeEditoria(MenuItem menuItem, HashMap<String, String> itensHome) {
		mContent = MenuHelper.getFragmentForMenuItem(menuItem, itensHome);
		// menuItem must be non-null here; its uniqueName becomes the highlighted row that
		// chageEditoriaColor also writes.
		getSharedPreferencesHelper().setString("selectedMenuRow", menuItem.uniqueName);

		getSupportFragmentManager().beginTransaction().replace(R.id.navigation_drawer, mNavigationDrawerFragment, null).commit();

		switchContent(mContent);
	}
}
