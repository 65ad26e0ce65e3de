/*
 * Callback told of string items added to or removed from a list.
 */
package unnamed;

import java.util.List;

public interface ListChangeListener {
  void onItemsAdded(List<String> items);
  void onItemsRemoved(List<String> items);
}
