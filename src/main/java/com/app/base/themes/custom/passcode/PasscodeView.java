/*
 * A PIN pad that keeps the typed digits in passcode and tells every registered listener of each
 * change. Its own indicator is the first listener, so the dots track the pad; listeners added
 * later, such as a lock screen, get the same calls and receive the finished PIN on confirm.
 */
package com.app.base.themes.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.app.base.themes.custom.IndicatorView;
import com.applock.fingerprint.protector.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PasscodeTheme;
import unnamed.PasswordListener;

/**
 * The PIN pad: the digit keys add a digit, the cancel key takes the last one back and the confirm
 * key hands a PIN of at least four digits to the listeners. Its indicator follows the input.
 */
public class PasscodeView extends LinearLayout {
    public ImageView mImgCancel;
    public ImageView mImgConfirm;
    public ImageView[] mImgNumbers;
    public IndicatorView indicator;
    /**
     * Called in the order added; setOnPasswordListener does not skip a listener already present,
     * so adding one twice gives two calls per event.
     */
    public ArrayList<PasswordListener> listeners = new ArrayList<>();
    public String passcode = "";

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_passcode_view, this, true);
        ButterKnife.bind(this);
        indicator = findViewById(R.id.password_indicator);
        listeners.add(indicator);
        // On an empty PIN the cancel key still notifies listeners, with length 0.
        mImgCancel.setOnClickListener(v -> setPasscode(passcode.isEmpty() ? "" : passcode.substring(0, passcode.length() - 1)));
        mImgConfirm.setOnClickListener(v -> {
            // For example "123" is ignored, while "1234" goes to each listener, and the pad is not
            // cleared here.
            if (passcode.length() < 4) return;
            for (PasswordListener listener : listeners) listener.onPasswordEntered(passcode);
        });
    }

    /**
     * A digit key was tapped.
     */
    public void onClick(View view) {
        if (passcode.isEmpty()) {
            // Only the first digit of a fresh entry announces the start of input.
            for (PasswordListener listener : listeners) listener.onInputStarted();
        }
        // The digit is the tapped key's position in mImgNumbers: the key at index 7 appends "7".
        setPasscode(passcode + Arrays.asList(mImgNumbers).indexOf(view));
    }

    public final void setPasscode(String passcode) {
        this.passcode = passcode;
        for (PasswordListener listener : listeners) listener.onInputChanged(passcode.length());
    }

    public void setOnPasswordListener(PasswordListener listener) {
        listeners.add(listener);
    }

    public void reset() {
        setPasscode("");
    }

    public void setTheme(PasscodeTheme theme) {
        for (int i = 0; i < 10; i++) {
            mImgNumbers[i].setImageResource(theme.numberKeys[i]);
        }
        // The theme's key images use indices 0 to 9 for the digits and 10 for cancel, so
        // numberKeys needs at least eleven entries.
        mImgCancel.setImageResource(theme.numberKeys[10]);
        indicator.setTheme(theme);
    }
}
