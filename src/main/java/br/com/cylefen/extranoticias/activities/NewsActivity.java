/*
 * Shows news articles in a swipeable ViewPager, opening at a chosen index. The article list, start
 * index and default section slug come from the Intent on first launch and from the saved state
 * after recreation. onSaveInstanceState writes them back under keys of their own. The `news` field
 * holds the article on screen; the page listener replaces it, moves the Google app indexing
 * session, redraws the menu, loads the footer banner and sends analytics. The menu, share, social
 * and section lookup code all read `news`.
 */
package br.com.cylefen.extranoticias.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import br.com.cylefen.extranoticias.ExtraNoticiasApplication;
import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.adapters.NewsPagerAdapter;
import br.com.cylefen.extranoticias.fragments.NewsFragment;
import br.com.cylefen.extranoticias.helpers.AdvertisementHelper;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.helpers.ShareHelper;
import br.com.cylefen.extranoticias.models.solr.Editoria;
import br.com.cylefen.extranoticias.models.solr.News;

import com.comscore.analytics.comScore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Act responsável por exibir o conteúdo da matéria.
 *
 */
public class NewsActivity extends BaseActivity implements NewsFragment.NewsFragmentLoadingListener {
    /**
     * Intent key for the article list. The start index travels under EXTRA_SELECTED_NEWS as an
     * int, and the section slug under EXTRA_EDITORIA_SLUG_DEFAULT.
     */
    public static final String EXTRA_SELECTED_NEWS = NewsActivity.class.getName() + "#selectedNews";
    public static final String EXTRA_LIST_NEWS = NewsActivity.class.getName() + "#listNews";
    public static final String EXTRA_EDITORIA_SLUG_DEFAULT = NewsActivity.class.getName() + "#editoriaSlugDefault";
    /**
     * This key and the next two are used only in the saved instance state, not in Intents.
     */
    public static final String EXTRA_NEWS_POSITION = NewsActivity.class.getName() + "#positionNews";
    public static final String EXTRA_NEWS_LIST_NEWS = NewsActivity.class.getName() + "#listNewsNews";
    public static final String EXTRA_NEWS_SLUG = NewsActivity.class.getName() + "#slugNews";
    List<News> listNews;
    News news;
    NewsPagerAdapter newsFragmentAdapter;
    ViewPager newsViewPager;
    int position;
    String slugEditoriaDefault;
    /**
     * Stays true until the first page view is sent. After that, every page selection also sends a
     * lateral navigation event.
     */
    boolean isFirstTimeOpen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        getDefaultActionBar();
        carregarClientDoGoogleIndexingApi();

