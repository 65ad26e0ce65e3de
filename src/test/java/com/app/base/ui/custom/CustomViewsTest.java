/*
 * Exercises three custom views on a bare Robolectric activity. The empty recycler view swaps
 * visibility with its empty view as the adapter's item count changes. The back button layout
 * passes key presses on to a listener at most once per 200 ms. The custom button reads its text
 * and background from XML attributes and dims when disabled. Rows is a minimal adapter whose list
 * the test edits before sending change notifications.
 */
package com.app.base.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applock.fingerprint.protector.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * A plain activity supplies the context and theme the views are built with.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void emptyRecyclerViewSwapsWithItsEmptyViewAsItemsComeAndGo() {
        EmptyRecyclerView list = new EmptyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        View empty = new View(activity);
        list.setEmptyView(empty);
        Rows rows = new Rows();
        list.setAdapter(rows);
        // With zero items, right after setAdapter and before any notification, the empty view
        // shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        rows.items.add("a");
        // The insert notification alone makes the list recheck its count, so the two views swap.
        rows.notifyItemInserted(0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        rows.items.clear();
        rows.notifyItemRemoved(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void backButtonLayoutHandsBackToItsListenerOncePer200Ms() throws InterruptedException {
        BackButtonRelativeLayout layout = new BackButtonRelativeLayout(activity);
        int[] presses = {0};
        layout.setBackButtonListener(() -> presses[0]++);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Sleeps past 200 ms before the first press so it falls outside any earlier window.
        Thread.sleep(250);

        // Both presses are consumed, but the second comes within 200 ms and does not reach the
        // listener, so the count stays 1.
        assertTrue(layout.dispatchKeyEvent(back));
        assertTrue(layout.dispatchKeyEvent(back));
        assertEquals(1, presses[0]);
        // Another 250 ms moves past the window, so the next press counts again.
        Thread.sleep(250);
        layout.dispatchKeyEvent(back);
        assertEquals(2, presses[0]);
    }

    @Test
    public void customButtonTakesItsTextAndBackgroundFromXmlAndDimsWhenDisabled() {
        // Builds the XML attributes in code; the colour is given as a resource reference, which
        // the button's container shows as a ColorDrawable.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonText, "Unlock")
                .addAttribute(R.attr.buttonBackground, "@color/colorAccent")
                .build();
        CustomButton button = new CustomButton(activity, attrs);
        TextView content = button.findViewById(R.id.tv_custom_button_content);
        assertEquals("Unlock", content.getText().toString());
        ColorDrawable background = (ColorDrawable) button.findViewById(R.id.layout_custom_button_container).getBackground();
        assertEquals(activity.getColor(R.color.colorAccent), background.getColor());

        button.setEnabled(false);
        assertFalse(button.isEnabled());
        // Disabled, the button shows at alpha 0.3; enabling it restores full alpha 1.
        assertEquals(0.3f, button.getAlpha(), 0.001f);
        button.setEnabled(true);
        assertEquals(1f, button.getAlpha(), 0.001f);
    }

    /**
     * Adapter backed by a plain list: callers change items and then notify, and getItemCount
     * reports the list size.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass, because ViewHolder is abstract; the rows need no content.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
