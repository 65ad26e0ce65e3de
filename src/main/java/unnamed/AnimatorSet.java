/*
 * Groups ViewPropertyAnimatorCompat animators so they share one duration, interpolator and
 * listener, and start or cancel together. Configuration calls are ignored while the set is
 * started. start() copies the shared settings onto each animator and, when a listener is set,
 * routes every animator's callbacks through adapterListener. That adapter reports one start for
 * the whole group and one end after as many end callbacks as there are animators. It then clears
 * the started flag so the set can be configured and started again.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimatorSet {
  public final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList();
  public Interpolator interpolator;
  /**
   * -1 marks the duration as unset; start() applies only values of zero or more.
   */
  public long duration = -1L;
  public ViewPropertyAnimatorListener listener;
  public boolean started;
  public final ViewPropertyAnimatorListenerAdapter adapterListener = new ViewPropertyAnimatorListenerAdapter() {
    public boolean started = false;
    // Counts end callbacks in the current run; with three animators the listener's onAnimationEnd
    // fires on the third.
    public int endCount = 0;

    @Override
    public void onAnimationEnd(View v) {
      ++this.endCount;
      if (this.endCount == AnimatorSet.this.animators.size()) {
        if (AnimatorSet.this.listener != null) {
          AnimatorSet.this.listener.onAnimationEnd(null);
        }

        // Resets both the adapter counters and the outer started flag, but keeps the animators
        // list, so a later start() runs the same animators again.
        this.resetState();
      }

    }

    public void resetState() {
      this.endCount = 0;
      this.started = false;
      AnimatorSet.this.reset();
    }

    @Override
    public void onAnimationStart(View view) {
      // Only the first animator to start triggers the listener, so the group reports a single
      // start.
      if (!this.started) {
        this.started = true;
        if (AnimatorSet.this.listener != null) {
          AnimatorSet.this.listener.onAnimationStart(null);
        }

      }
    }
  };

  public AnimatorSet() {
  }

  public void cancel() {
    if (this.started) {
      Iterator<ViewPropertyAnimatorCompat> iterator = this.animators.iterator();

      while(iterator.hasNext()) {
        ViewPropertyAnimatorCompat animator = iterator.next();
        animator.cancel();
      }

      this.started = false;
    }
  }

  public void reset() {
    this.started = false;
  }

  public AnimatorSet play(ViewPropertyAnimatorCompat animator) {
    if (!this.started) {
      this.animators.add(animator);
    }

    return this;
  }

  public AnimatorSet playSequentially(ViewPropertyAnimatorCompat animator1, ViewPropertyAnimatorCompat animator2) {
    this.animators.add(animator1);
    // animator2 waits until animator1 ends: a start delay of 100 and a duration of 300 give a
    // delay of 400. The values are read now, so a duration applied later by start() does not
    // change this delay.
    animator2.setStartDelay(animator1.getStartDelay() + animator1.getDuration());
    this.animators.add(animator2);
    return this;
  }

  public AnimatorSet setDuration(long duration) {
    if (!this.started) {
      this.duration = duration;
    }

    return this;
  }

  public AnimatorSet setInterpolator(Interpolator interpolator) {
    if (!this.started) {
      this.interpolator = interpolator;
    }

    return this;
  }

  public AnimatorSet setListener(ViewPropertyAnimatorListener listener) {
    if (!this.started) {
      this.listener = listener;
    }

    return this;
  }

  public void start() {
    if (!this.started) {
      Iterator<ViewPropertyAnimatorCompat> iterator = this.animators.iterator();

      while(iterator.hasNext()) {
        ViewPropertyAnimatorCompat animator = iterator.next();
        if (this.duration >= 0L) {
          animator.setDuration(this.duration);
        }

        if (this.interpolator != null) {
          animator.setInterpolator(this.interpolator);
        }

        if (this.listener != null) {
          animator.setListener(this.adapterListener);
        }

        animator.start();
      }

      this.started = true;
    }
  }
}
