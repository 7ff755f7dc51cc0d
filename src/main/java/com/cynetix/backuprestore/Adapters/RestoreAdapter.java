/*
 * Lists backup files by name and hands the tapped File to the OnRestoreFileClick listener.
 */
package com.cynetix.backuprestore.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetix.backuprestore.R;

import java.io.File;
import java.util.List;

public class RestoreAdapter extends RecyclerView.Adapter<RestoreAdapter.RestoreViewHolder> {
    private final List<File> files;
    private final OnRestoreFileClick onRestoreFileClick;

    public RestoreAdapter(List<File> files, OnRestoreFileClick onRestoreFileClick) {
        this.files = files;
        this.onRestoreFileClick = onRestoreFileClick;
    }

    @NonNull
    @Override
    public RestoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RestoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.restore_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RestoreViewHolder holder, int position) {
        holder.bind(files.get(position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public interface OnRestoreFileClick {
        void onRestoreFileClick(File file);
    }

    protected class RestoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView fileName;

        public RestoreViewHolder(@NonNull View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.restore_file_name);
        }

        public void bind(File file) {
            fileName.setText(file.getName());
            // The lambda captures the File from bind time, so the listener receives the file
            // object itself rather than a position that could change.
            itemView.setOnClickListener(v -> onRestoreFileClick.onRestoreFileClick(file));
        }
    }
}
