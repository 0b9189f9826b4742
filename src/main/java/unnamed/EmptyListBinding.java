/*
 * Holds the root FrameLayout of a list layout together with its EmptyView and RecyclerView, built
 * through inflate() or bind().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.widget.EmptyView;

public final class EmptyListBinding {
   public final EmptyView emptyView;
   public final FrameLayout root;
   public final RecyclerView recyclerView;

   public EmptyListBinding(FrameLayout root, EmptyView emptyView, RecyclerView recyclerView) {
      this.root = root;
      this.emptyView = emptyView;
      this.recyclerView = recyclerView;
   }

   /**
    * Looks up emptyView and then recyclerView, recording each id before its lookup, so the
    * exception names the first view that is missing. The view passed in becomes the root and must
    * be a FrameLayout.
    */
   public static EmptyListBinding bind(View view) {
      int id = R.id.emptyView;
      EmptyView emptyView = (EmptyView)ViewFinder.findChildViewById(view, R.id.emptyView);
      if (emptyView != null) {
         id = R.id.recyclerView;
         RecyclerView recyclerView = (RecyclerView)ViewFinder.findChildViewById(view, R.id.recyclerView);
         if (recyclerView != null) {
            return new EmptyListBinding((FrameLayout)view, emptyView, recyclerView);
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static EmptyListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching and adds the view to parent only when asked, so parent must be
      // non-null when attachToParent is true.
      View view = inflater.inflate(R.layout.us_empty_list, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public FrameLayout getRoot() {
      return this.root;
   }
}
