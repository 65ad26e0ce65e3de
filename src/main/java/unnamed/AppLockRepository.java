/*
 * Declares find, list, save and delete of AppLockEntry records keyed by package name.
 */
package unnamed;

import java.util.List;

public interface AppLockRepository {

    AppLockEntry findEntry(String packageName);

    List<String> getLockedPackages();

    void saveEntry(AppLockEntry entry);

    void deleteEntry(String packageName);
}
