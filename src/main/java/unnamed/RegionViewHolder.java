/*
 * Holds a region row's root view, which the adapter gives the click listener, and the name
 * TextView that onBindViewHolder fills.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.R;

/**
 * One region row (layout region_item): its name with the dialing code.
 */
public class RegionViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView nameView;

    public RegionViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        nameView = itemView.findViewById(R.id.region_name);
    }

    /**
     * The position in the adapter that bound this holder, or -1 (RecyclerView.NO_POSITION) when it
     * has none, which the click handler skips.
     */
    public int getItemPosition() {
        return getBindingAdapterPosition();
    }
}
