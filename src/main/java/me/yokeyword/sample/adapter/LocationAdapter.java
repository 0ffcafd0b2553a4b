/*
 * Shows LocationItem rows in a RecyclerView: the title, a status line derived from the item's
 * content string, an icon and a loading spinner. Content is parsed as an integer, where 0, -1 and
 * -2 are status codes and any other value is a meeting count. The first two positions are styled
 * as current location and favourites. Clicks pass the holder's adapter position to the registered
 * ItemClickListener.
 */
package me.yokeyword.sample.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.sample.model.LocationItem;
import me.yokeyword.sample.listener.ItemClickListener;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder>{

    private LayoutInflater inflater;
    private List<LocationItem> items = new ArrayList<LocationItem>();
    private ItemClickListener listener;

    public LocationItem getItem(int index){
        return items.get(index);
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger a refresh
     * afterwards.
     */
    public void setItems(List<LocationItem> items){
        this.items.clear();
        this.items.addAll(items);
    }

    public LocationAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        LocationItem item = items.get(position);
        holder.titleView.setText(item.getTitle());

        // content holds the meeting count, or a status code (0, -1, -2)
        int ct = Integer.valueOf(item.getContent());
        // Hidden first because holders are recycled; only the -1 branch turns it back on.
        holder.spinner.setVisibility(View.GONE);
        // Position 1 is the favourites row, so an empty count there gets its own message. Every
        // other row reads 0 as an uncatalogued location.
        if (ct == 0){
            holder.contentView.setText(
                    (position == 1)?
                            "Your favourite meetings will appear here"
                            : "Location not cataloged\n\nHave a meeting list? Tap here to submit");
        } else if (ct == -1){
            holder.spinner.setVisibility(View.VISIBLE);
            holder.contentView.setText("fetching meeting count...");
        } else if (ct == -2){
            holder.spinner.setVisibility(View.GONE);
            holder.contentView.setText("Cannot access location - Tap to open settings");
        }
        else {
            // Any other value is a count. For 3, position 1 reads "3 meetings in this list " and
            // position 4 reads "3 meetings / week"; a count of 1 uses the singular.
            holder.contentView.setText(
                    (position == 1)?
                            ( (ct == 1)? ct+" meeting in this list" : ct+" meetings in this list ")
                            : ( (ct == 1)? ct+" meeting / week" : ct+" meetings / week"));
        }

        // The icon is chosen by position only: 0 gets the current-location icon, 1 the red
        // favourite, and all others the placeholder.
        holder.iconView.setImageResource(
                (position == 0)?
                        R.drawable.ic_current_location :
                        ((position == 1)?  R.drawable.ic_favourite_red : R.drawable.ic_placeholder)
        );
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.item_location, parent, false);
        final LocationViewHolder holder = new LocationViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the position reflects later inserts or moves. It is passed
                // on without a check for RecyclerView.NO_POSITION.
                int pos = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(pos, v);
                }
            }
        });

        return holder;
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;
        private SpinKitView spinner;

        public LocationViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            iconView = view.findViewById(R.id.imageView1);
            spinner = view.findViewById(R.id.spin_kit);
        }
    }
}
