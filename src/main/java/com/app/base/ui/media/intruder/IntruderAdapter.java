/*
 * Recycler adapter that shows intruder photos with a selection mode. A long press selects a row.
 * Once any row is selected, taps toggle rows instead of opening them, and a row's checkbox is
 * visible only while its position is in the selected set. Selection changes and plain taps both go
 * to one SelectionListener, so the host can show or hide its actions. Selection is stored as
 * positions into items, which is why replacing the items clears it first.
 */
package com.app.base.ui.media.intruder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.MyUtils;

import java.util.HashSet;
import java.util.Vector;

import unnamed.MediaItem;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.ViewHolder> {

   /**
    * Replaced, not copied, by setItems, so the adapter reads the caller's vector directly.
    */
   public Vector<MediaItem> items = new Vector<>();
   public SelectionListener listener;
   /**
    * Holds row indexes rather than items, so they are only meaningful for the current items list.
    */
   public HashSet<Integer> selectedPositions = new HashSet<>();

   /**
    * Changes only the set and the listener; the caller must redraw the row, as both click handlers
    * do with notifyItemChanged. Adding a position that is already selected leaves the set as it
    * was but still notifies the listener.
    */
   public void selectItem(final int pos) {
      selectedPositions.add(pos);
      if (listener != null) {
         listener.onSelectionChanged();
      }
   }

   public void clearSelection() {
      selectedPositions.clear();
      if (listener != null) {
         listener.onSelectionChanged();
      }
      // A full refresh is needed because any number of rows may be showing a checkbox.
      notifyDataSetChanged();
   }

   public HashSet<Integer> getSelectedPositions() {
      return selectedPositions;
   }

   public boolean hasSelection() {
      return !selectedPositions.isEmpty();
   }

   @Override
   public void onBindViewHolder(ViewHolder viewHolder, final int position) {
      MyUtils.loadImage(items.get(position).getPath(), viewHolder.imageView);
      // Both lambdas capture the position this row was bound at and pass that index to the
      // holder's handlers.
      viewHolder.itemView.setOnClickListener(view -> viewHolder.onItemClick(position));
      viewHolder.itemView.setOnLongClickListener(view -> {
         viewHolder.onItemLongClick(position);
         return true;
      });
      // The checkbox is the only visual sign of selection; GONE also removes its space from the
      // row.
      viewHolder.checkbox.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_intruder_image, viewGroup, false));
   }

   public void deselectItem(final int pos) {
      // HashSet has no remove(int), so pos is boxed and removed as a value, never treated as an
      // index.
      selectedPositions.remove(pos);
      if (listener != null) {
         listener.onSelectionChanged();
      }
   }

   public void setListener(SelectionListener selectionListener) {
      listener = selectionListener;
   }

   public void setItems(Vector<MediaItem> images) {
      // Clearing first drops positions that would point into the old list, and tells the listener
      // the selection is now empty.
      clearSelection();
      items = images;
      notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   public class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(com.google.android.utils.R.id.checkbox)
      public CheckBox checkbox;
      @BindView(R.id.imageView)
      public ImageView imageView;

      public ViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }

      public void onItemClick(int pos) {
         // While a selection is active a tap toggles the item, otherwise it opens the image
         if (IntruderAdapter.this.hasSelection()) {
            if (!IntruderAdapter.this.selectedPositions.contains(pos)) {
               IntruderAdapter.this.selectItem(pos);
            } else {
               IntruderAdapter.this.deselectItem(pos);
            }
            // Only the tapped row is redrawn; the listener, not the adapter, reacts to the
            // selection becoming empty.
            IntruderAdapter.this.notifyItemChanged(pos);
            return;
         }

         if (IntruderAdapter.this.listener != null) {
            IntruderAdapter.this.listener.onItemClick(pos);
         }
      }

      /**
       * Always selects, even when already selected, so a long press is how selection mode starts.
       */
      public void onItemLongClick(int pos) {
         IntruderAdapter.this.selectItem(pos);
         IntruderAdapter.this.notifyItemChanged(pos);
      }
   }

   public interface SelectionListener {

      void onItemClick(int pos);

      void onSelectionChanged();
   }
}
