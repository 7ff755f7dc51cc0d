/*
 * Shows contacts, call logs, SMS messages and calendar events in one RecyclerView list row layout,
 * choosing a bind overload from each item's model type. In multi-select mode, a row whose item is
 * marked for backup shows a check mark instead of its kind's icon. When performClicks is true, a
 * long press turns on multi-select mode and tells the host through InSelectMode. After that, a
 * tap, or any further long press, passes the position and flag to OnItemHold, moves the selected
 * count by one and reports it through OnItemSelect. The constructor's context serves as all three
 * listeners.
 */
package com.cynetix.backuprestore.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynetix.backuprestore.Model.CallLogsModel;
import com.cynetix.backuprestore.Model.ContactModel;
import com.cynetix.backuprestore.Model.EventModel;
import com.cynetix.backuprestore.Model.SmsModel;
import com.cynetix.backuprestore.Model.SuperModel;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.OnItemSelect;
import com.cynetix.backuprestore.Utils.Util;

import java.util.List;

public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.ListViewHolder> {
    private final List<? extends SuperModel> list;
    private final boolean performClicks;
    private final OnItemHold onItemHold;
    private final OnItemSelect onItemSelect;
    private final InSelectMode inSelectMode;
    private boolean isInMultiSelectMode = false;
    private int numberOfSelected = 0;
    /**
     * Holds the position bound last. The bind overloads read it to pick the icon, which is correct
     * only because onBindViewHolder sets it just before calling bind.
     */
    int pos;

    /**
     * The context must implement OnItemHold, OnItemSelect and InSelectMode, or one of the casts
     * throws ClassCastException.
     */
    public ListViewAdapter(List<? extends SuperModel> list, Context context, boolean performClicks) {
        this.list = list;
        this.onItemHold = ((OnItemHold) context);
        this.onItemSelect = ((OnItemSelect) context);
        this.inSelectMode = ((InSelectMode) context);

        this.performClicks = performClicks;
    }

    public void setInMultiSelectMode(boolean inMultiSelectMode) {
        isInMultiSelectMode = inMultiSelectMode;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int pos) {
        SuperModel item = list.get(pos);
        this.pos = pos;
        switch (item.getModelType()) {
            case Contact:
                ContactModel contact = (ContactModel) item;
                holder.bind(contact.getName(), contact.getPhoneNumber(), contact.isForBackup());
                break;
            case CallLog:
                CallLogsModel callLog = (CallLogsModel) item;
                holder.bind(callLog.getName(), callLog.getCallDayTime(), callLog.getCallDuration(), callLog.getNumber(), callLog.isForBackup());
                break;
            case Sms:
                SmsModel sms = (SmsModel) item;
                holder.bind(sms.getAddress(), sms.getBody(), sms.getDate(), sms.isForBackup());
                break;
            case Event:
                EventModel event = (EventModel) item;
                // Events reuse the contact overload with title and start date. bind then tells
                // them apart through the item type at the field pos.
                holder.bind(event.getTitle(), event.getdStart(), event.isForBackup());
                break;
        }

        // The lambda captures the parameter pos, which hides the field, and the item itself, so a
        // tap reports the position from bind time. Taps do nothing outside multi-select mode or
        // when performClicks is false.
        holder.itemView.setOnClickListener(v -> {
            if (performClicks) {
                if (isInMultiSelectMode) {
                    onItemHold.onItemClick(pos, item.isForBackup());
                    // isForBackup is read after onItemClick returns, so the count rises if the
                    // item is marked for backup at that point and falls otherwise. Example: 4
                    // selected, and the host marks the tapped item, so the count becomes 5.
                    numberOfSelected = item.isForBackup() ? ++numberOfSelected : --numberOfSelected;
                    onItemSelect.onSelect(numberOfSelected);
                }
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (performClicks) {
                // A long press enters multi-select mode and then counts the pressed row in the
                // same way as a tap. This adapter does not redraw rows here.
                setInMultiSelectMode(true);
                inSelectMode.onSelect();
                onItemHold.onItemClick(pos, item.isForBackup());
                numberOfSelected = item.isForBackup() ? ++numberOfSelected : --numberOfSelected;
                onItemSelect.onSelect(numberOfSelected);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected class ListViewHolder extends RecyclerView.ViewHolder {
        TextView itemName, itemDes, itemDate;
        ImageView itemIcon, box;
        ConstraintLayout main;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            itemDes = itemView.findViewById(R.id.item_des);
            itemDate = itemView.findViewById(R.id.item_date);
            itemIcon = itemView.findViewById(R.id.item_icon);

            box = itemView.findViewById(R.id.imgContactSideBox);
            main = itemView.findViewById(R.id.mainContactView);

            HelperResizer.setSize(itemIcon, 100, 114, true);
            HelperResizer.setSize(main, 978, 191, true);
            HelperResizer.setSize(box, 759, 148, true);
        }

        /**
         * Serves contact and event rows. A selected row in multi-select mode returns right after
         * showing the check, so no later Glide load can replace it.
         */
        public void bind(String name, String des, boolean forBackup) {
            itemName.setText(name);
            itemDes.setText(des);
            if (!isInMultiSelectMode) {
                // "?" stands in for a missing or empty name; the result bitmap is discarded, so
                // only the computation happens.
                textToBitmap(name == null || name.isEmpty() ? "?" : name.substring(0, 1));
            } else {
                if (forBackup) {
                    showCheck();
                    return;
                } else {
                    textToBitmap(name == null || name.isEmpty() ? "?" : name.substring(0, 1));
                }
            }
            // Event rows get the calendar icon and contact rows the user icon, both loaded at
            // 100x100 pixels.
            if (list.get(pos).getModelType().equals(SuperModel.Type.Event)) {
                Glide.with(itemView.getContext()).asBitmap()
                        .load(R.drawable.ic_calendar)
                        .placeholder(R.drawable.ic_calendar)
                        .override(100, 100)
                        .into(itemIcon);
            } else {
                Glide.with(itemView.getContext()).asBitmap()
                        .load(R.drawable.contact_user_ic)
                        .placeholder(R.drawable.contact_user_ic)
                        .override(100, 100)
                        .into(itemIcon);
            }
        }

        /**
         * Serves call-log rows. A null or blank name shows the number and uses its first three
         * characters, only when it has at least three. Example: name "  " and number "5551234"
         * give the text "555".
         */
        public void bind(String name, String des, Integer duration, String numbers, boolean forBackup) {
            if (name != null) {
                // Empty or whitespace-only names fall back to the number.
                if (name.trim().isEmpty()) {
                    itemName.setText(numbers);
                    if (numbers != null && numbers.length() >= 3) textToBitmap(numbers.substring(0, 3));
                } else {
                    itemName.setText(name);
                    if (name.length() >= 1) textToBitmap(name.substring(0, 1));
                }
            } else {
                itemName.setText(numbers);
                if (numbers != null && numbers.length() >= 3) textToBitmap(numbers.substring(0, 3));
            }

            itemDes.setText(des);
            // String.valueOf on a null Integer yields the text "null" rather than throwing.
            itemDate.setText(String.valueOf(duration));

            if (isInMultiSelectMode)
                if (forBackup) {
                    showCheck();
                    return;
                }

            // Call-log rows use the calendar icon unless the check mark was shown above.
            Glide.with(itemView.getContext()).asBitmap()
                    .load(R.drawable.ic_calendar)
                    .placeholder(R.drawable.ic_calendar)
                    .override(100, 100)
                    .into(itemIcon);
        }

        /**
         * Serves SMS rows, with the address as the name and the date formatted by Util.getDate. A
         * null or empty address uses "?".
         */
        public void bind(String name, String des, long date, boolean forBackup) {
            itemName.setText(name);
            itemDes.setText(des);
            itemDate.setText(Util.getDate(date));
            if (!isInMultiSelectMode) {
                if (name != null && name.length() >= 1) {
                    textToBitmap(name.substring(0, 1));
                } else {
                    textToBitmap("?");
                }
            } else {
                if (forBackup) {
                    showCheck();
                    return;
                } else {
                    if (name != null && name.length() >= 1) {
                        textToBitmap(name.substring(0, 1));
                    } else {
                        textToBitmap("?");
                    }
                }
            }
            Glide.with(itemView.getContext()).asBitmap()
                    .load(R.drawable.ic_msg)
                    .placeholder(R.drawable.ic_msg)
                    .override(100, 100)
                    .into(itemIcon);
        }

        /**
         * A row selected for backup shows the check mark in place of its kind's icon, and no
         * earlier icon load may still replace it.
         */
        private void showCheck() {
            Glide.with(itemView.getContext()).clear(itemIcon);
            itemIcon.setImageBitmap(getBitmapFromVector(itemView.getContext(), R.drawable.ic_round_check_circle_24));
        }

        /**
         * Draws white text, size 100, on black. The bitmap is exactly as wide as the measured text
         * and as tall as ascent plus descent, with the baseline placed at the ascent so nothing is
         * clipped. Callers pass one or three characters, never an empty string, so the width stays
         * above zero.
         */
        private Bitmap textToBitmap(String text) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(100);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            float baseline = -paint.ascent();
            int width = (int) paint.measureText(text);
            int height = (int) (baseline + paint.descent());
            Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            canvas.drawColor(Color.parseColor("#FF000000"));
            canvas.drawText(text, 0, baseline, paint);
            return image;
        }

        /**
         * Makes a square bitmap with the drawable's larger intrinsic side and draws it at its
         * intrinsic size in the top-left corner. Example: 24x32 gives a 32x32 bitmap with an 8 px
         * empty strip on the right. The drawable needs a positive intrinsic size.
         */
        private Bitmap getBitmapFromVector(Context context, int drawableId) {
            final Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap bitmap;
            if (width < height) {
                bitmap = Bitmap.createBitmap(height, height,
                        Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(width, width,
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * onItemClick receives the position and the item's flag as read before the call. The adapter
     * expects the host to have updated the flag by the time the call returns.
     */
    public interface OnItemHold {
        void onItemClick(int pos, boolean forBackup);
    }

    /**
     * Called on each long press that enters multi-select mode, before the row is reported.
     */
    public interface InSelectMode {
        void onSelect();
    }
}
