/*
 * Checks that a WebFragment whose view is destroyed by detach and rebuilt by attach still has a
 * live disposables container, so a subscription added afterwards is not disposed at once.
 */
package com.google.android.utils.base;

import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CompositeDisposable;

@RunWith(RobolectricTestRunner.class)
public class LBaseFragmentTest {

    @Test
    public void aFragmentWhoseViewIsMadeAgainKeepsWhatItSubscribes() {
        FragmentManager fragments = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
        WebFragment web = new WebFragment();
        fragments.beginTransaction().add(android.R.id.content, web).commitNow();
        // commitNow runs each transaction synchronously, so the view has been torn down and
        // rebuilt before the subscription is added.
        fragments.beginTransaction().detach(web).commitNow();
        fragments.beginTransaction().attach(web).commitNow();

        CompositeDisposable subscription = new CompositeDisposable();
        web.disposables.add(subscription);
        assertFalse(subscription.isDisposed());
    }
}
