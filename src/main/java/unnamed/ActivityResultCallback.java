/*
 * Serializable callback receiving an activity result's codes and intent, or a failure.
 */
package unnamed;

import android.content.Intent;

import java.io.Serializable;

public interface ActivityResultCallback extends Serializable {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onFailure(Throwable error);
}
