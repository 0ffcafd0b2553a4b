/*
 * Lists menu strings with at most one row highlighted. setSelected records the chosen index in
 * selectedMap and selectedPosition. onBindViewHolder draws a marked row with a visible line, white
 * background and accent text, and the rest with the app background and black text. setItems
 * creates selectedMap, so it must run before setSelected or any bind. Clicks only report the
 * position, and the listener decides whether to call setSelected.
 */
package me.yokeyword.sample.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.sample.listener.ItemClickListener;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder>{

    private LayoutInflater inflater;
    private List<String> items = new ArrayList<String>();
    private ItemClickListener listener;
    private int selectedPosition = -1; // None at start
    /**
     * Maps a row index to its selected flag. Missing keys read as false, so a fresh map shows
     * every row unselected.
     */
    private SparseBooleanArray selectedMap;
    private Context context;

    public void setSelected(int index){
        // setItems must have run first, since it creates selectedMap. The previous row is
        // cleared, the new one marked, and both are redrawn.
        if(selectedPosition > -1) {
            selectedMap.put(selectedPosition, false);
            notifyItemChanged(selectedPosition);
        }
        selectedMap.put(index, true);
        // Redraws every row, which covers both the row cleared above and the newly marked one.
        notifyDataSetChanged();
        selectedPosition = index;
    }

    public void setItems(List<String> items){
        this.items.clear();
        this.items.addAll(items);
        // A new map drops all marks, though selectedPosition keeps its old index until the next
        // setSelected. The size is only an initial capacity.
        selectedMap = new SparseBooleanArray(this.items.size());
    }

    public MenuAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {

        // Both branches set all three properties so a recycled holder never keeps the look of its
        // previous row.
        if (!selectedMap.get(position)) {
            holder.lineView.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.color.bg_app);
            holder.nameView.setTextColor(Color.BLACK);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

        holder.nameView.setText(items.get(position));
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        final MenuViewHolder holder = new MenuViewHolder(view);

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

    class MenuViewHolder extends RecyclerView.ViewHolder {
        View lineView;
        TextView nameView;

        public MenuViewHolder(View view) {
            super(view);
            lineView = view.findViewById(R.id.view_line);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
