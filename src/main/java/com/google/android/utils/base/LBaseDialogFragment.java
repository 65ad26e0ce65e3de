/*
 * Base dialog fragment that inflates a subclass layout once, keeps it across view recreation, and
 * fills three ad containers whenever the fragment is resumed, shown and visible, or when the
 * network reconnects. Subclasses supply the layout through getLayoutRes and set up views in
 * initViews, which runs after the containers are bound. A positive getSearchMode adds a search box
 * to the options menu; its text is posted on the event bus under "event_search", on every change
 * in mode 1 or on submit in mode 2. Each view creation registers the fragment for network status
 * changes and on the event bus, and onDestroyView clears the network listener and bindings and
 * replaces the disposable container.
 */
package com.google.android.utils.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.utils.MyConstants;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;

import unnamed.CompositeDisposable;
import unnamed.EventBusHelper;

public abstract class LBaseDialogFragment extends DialogFragment implements BaseInterface, NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Set by the view binding from R.id.adView and reset to null when that binding is unbound in
     * onDestroyView; updateAds skips it while it is null.
     */
    @BindView(R.id.adView)
    public ViewGroup                                    adView;
    @BindView(R.id.nadView)
    public ViewGroup                                    nadView;
    @BindView(R.id.madView)
    public ViewGroup                                    madView;
    /**
     * Set in onAttach; every forward to the host activity goes through get(), so it assumes the
     * fragment is attached.
     */
    public WeakReference<LBaseSupportActivity>          activityRef;
    /**
     * Replaced with a fresh container after each onDestroyView, so work added for one view is
     * disposed when that view goes away.
     */
    public CompositeDisposable                          disposables         = new CompositeDisposable();
    /**
     * Kept after onDestroyView so the next onCreateView reuses the same inflated hierarchy instead
     * of inflating again.
     */
    public View                                         rootView;
    public Unbinder                                     butterKnifeUnbinder;
    public Unbinder                                     bindingUnbinder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 2807 shows a full-screen ad on the host, whatever resultCode
        // is; no listener is passed, so this class gets no ad callbacks.
        if (requestCode == 2807) {
            AdsManager.showFullAd(activityRef.get(), 4, null);
        }
    }

    /**
     * Read only the first time onCreateView runs, because later calls reuse rootView.
     */
    public abstract int getLayoutRes();

    /**
     * Called from onCreateView after the ad containers are bound and the event bus registration,
     * so subclasses can use those fields; savedInstanceState is passed through unchanged.
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * Losing the network does nothing; only onConnected refreshes ads.
     */
    @Override
    public void onDisconnected() {

    }

    @SuppressLint("RestrictedApi")
    public void updateAds() {
        if (!isResumed()) return;
        if (isHidden()) return;
        if (!isVisible()) return;
        if (adView != null) {
            AdsManager.showAdFromProvider(adView, MySetting.getInstance().ads.pages.bannerNetwork, false);
        }

        //Native advanced
        if (nadView != null) {
            AdsManager.showNativeAd(nadView, MySetting.getInstance().ads.pages.nativeNetwork);
        }

        if (madView != null) {
            AdsManager.prepareMrec(madView, MySetting.getInstance().ads.pages.bannerNetwork);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException if the host activity is not an
        // LBaseSupportActivity.
        activityRef = new WeakReference<>((LBaseSupportActivity) getActivity());
    }

    /**
     * Subclasses may override this; returning 0 skips inflation, so the search item must already
     * be in the menu for the box to be wired.
     */
    public int getSearchMenuRes() {
        return R.menu.search;
    }

    /**
     * 0 turns search off; 1 posts the query on every text change; 2 posts it only on submit. Any
     * other positive value adds the menu but posts nothing.
     */
    public int getSearchMode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getArguments();
        // The options menu is requested only when search is on, which is when onCreateOptionsMenu
        // has work to do.
        if (getSearchMode() > 0) {
            setHasOptionsMenu(true);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (getSearchMode() > 0) {
            if (getSearchMenuRes() != 0) {
                inflater.inflate(getSearchMenuRes(), menu);
            }
            int searchId = R.id.menu_search;
            MenuItem item = menu.findItem(searchId);
            // Without an item for R.id.menu_search, none of the search wiring is done and the menu
            // is left as inflated.
            if (item != null) {
                final SearchView actionView = (SearchView) item.getActionView();
                final SearchView.SearchAutoComplete searchText = actionView.findViewById(R.id.search_src_text);
                searchText.setDropDownBackgroundResource(R.color.white);
                searchText.setDropDownAnchor(searchId);
                searchText.setThreshold(0);
                // Suggestions come from the shared list in MyConstants, which also collects past
                // queries when the box collapses.
                searchText.setAdapter(new ArrayAdapter<String>(activityRef.get(), android.R.layout.simple_list_item_1, MyConstants.getItems()));
                searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String str = (String) parent.getItemAtPosition(position);

                        // Choosing a suggestion copies its text into the box, which in turn fires
                        // onQueryTextChange.
                        searchText.setText(String.format("%s", str));
                    }
                });
                item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem arg0) {
                        // Collapsing with a non-empty query appends it to the shared list and
                        // rebuilds the adapter from it; there is no duplicate check, so searching
                        // "cat" twice leaves two "cat" suggestions.
                        if (!StringUtils.isEmpty(actionView.getQuery())) {
                            MyConstants.getItems().add(actionView.getQuery().toString());
                            ArrayAdapter<String> adapter = (ArrayAdapter<String>) searchText.getAdapter();
                            adapter.clear();
                            adapter.addAll(MyConstants.getItems());
                        }
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }
                });
                actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String s) {

                        // An empty box is shown in italic and typed text in normal style.
                        if (s.length() == 0) {
                            searchText.setTypeface(null, Typeface.ITALIC);

                        } else {
                            searchText.setTypeface(null, Typeface.NORMAL);
                        }
                        // In mode 1 an empty string is posted too, for example after the box is
                        // cleared.
                        if (getSearchMode() == 1) {
                            EventBusHelper.post("event_search", new MessageEvent(s, LBaseDialogFragment.this));

                        }
                        return true;
                    }


                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        if (getSearchMode() == 2) {
                            EventBusHelper.post("event_search", new MessageEvent(s, LBaseDialogFragment.this));

                        }
                        // Returning false leaves the SearchView's default submit action in place.
                        return false;
                    }
                });
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so getLayoutRes() is consulted only
        // the first time; when reused it is detached from its old dialog first.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Both the ButterKnife binder and the explicit binding fill the ad container fields from
        // rootView; each unbinder is kept so onDestroyView can release it.
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        bindingUnbinder = new LBaseDialogFragment_ViewBinding(this, rootView);
        // Registered on each view creation but unregistered only in onDetach, not in
        // onDestroyView.
        EventBusHelper.register(this);
        //View setup
        initViews(savedInstanceState);
        // Registration here is paired with the unregistration in onDestroyView(), so each created view adds
        // one listener that is later removed.
        NetworkUtils.registerNetworkStatusChangedListener(this);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        if (butterKnifeUnbinder != null) butterKnifeUnbinder.unbind();
        if (bindingUnbinder != null) bindingUnbinder.unbind();
        // A fresh container takes what the next view adds, since a disposed one disposes it at once.
        disposables.dispose();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Reconnecting refreshes the ads; updateAds ignores the call unless the fragment is
        // resumed and visible.
        updateAds();
    }

    /**
     * Containers are emptied before super.onDetach() so ad views are released while the fields still
     * point at them.
     */
    @Override
    public void onDetach() {
        if (adView != null) {
            adView.removeAllViews();
        }
        if (nadView != null) {
            nadView.removeAllViews();
        }
        if (madView != null) {
            madView.removeAllViews();
        }
        super.onDetach();
        EventBusHelper.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToYou) {
        super.setUserVisibleHint(isVisibleToYou);
        // Only a change to visible triggers a refresh; hiding leaves the current ads in place.
        if (isVisibleToYou) {
            updateAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumption is the first moment the isResumed check in updateAds passes.
        updateAds();
    }
}
