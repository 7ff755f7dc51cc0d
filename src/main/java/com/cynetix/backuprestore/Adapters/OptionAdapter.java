/*
 * Shows a list of options, each with an image, a name and a description, and reports a tapped
 * row's position through OnOptionClick. A single time-stamp in the adapter drops any tap that
 * comes within one second of the last accepted tap.
 */
package com.cynetix.backuprestore.Adapters;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.Model.OptionModel;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    private final List<OptionModel> list;
    private final OnOptionClick onOptionClick;

    public OptionAdapter(List<OptionModel> list, OnOptionClick onOptionClick) {
        this.list = list;
        this.onOptionClick = onOptionClick;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.options_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        OptionModel option = list.get(position);
        holder.bind(option.getIcon(), option.getName(), option.getDesc());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnOptionClick {
        void onOptionClick(int pos);
    }

    protected class OptionViewHolder extends RecyclerView.ViewHolder {
        private final TextView optionName;
        private final TextView optionDes;
        private final ImageView optionImg;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            optionName = itemView.findViewById(R.id.txt_opt);
            optionDes = itemView.findViewById(R.id.des_opt);
            optionImg = itemView.findViewById(R.id.img_opt);

            HelperResizer.getheightandwidth(itemView.getContext());
            HelperResizer.setSize(optionImg, 905, 209, true);
        }

        public void bind(int icon, String name, String desc) {
            // icon is a drawable resource id, set directly on the ImageView.
            optionImg.setImageResource(icon);
            optionName.setText(name);
            optionDes.setText(desc);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // To avoid app fast clicking
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                        return;
                    }
                    // The time-stamp is updated only for accepted taps. Example: taps at 5000 ms
                    // and 5600 ms run the first and drop the second, and a tap at 6100 ms runs
                    // again.
                    lastClickTime = SystemClock.elapsedRealtime();
                    // getAdapterPosition gives the row's position at the time of the tap, not at
                    // bind time.
                    onOptionClick.onOptionClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * One field for the whole adapter, so a tap on any row blocks taps on every other row for one
     * second.
     */
    private long lastClickTime = 0;
}
