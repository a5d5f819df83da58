/*
 * Shows a titled list loaded from a url passed in the arguments, with a back arrow and
 * pull-to-refresh. onCreateView inflates the view once and caches it; later calls detach the
 * cached view from its old parent and return it. The url fills a UniversalRecyclerView whose
 * callback clears the loading flag and the spinner. onViewCreated wires a refresh that clears the
 * list and fills it again from the same url with the same callback.
 */
package all.messenger.video;

import all.messenger.video.network.BasicCallBack;
import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.CheckNetwork;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomFragment extends Fragment {

    /**
     * Read only while the view is first inflated, so setShowToolBar must be called before the
     * fragment is first shown to take effect.
     */
    private boolean showToolBar = true;
    private View view;
    private RelativeLayout relativeLayout;
    private String url;
    private UniversalRecyclerView recyclerView;
    BasicCallBack basicCallBack;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set before the first fill so that onViewCreated can start the spinner for a load begun in
     * onCreateView.
     */
    private boolean loading;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.custom_fragment, container, false);
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
            this.relativeLayout = view.findViewById(R.id.top_view);
            Toolbar toolbar = view.findViewById(R.id.toolbar_actionbar);
            toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            TextView textView = view.findViewById(R.id.custom_title);
            // The "title" argument is applied first, then a "title" query parameter in the url
            // overrides it, so a url ending in ?title=Games shows Games whatever the argument
            // says.
            String title = bundle != null ? bundle.getString("title", "") : "";
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
            }
            if (!TextUtils.isEmpty(url)) {
                Uri u = Uri.parse(url);
                String localTitle = u.getQueryParameter("title");
                if (!TextUtils.isEmpty(localTitle)) {
                    textView.setText(localTitle);
                }
                // The list is looked up only when a url exists, so recyclerView stays null without
                // one.
                recyclerView = view.findViewById(R.id.cf_list);
                basicCallBack = new BasicCallBack() {
                    @Override
                    public void callBack(int status, Object obj) {
                        // Any status, success or failure, ends the load and stops the spinner.
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                };
                loading = true;
                recyclerView.fill(url, null, basicCallBack);
            }

            if (!showToolBar) {
                toolbar.setVisibility(View.GONE);
            }
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The spinner is on while the first load runs. It is turned off by the load's callback or
        // by the no-network check on refresh.
        swipeRefreshLayout.setRefreshing(loading);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a url there is nothing to reload.
                if (recyclerView == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                recyclerView.clearAllBlocks();
                recyclerView.fill(url, null, basicCallBack);
                // The spinner is stopped right away when CheckNetwork reports no connection;
                // otherwise it stays on until basicCallBack runs.
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context))
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void setShowToolBar(boolean showToolBar) {
        this.showToolBar = showToolBar;
    }

    public boolean isShowToolBar() {
        return showToolBar;
    }
}
