/*
 * Binds a PasscodeView to the views in its inflated layout using ButterKnife helpers. The
 * constructor looks up the cancel and confirm images. It gives each of the ten digit views a
 * debouncing click listener that forwards to the view's onClick. It also collects the same ten
 * digit views into the mImgNumbers array. unbind undoes all of this: it clears the target's
 * fields, removes every digit listener and drops the stored references. It may run only once,
 * because the cleared target makes a second call throw.
 */
package com.app.base.themes.custom.passcode;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.applock.fingerprint.protector.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PasscodeView_ViewBinding implements Unbinder {
    /**
     * The view being bound. unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    public PasscodeView target;
    /**
     * The digit views are kept here only so unbind can detach their click listeners. The target
     * itself gets them through mImgNumbers.
     */
    public View number0View;
    public View number1View;
    public View number2View;
    public View number3View;
    public View number4View;
    public View number5View;
    public View number6View;
    public View number7View;
    public View number8View;
    public View number9View;

    /**
     * view is the root searched for each id. Every lookup here is a required one, so a missing id
     * makes binding fail at once. The quoted string names the field or method in that failure
     * message.
     */
    public PasscodeView_ViewBinding(final PasscodeView passcodeView, View view) {
        this.target = passcodeView;
        passcodeView.mImgCancel = Utils.findRequiredViewAsType(view, R.id.img_passcode_view_cancel, "field 'mImgCancel'", ImageView.class);
        passcodeView.mImgConfirm = Utils.findRequiredViewAsType(view, R.id.img_passcode_view_confirm, "field 'mImgConfirm'", ImageView.class);
        View number0 = Utils.findRequiredView(view, R.id.img_passcode_view_number_0, "method 'onClick'");
        this.number0View = number0;
        // The debouncing listener ignores a click that arrives too soon after one it has just
        // handled, so a quick burst of taps on a digit gives a single onClick.
        number0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every digit forwards the clicked view itself, so PasscodeView.onClick has to
                // tell digits apart by the view it receives.
                passcodeView.onClick(view);
            }
        });
        View number1 = Utils.findRequiredView(view, R.id.img_passcode_view_number_1, "method 'onClick'");
        this.number1View = number1;
        number1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number2 = Utils.findRequiredView(view, R.id.img_passcode_view_number_2, "method 'onClick'");
        this.number2View = number2;
        number2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number3 = Utils.findRequiredView(view, R.id.img_passcode_view_number_3, "method 'onClick'");
        this.number3View = number3;
        number3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number4 = Utils.findRequiredView(view, R.id.img_passcode_view_number_4, "method 'onClick'");
        this.number4View = number4;
        number4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number5 = Utils.findRequiredView(view, R.id.img_passcode_view_number_5, "method 'onClick'");
        this.number5View = number5;
        number5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number6 = Utils.findRequiredView(view, R.id.img_passcode_view_number_6, "method 'onClick'");
        this.number6View = number6;
        number6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number7 = Utils.findRequiredView(view, R.id.img_passcode_view_number_7, "method 'onClick'");
        this.number7View = number7;
        number7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number8 = Utils.findRequiredView(view, R.id.img_passcode_view_number_8, "method 'onClick'");
        this.number8View = number8;
        number8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });
        View number9 = Utils.findRequiredView(view, R.id.img_passcode_view_number_9, "method 'onClick'");
        this.number9View = number9;
        number9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                passcodeView.onClick(view);
            }
        });

        // The array order follows the ids 0 through 9, so index i holds digit i.
        // arrayFilteringNull drops null entries, but because every lookup here is required, all
        // ten are present.
        passcodeView.mImgNumbers = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(view, R.id.img_passcode_view_number_0, "field " +
                "'mImgNumbers'", ImageView.class), Utils.findRequiredViewAsType
                (view, R.id.img_passcode_view_number_1, "field 'mImgNumbers'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.img_passcode_view_number_2, "field 'mImgNumbers'",
                        ImageView.class), Utils.findRequiredViewAsType(view, R.id.img_passcode_view_number_3,
                "field 'mImgNumbers'", ImageView.class), Utils.findRequiredViewAsType(view, R.id
                .img_passcode_view_number_4, "field 'mImgNumbers'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.img_passcode_view_number_5, "field 'mImgNumbers'",
                        ImageView.class), Utils.findRequiredViewAsType(view, R.id.img_passcode_view_number_6,
                "field 'mImgNumbers'", ImageView.class), Utils.findRequiredViewAsType(view, R.id
                .img_passcode_view_number_7, "field 'mImgNumbers'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.img_passcode_view_number_8, "field 'mImgNumbers'",
                        ImageView.class), Utils.findRequiredViewAsType(view, R.id.img_passcode_view_number_9,
                "field 'mImgNumbers'", ImageView.class)});
    }

    @Override
    public void unbind() {
        PasscodeView passcodeView = this.target;
        // A null target means unbind has already run, so a second call throws instead of silently
        // passing.
        if (passcodeView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the target's fields lets it drop its references to views of a layout that may be
        // discarded.
        passcodeView.mImgCancel = null;
        passcodeView.mImgConfirm = null;
        passcodeView.mImgNumbers = null;
        // Removing the listener releases the anonymous listener's reference to the passcode view.
        // Nulling the field then releases this binding's reference to the digit view. The same two
        // steps repeat for each digit.
        this.number0View.setOnClickListener(null);
        this.number0View = null;
        this.number1View.setOnClickListener(null);
        this.number1View = null;
        this.number2View.setOnClickListener(null);
        this.number2View = null;
        this.number3View.setOnClickListener(null);
        this.number3View = null;
        this.number4View.setOnClickListener(null);
        this.number4View = null;
        this.number5View.setOnClickListener(null);
        this.number5View = null;
        this.number6View.setOnClickListener(null);
        this.number6View = null;
        this.number7View.setOnClickListener(null);
        this.number7View = null;
        this.number8View.setOnClickListener(null);
        this.number8View = null;
        this.number9View.setOnClickListener(null);
        this.number9View = null;
    }
}
