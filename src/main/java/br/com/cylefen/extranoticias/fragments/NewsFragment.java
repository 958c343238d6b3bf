package br.com.cylefen.extranoticias.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.adapters.NewsAdapter;
import br.com.cylefen.extranoticias.models.solr.News;
import br.com.cylefen.extranoticias.views.NewsHeaderView;

/**
 * One article of the NewsActivity pager: the header and the body pieces, scrolled together. It
 * tells its listener when it has been shown, with its index in the pager.
 */
public class NewsFragment extends Fragment {

    public interface NewsFragmentLoadingListener {
        void onVisibleFragmentLoaded(int position);
    }

    News news;
    int index;
    NewsFragmentLoadingListener listener;
    View especialPublicitario;

    public static NewsFragment newInstance(News news, NewsFragmentLoadingListener listener, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", news);
        bundle.putInt("index", index);

        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        news = (News) getArguments().getSerializable("news");
        index = getArguments().getInt("index");

        View view = inflater.inflate(R.layout.fragment_news, container, false);
        especialPublicitario = view.findViewById(R.id.news_especial_publicitario);

        // The body is laid out whole in a scroll view. A list would detach its header once scrolled
        // off, and a detached NewsHeaderView drops its news.
        LinearLayout body = (LinearLayout) view.findViewById(R.id.news_list);
        body.addView(new NewsHeaderView(getActivity(), news));
        NewsAdapter adapter = new NewsAdapter(getActivity(), news.getNewsContent(), news);
        for (int i = 0; i < adapter.getCount(); i++) {
            body.addView(adapter.getView(i, null, body));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onVisibleFragmentLoaded(index);
        }
    }

    /**
     * A sponsored article shows the sponsored-special label above its content.
     */
    public void loadEspecialPublicitario() {
        if (especialPublicitario != null && news.hasInformePublicitario()) {
            especialPublicitario.setVisibility(View.VISIBLE);
        }
    }
}
