/*
 * Binds Meeting objects into list rows showing title, content, time, extra info, serial and
 * distance, hiding the distance and extra-info views when they carry nothing. Rows flagged as
 * today are tinted by comparing their time of day with the current time through
 * AppUtils.isTimeAfterNow. As in the other adapters, setItems replaces the list without notifying,
 * and clicks forward the adapter position to the ItemClickListener.
 */
package me.yokeyword.sample.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.sample.config.AppUtils;
import me.yokeyword.sample.model.Meeting;
import me.yokeyword.sample.listener.ItemClickListener;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.MeetingViewHolder>{

    private LayoutInflater inflater;
    private List<Meeting> items = new ArrayList<Meeting>();
    private ItemClickListener listener;
    public Meeting getItem(int index){
        return items.get(index);
    }

    public void setItems(List<Meeting> items){
        this.items.clear();
        this.items.addAll(items);
    }

    public MeetingAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(MeetingViewHolder holder, int position) {
        Meeting item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.contentView.setText(item.getContent());
        holder.timeView.setText(item.getTime());
        holder.extraInfoView.setText(item.getExtraInfo());
        holder.serialView.setText("# "+ item.getSerial());

        // "-1" means no distance is known
        if (item.getDistance().equals("-1")) {
            // Only the exact string "-1" hides the distance. Any other text, including an empty
            // one, is shown as is.
            holder.distanceView.setText(item.getExtraInfo());
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setText(item.getDistance());
            holder.distanceView.setVisibility(View.VISIBLE);
        }

        // An empty extra-info string hides its view. Visibility is set in both branches because a
        // recycled holder keeps whatever the last bind left.
        if (item.getExtraInfo().length() == 0) {
            holder.extraInfoView.setVisibility(View.GONE);
        } else {
            holder.extraInfoView.setVisibility(View.VISIBLE);
        }

        // Reset to white before the today check so that a recycled row tinted earlier does not
        // keep the tint.
        holder.itemView.setBackgroundColor(Color.WHITE);
        if(item.getTodayFlag() == 1){

            // With todayFlag 1, a time still ahead stays white, while one already reached, or one
            // not in HH:mm, is tinted light cyan. At 17:00, "18:30" stays white and "09:00" turns
            // cyan.
            boolean isAfterNow = AppUtils.isTimeAfterNow(item.getTime());
            if(isAfterNow){
                holder.itemView.setBackgroundColor(Color.WHITE);

            }else{
                holder.itemView.setBackgroundResource(R.color.light_cyan);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MeetingViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.item_meetings, parent, false);
        final MeetingViewHolder holder = new MeetingViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created, so
                // it follows later changes to the list.
                int pos = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(pos, v);
                }
            }
        });

        return holder;
    }

    class MeetingViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView serialView;
        private TextView timeView;
        private TextView distanceView;
        private TextView extraInfoView;

        public MeetingViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            timeView = view.findViewById(R.id.tv_Time);
            distanceView = view.findViewById(R.id.tv_Distance);
            extraInfoView = view.findViewById(R.id.tv_ExtraInfo);
            serialView = view.findViewById(R.id.tv_Serial);
        }
    }
}
