/*
 * Shows a list of plain strings, one title per row, in a RecyclerView and reports taps to an
 * ItemClickListener by adapter position. It keeps its own copy of the list, filled through
 * setItems.
 */
package me.yokeyword.sample.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.sample.listener.ItemClickListener;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.PagerViewHolder>{

    private LayoutInflater inflater;
    private List<String> items = new ArrayList<String>();
    private ItemClickListener listener;

    /**
     * The passed list is copied, so later changes to the caller's list show only after another
     * setItems.
     */
    public void setItems(List<String> items){
        this.items.clear();
        this.items.addAll(items);
        // Unlike the menu, meeting and location adapters, this setItems redraws the list itself,
        // so callers need no extra notify call.
        notifyDataSetChanged();
    }

    public PagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(PagerViewHolder holder, int position) {
        String item = items.get(position);

        holder.titleView.setText(item);

    }

    /**
     * Can be set or replaced at any time, since the click handler reads this field on each tap. A
     * null listener makes taps do nothing.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PagerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.item_pager, parent, false);
        final PagerViewHolder holder = new PagerViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(pos, v);
                }
            }
        });

        return holder;
    }

    class PagerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public PagerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
        }
    }
}
