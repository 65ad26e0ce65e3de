/*
 * Loads a compound button's drawable and tint from XML attributes and reapplies the stored tint
 * list and mode to the button drawable. The setters record a value, mark it as set and apply it at
 * once. applyButtonTint replaces the button drawable with a tinted wrapper. onSetButtonDrawable
 * reapplies the tint after a drawable change, but skips the call that follows each apply.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.applock.fingerprint.protector.R;

/**
 * Helper class used to tint compound buttons.
 */
public class CompoundButtonTintHelper {
    public final CompoundButton button;

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * These flags separate "never set" from an explicit null, so applyButtonTint touches only the
     * properties that were set.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;

    public boolean skipNextApply;

    public CompoundButtonTintHelper(CompoundButton button) {
        this.button = button;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = button.getContext();
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.CompoundButton, defStyleAttr, 0);

        ViewCompat.saveAttributeDataForStyleable(button,
                button.getContext(), R.styleable.CompoundButton, attrs, a.getWrappedTypeArray(),
                defStyleAttr, 0);

        try {
            boolean buttonCompatSet = false;
            // The buttonCompat resource wins. The framework android:button attribute is read only
            // when buttonCompat is absent, resolves to 0 or throws NotFoundException.
            if (a.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                // First try the compat button resource
                final int resourceId = a.getResourceId(
                        R.styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    try {
                        button.setButtonDrawable(
                                AppCompatResources.getDrawable(button.getContext(), resourceId));
                        buttonCompatSet = true;
                    } catch (Resources.NotFoundException ignored) {}
                }
            }

            if (!buttonCompatSet && a.hasValue(R.styleable.CompoundButton_android_button)) {
                // Fall back to the framework button attribute
                final int resourceId = a.getResourceId(
                        R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    button.setButtonDrawable(
                            AppCompatResources.getDrawable(button.getContext(), resourceId));
                }
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(button, a.getColorStateList(
                        R.styleable.CompoundButton_buttonTint));
            }
            // A missing or unknown mode value (default -1) makes parseTintMode return the null
            // default.
            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                CompoundButtonCompat.setButtonTintMode(button, DrawableUtils.parseTintMode(
                        a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // The typed array is recycled even when reading throws.
            a.recycle();
        }
    }

    public void setButtonTintList(ColorStateList tintList) {
        buttonTintList = tintList;
        hasButtonTint = true;

        applyButtonTint();
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        buttonTintMode = tintMode;
        hasButtonTintMode = true;

        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);

        // Without a drawable, or with neither tint property set, the button is left untouched.
        if (buttonDrawable != null && (hasButtonTint || hasButtonTintMode)) {
            // mutate() gives the wrapped drawable its own state, so tinting it does not change
            // other drawables loaded from the same resource.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (hasButtonTint) {
                DrawableCompat.setTintList(buttonDrawable, buttonTintList);
            }
            if (hasButtonTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, buttonTintMode);
            }
            // The new wrapper copies the button's current state, so a stateful tint shows the
            // right color before the next state change.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(button.getDrawableState());
            }
            button.setButtonDrawable(buttonDrawable);
        }
    }

    /**
     * The drawable's intrinsic width is added only before API 17. For example, width 100 with a
     * 32px drawable gives 132 there, while later versions return 100.
     */
    public int addButtonWidth(int width) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
            if (buttonDrawable != null) {
                width += buttonDrawable.getIntrinsicWidth();
            }
        }
        return width;
    }

    public void onSetButtonDrawable() {
        // Calls alternate. One call applies the tint and sets the flag; the next, such as one
        // caused by applyButtonTint's own setButtonDrawable, only clears it.
        if (skipNextApply) {
            skipNextApply = false;
            return;
        }

        skipNextApply = true;
        applyButtonTint();
    }
}
