/*
 * Contract for an object that supplies HostedFragment instances by key and attaches or detaches
 * them.
 */
package unnamed;

public interface FragmentHost {

    HostedFragment obtainFragment(HostedFragment.Key fragmentId);

    void detach(HostedFragment fragment);

    void attach(HostedFragment fragment);
}
