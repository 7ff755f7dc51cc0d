/*
 * Binds each Contact of the given list to one contact_row. onCreateViewHolder inflates a row, and
 * its holder looks up the two text views once per row. onBindViewHolder then fills those views for
 * each position as rows are recycled. The adapter keeps the list object it is given, so changes
 * made to it elsewhere appear once the adapter is notified.
 */
package com.cynetix.backuprestore.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.Model.Contact;
import com.cynetix.backuprestore.R;

import java.util.List;

/**
 * Lists contacts, one contact_row each with its name and number.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    private final List<Contact> contacts;

    public ContactAdapter(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        Contact contact = contacts.get(position);
        holder.name.setText(contact.getName());
        holder.number.setText(contact.getNumber());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size on every call.
        return contacts.size();
    }

    protected static class ContactViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView number;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contact_name);
            number = itemView.findViewById(R.id.contact_num);
        }
    }
}
