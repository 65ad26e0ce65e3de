/*
 * Base fragment that, like the dialog version, keeps its inflated view across recreation and
 * refreshes banner, native and medium ads whenever it is resumed, shown and visible, or when the
 * network reconnects. Here the ad containers are looked up with findViewById, and they are looked
 * up again inside updateAds when a field is null, so a layout may leave out any of them. It
 * receives full-screen ad callbacks as a FullAdListener and forwards dialog and loading requests
 * to the host activity, but only while the fragment is added. Subclasses provide the layout
 * through getLayoutRes and hook in through onPrepareData and onPrepareView; search behaves as in
 * the dialog fragment, driven by getSearchMode.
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
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.utils.MyConstants;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;

import unnamed.ActivityCommand;
import unnamed.AdLifecycleHelper;
import unnamed.CompositeDisposable;
import unnamed.EventBusHelper;

public abstract class LBaseFragment extends Fragment implements BaseInterface, NetworkUtils.OnNetworkStatusChangedListener, FullAdListener {
    public ViewGroup                                    adView;
    public ViewGroup                                    nadView;
    public ViewGroup                                    madView;
    public WeakReference<LBaseSupportActivity>          activityRef;
    /**
     * Filled from getArguments() in onCreate, so it is null before that and whenever no arguments
     * were set.
     */
    public Bundle                                       arguments;
    public CompositeDisposable                          disposables         = new CompositeDisposable();
    public View                                         rootView;
    public Unbinder                                     butterKnifeUnbinder;
    public Unbinder                                     bindingUnbinder;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the dialog fragment, this class passes itself as the listener, so the ad
        // callbacks below run for this full-screen ad.
        if (requestCode == 2807) {
            AdsManager.showFullAd(activityRef.get(), 4, this);
        }
    }

    /**
     * The default of 0 has no layout; subclasses are expected to override it, since onCreateView
     * inflates whatever it returns.
     */
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onAdLoaded() {
        // The loaded-ad handling is left to AdLifecycleHelper, with this fragment passed in.
        AdLifecycleHelper.onAdLoaded(this);
    }

    @Override
    public void onAdDismissed() {
        // When the ad closes, the host activity dismisses its current dialog, if the fragment is
        // still added.
        dismissDialog();
        // Callback event - called on ad dismisses
    }

    @Override
    public void onAdFailed() {
        // When the ad fails, the host activity shows its ad dialog, if the fragment is still
        // added.
        showAdDialog();
    }


    @Override
    public void onAdCompleted(int code) {
        // Callback event
        if(code != 0){
            ToastUtils.showShort(R.string.abc_endless_error);
        }

    }

    @Override
    public void onAdSkipped() {
        AdLifecycleHelper.onAdSkipped(this);
    }


    public PremiumManager getPremiumManager() {
        // Returns null when the isAdded() check fails, so callers must handle a missing manager.
        if (isAdded()) {
            // activityRef is set in onAttach only for an LBaseSupportActivity host, so this relies
            // on that host type.
            return activityRef.get().getPremiumManager();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host activityRef stays null, and the forwarding helpers below would have
        // no activity to call.
        if (getActivity() instanceof LBaseSupportActivity) {
            activityRef = new WeakReference<LBaseSupportActivity>((LBaseSupportActivity) getActivity());
        }
    }

    public int getSearchMenuRes() {
        return R.menu.search;
    }

    public boolean shouldShowAds() {
        return false;
    }

    /**
     * 0 turns search off; 1 posts the query on every text change; 2 posts it only on submit.
     */
    public int getSearchMode() {
        return 0;
    }

    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        arguments = getArguments();
        if (getSearchMode() > 0) {
            setHasOptionsMenu(true);
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        if (getSearchMode() > 0) {
            if (getSearchMenuRes() != 0) {
                // Any existing search item is removed before inflating, so a menu that already
                // holds R.id.menu_search, from the host or an earlier pass, does not end up with
                // two.
                menu.removeItem(R.id.menu_search);
                inflater.inflate(getSearchMenuRes(), menu);
            }

            int searchId = R.id.menu_search;
            MenuItem item = menu.findItem(searchId);
            if (item != null) {
                final SearchView actionView = (SearchView) item.getActionView();
                final SearchView.SearchAutoComplete searchText = actionView.findViewById(R.id.search_src_text);
                searchText.setDropDownBackgroundResource(R.color.white);
                searchText.setDropDownAnchor(searchId);
                searchText.setThreshold(0);
                // Suggestions come from the shared list in MyConstants, which also collects past
                // queries when the box collapses.
                searchText.setAdapter(new ArrayAdapter<String>(activityRef.get(),
                        android.R.layout.simple_list_item_1, MyConstants.getItems()));
                searchText
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                String str = (String) parent
                                        .getItemAtPosition(position);

                                searchText.setText(String.format("%s", str));
                            }
                        });
                item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    public boolean onMenuItemActionCollapse(MenuItem arg0) {
                        // Collapsing with a non-empty query appends it to the shared list and
                        // rebuilds the adapter; a repeated query is appended again.
                        if (!StringUtils.isEmpty(actionView.getQuery())) {
                            MyConstants.getItems().add(actionView.getQuery().toString());

                            ArrayAdapter<String> adapter = (ArrayAdapter<String>) searchText
                                    .getAdapter();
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
                            EventBusHelper.post("event_search", new MessageEvent(s, LBaseFragment.this));

                        }
                        return true;
                    }


                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        if (getSearchMode() == 2) {
                            EventBusHelper.post("event_search", new MessageEvent(s, LBaseFragment.this));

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
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);

        } else {
            // reused view must be detached from its old parent
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // Fields annotated in subclasses are bound here; the ad containers in this class are not
        // annotated and are looked up below.
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        //BUS
        EventBusHelper.register(this);
        // onPrepareData runs before onPrepareView, and both run before the ad containers are
        // looked up, so inside them adView, nadView and madView may still be null or point at
        // views from an earlier creation.
        onPrepareData(savedInstanceState);
        onPrepareView(inflater, container, savedInstanceState);
        //Add Ads View
        adView = rootView.findViewById(R.id.adView);
        madView = rootView.findViewById(R.id.madView);
        nadView = rootView.findViewById(R.id.nadView);
        // register for network state changes
        NetworkUtils.registerNetworkStatusChangedListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration at the end of onCreateView, so each created view has one
        // network listener.
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        if (butterKnifeUnbinder != null) butterKnifeUnbinder.unbind();
        if (bindingUnbinder != null) bindingUnbinder.unbind();

        // A fresh container takes what the next view adds, since a disposed one disposes it at once.
        disposables.dispose();
        disposables = new CompositeDisposable();

    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Reconnecting refreshes the ads; updateAds ignores the call unless the fragment has a
        // view and is resumed and visible.
        updateAds();
    }

    @Override
    public void onDetach() {
        // Containers are emptied before super.onDetach() so ad views are released while the fields are
        // still set.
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
        // The event bus registration made in each onCreateView is removed only here.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Ads refresh here when the flag is false, the opposite of setUserVisibleHint below.
        if (!hidden) {
            updateAds();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToYou) {
        super.setUserVisibleHint(isVisibleToYou);
        if (isVisibleToYou) {
            // Only a change to visible triggers a refresh; hiding leaves the current ads in place.
            updateAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumption is the first moment the isResumed check in updateAds passes.
        updateAds();
    }

    public void dismissAllDialogs() {
        // Like the other forwarding helpers below, this does nothing while the fragment is not
        // added.
        if (isAdded()) {
            activityRef.get().dismissAllDialogs();
        }
    }

    public void dismissDialog() {
        if (isAdded()) {
            activityRef.get().dismissDialog();
        }
    }

    public void showAdDialog() {
        if (isAdded()) {
            activityRef.get().showAdDialog();
        }
    }

    public void showLoadingMessage(final int message) {
        if (isAdded()) {
            activityRef.get().showLoadingMessage(message);
        }
    }

    @SuppressLint("RestrictedApi")
    public void updateAds() {
        // Without a view there is nowhere to search for containers, so the refresh stops before
        // any lookup.
        if (rootView == null) return;
        if (!isResumed()) return;
        if (isHidden()) return;
        if (!isVisible()) return;

        //Regular
        if (adView == null) {
            // A null container is looked up again from rootView, so ads still appear when the
            // field was not set in onCreateView.
            adView = rootView.findViewById(R.id.adView);
        }
        if (adView != null) {
            AdsManager.showAdFromProvider(adView, MySetting.getInstance().ads.pages.bannerNetwork, false);
        }

        //Native
        if (nadView == null) {
            nadView = rootView.findViewById(R.id.nadView);
        }
        if (nadView != null) {
            AdsManager.showNativeAd(nadView, MySetting.getInstance().ads.pages.nativeNetwork);
        }

        //Native medium
        if (madView == null) {
            madView = rootView.findViewById(R.id.madView);
        }
        if (madView != null) {
            // The medium container uses the banner network setting, not the native one.
            AdsManager.prepareMrec(madView, MySetting.getInstance().ads.pages.bannerNetwork);
        }
    }

    public void forwardToActivity(final ActivityCommand command) {
        if (isAdded()) {
            // The command goes to the host's replaceDialog; nothing happens while the fragment is
            // not added.
            activityRef.get().replaceDialog(command);
        }
    }

    /**
     * Empty hook called from onCreateView after onPrepareData, with the same inflater, container
     * and saved state.
     */
    public void onPrepareView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

    }

    /**
     * Empty hook called from onCreateView before onPrepareView, once the view is inflated and
     * bound.
     */
    public void onPrepareData(final Bundle savedInstanceState) {

    }

}
