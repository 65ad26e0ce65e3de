package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A fragment that a FragmentHost supplies, attaches and detaches.
 */
public abstract class HostedFragment extends Fragment {

    /**
     * Names one fragment that a FragmentHost supplies.
     */
    public interface Key {
    }
}
