/*
 * Callback that passes the position of a selected item to whoever implements onSelect.
 */
package com.cynetix.backuprestore.Utils;

public interface OnItemSelect {
    void onSelect(int position);
}