        // After recreation, the saved state replaces the Intent extras as the source of position,
        // list and slug.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(EXTRA_NEWS_POSITION);
            listNews = (List<News>) savedInstanceState.get(EXTRA_NEWS_LIST_NEWS);
            slugEditoriaDefault = (String) savedInstanceState.get(EXTRA_NEWS_SLUG);
        }

        if (savedInstanceState == null) {
            // First launch. The extras Bundle is dereferenced directly, so it must be present.
            listNews = (List<News>) getIntent().getExtras().getSerializable(EXTRA_LIST_NEWS);
            position = getIntent().getExtras().getInt(EXTRA_SELECTED_NEWS);
            slugEditoriaDefault = getIntent().getExtras().getString(EXTRA_EDITORIA_SLUG_DEFAULT);
        }

        // With a null or empty list, no pager is set up and `news` stays null. The problem is
        // reported through emergency911 instead.
        if (listNews != null && listNews.size() >= 1) {
            // position must be a valid index into listNews, or get throws.
            news = listNews.get(position);
            // Rewrites section styles before the adapter receives the list.
            configureEditoriasInListNews();

            newsViewPager = (ViewPager) findViewById(R.id.news_view_pager_content);

            newsFragmentAdapter = new NewsPagerAdapter(getSupportFragmentManager(), listNews, this);
            newsViewPager.setAdapter(newsFragmentAdapter);

            newsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override public void onPageScrolled(int i, float v, int i2) {}

                // Keeps the previous article's title, url and id before `news` is replaced, so its
                // indexing can be ended. Swiping from index 2 to 3 ends indexing for article 2 and
                // starts it for article 3. When the id is unchanged, only the start call runs.
                @Override public void onPageSelected(int position) {
                    String tituloNoticiaAnterior = null;
                    String urlNoticiaAnterior = null;
                    int idNoticiaAnterior = -1;
                    tituloNoticiaAnterior = news.title;
                    urlNoticiaAnterior = news.url;
                    if (news != null) {
                        idNoticiaAnterior = news.id;
                    }

                    news = listNews.get(position);

                    if (news != null) {

                        if (idNoticiaAnterior != news.id) {
                            Timber.i("Encerrando Indexao no Google App Indexing ID :" + idNoticiaAnterior);
                            encerrarIndexacao(tituloNoticiaAnterior, urlNoticiaAnterior);
                        }
                        Timber.i("Inciando Indexao no Google App Indexing ID  : " + news.id);
                        iniciarIndexacao(news.title, news.url);

                        // Forces onCreateOptionsMenu to run again, so the menu matches the new
                        // article's hasSocial.
                        invalidateOptionsMenu();
                        // Sponsored articles get no footer banner. buildBannerFooter also skips
                        // the load when the container already has a child.
                        if (!news.hasInformePublicitario()) {
                            buildBannerFooter();
                        }
                        // Lets the newly selected page's fragment load its sponsored content.
                        onVisibleFragmentLoaded(position);
                        AnalyticsHelper.sendView(String.format("/%s/%s", getEditoria().name, news.title));
                        if (!isFirstTimeOpen) {
                            AnalyticsHelper.sendEvent(R.string.MATERIAS_CATEGORY, R.string.NAVEGACAO_LATERAL_ACTION);
                        }
                        isFirstTimeOpen = false;
                    }
                }
            });

            // setCurrentItem(0) on a fresh pager does not fire onPageSelected, so the page view
            // for index 0 is sent here, and the first swipe from it counts as lateral navigation.
            if (position == 0) {
                AnalyticsHelper.sendView(String.format("/%s/%s", getEditoria().name, news.title));
                isFirstTimeOpen = false;
            }
            // For a start index above 0, this fires onPageSelected. Because isFirstTimeOpen is
            // still true, that first call sends only the page view.
            newsViewPager.setCurrentItem(position);
            if (!news.hasInformePublicitario()) {
                buildBannerFooter();
            }
        } else {
            // Reports the empty list and leaves the screen without a pager.
            ExtraNoticiasApplication.emergency911(this, "A lista de not\u00edcias esta nula ou vazia.");

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_NEWS_POSITION, position);
        // configureEditoriasInListNews always leaves listNews as an ArrayList, so the Serializable
        // cast holds after onCreate.
        outState.putSerializable(EXTRA_NEWS_LIST_NEWS, (Serializable) listNews);
        outState.putSerializable(EXTRA_NEWS_SLUG, slugEditoriaDefault);
    }

    @Override
    public void onResume() {
        super.onResume();
        comScore.onEnterForeground();
    }

    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts indexing for the current article each time the activity becomes visible. onStop
        // ends it.
        iniciarIndexacao(news.title, news.url);
    }

    @Override
    protected void onStop() {
        // Ends indexing for whatever article is on screen, before the superclass stops.
        encerrarIndexacao(news.title, news.url);
        super.onStop();
    }

    /**
     * Caso a editoria default de abertura seja a home, as cores das editorias serão as cores da editoria de cada
     * materia. Caso seja uma editoria especifica podemos padronizar todas as cores com a cor da editoria
     */
    private void configureEditoriasInListNews() {
        // Copies the items into a new ArrayList but changes each News object's style in place.
        // With the home slug, each article keeps its own section style. With any other slug, every
        // article gets the style returned by getEditoria.
        if (listNews != null) {
            List<News> tmpListNews = new ArrayList<>();
            for (News news : listNews) {
                news.editoria.style = Editoria.isHome(slugEditoriaDefault) ? news.editoria.style : getEditoria().style;

                tmpListNews.add(news);
            }
            listNews = tmpListNews;
        }
    }

    private void buildBannerFooter() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner_footer_news_activity);
        // Loads the banner into the container only once, however many times this is called.
        if(linearLayout.getChildCount() <= 0) {
            AdvertisementHelper.FullBanner.with(this)
                                      .adUnitId(getEditoria().toBanner())
                                      .load()
                                      .into(linearLayout)
                                      .addListener();
        }
    }

    /**
     * Inicializacao de tudo que vai estar no menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuId;

        // Articles with social content get the menu that also has the twitter item.
        if (news.hasSocial()) {
            menuId = R.menu.menu_share_and_twitter_and_settings;
        } else {
            menuId = R.menu.menu_share_and_settings;
        }

        getMenuInflater().inflate(menuId, menu);
        return true;
    }

    /**
     * Ações executadas ao clicar nos menus
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ok = true;
        Intent intent;
        switch (item.getItemId()) {
            // With no break here, the home button calls onBackPressed and then falls through to
            // the superclass handler, whose result is returned.
            case android.R.id.home:
                onBackPressed();
            default:
                ok = super.onOptionsItemSelected(item);
                break;

            case R.id.menu_share:
                shareContent();
                break;

            case R.id.menu_twitter:
                jornalSocial();
                break;

            case R.id.menu_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
        }

        return ok;
    }

    private void jornalSocial() {
        AnalyticsHelper.sendEvent(R.string.JORNAL_SOCIAL_CATEGORY, R.string.JORNAL_SOCIAL_MENU_CONTEXT_CATEGORY);

        // Sends only the current article, as a one-item list, under this activity's list and slug
        // keys.
        List<News> tmpNews = new ArrayList<News>();
        tmpNews.add(news);

        Intent twitterIntent = new Intent(this, TwitterActivity.class);
        twitterIntent.putExtra(EXTRA_LIST_NEWS, (ArrayList<News>) tmpNews);
        twitterIntent.putExtra(EXTRA_EDITORIA_SLUG_DEFAULT, slugEditoriaDefault);

        startActivity(twitterIntent);
    }

    /**
     * Compartilhar
     */
    private void shareContent() {
        // The subject is the email_subject string formatted with the title. The body is the title,
        // a blank line, then the url.
        String subject = String.format(getResources().getString(R.string.email_subject), news.title);
        String text = String.format("%s \n\n %s", news.title, news.url);

        ShareHelper helper = new ShareHelper(this, R.string.MATERIAS_CATEGORY);
        helper.share(subject, text, news.title);
    }

    public br.com.cylefen.extranoticias.models.menu.MenuItem getEditoria() {
        // With the home slug, this returns the current article's own section menu item. Otherwise
        // it looks up the menu item for the slug, so the result does not change as pages change.
        return Editoria.isHome(slugEditoriaDefault) ? news.editoria.getMenuItem() : MenuHelper.getInstance()
                                                                                               .uniqueName(
                                                                                                       slugEditoriaDefault);
    }

    @Override
    public void onVisibleFragmentLoaded(int position) {
        // Ignores reports from pages other than the one on screen, such as pages the pager loads
        // off-screen.
        if (position == newsViewPager.getCurrentItem()) {
            NewsFragment visibleFragment = (NewsFragment) newsFragmentAdapter.getItem(position);
            visibleFragment.loadEspecialPublicitario();
        }
    }
}
