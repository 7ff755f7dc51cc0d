/*
 * Picks its list from two intent extras: "position" chooses the kind, and "fromList" chooses
 * between one of OptionsActivity's static lists and a backup file at "restore_path". That file is
 * parsed here or by Util. The chosen list goes to ListViewAdapter, which calls back into this
 * screen. onSelect() turns the header button into a backup button, onItemClick flips one item's
 * forBackup flag, and onSelect(int) shows a count in the heading. In select mode, pressing that
 * button hands the whole list to Util's backup method for the kind and then resets the screen
 * through setToDefault; back does the same reset before it can leave.
 */
package com.cynetix.backuprestore.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cynetix.backuprestore.Adapters.ListViewAdapter;
import com.cynetix.backuprestore.Model.CallLogsModel;
import com.cynetix.backuprestore.Model.ContactModel;
import com.cynetix.backuprestore.Model.EventModel;
import com.cynetix.backuprestore.Model.SmsModel;
import com.cynetix.backuprestore.Model.SuperModel;
import com.cynetix.backuprestore.R;
import com.cynetix.backuprestore.Utils.HelperResizer;
import com.cynetix.backuprestore.Utils.OnItemSelect;
import com.cynetix.backuprestore.Utils.Util;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's items of one kind ("fromList" "list"), where a long press starts selecting
 * items for a backup, or the items inside one backup file ("preview"), which only shows them.
 */
public class ListViewActivity extends AppCompatActivity implements ListViewAdapter.OnItemHold,
        ListViewAdapter.InSelectMode, OnItemSelect {
    private ImageView back, sort;
    private TextView heading;
    private RecyclerView recyclerView;
    /**
     * Holds either OptionsActivity's own list object or a freshly parsed one. In the first case,
     * flags set here are seen through OptionsActivity's field too.
     */
    private List<? extends SuperModel> list;
    /**
     * Set only by onSelect() and cleared only by setToDefault. It decides whether the header
     * button backs up and whether back closes the screen.
     */
    private boolean inMultiSelectMode;
    /**
     * A missing extra gives 0, which leads to the "All Backup" heading and an empty list.
     */
    private int position;
    private FrameLayout adContainerView;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        // 1 contacts, 2 messages, 3 call logs, 4 calendar, as in OptionsActivity.
        position = getIntent().getIntExtra("position", 0);
        boolean fromList = "list".equals(getIntent().getStringExtra("fromList"));
        heading = findViewById(R.id.title_header);
        back = findViewById(R.id.back_header);
        sort = findViewById(R.id.sort_header);
        recyclerView = findViewById(R.id.list_view_recycle);
        loadBanner();
        // getheightandwidth must run before setSize, which scales by the stored screen size. On a
        // 720 px wide screen the back icon becomes 26*720/1080 = 17 by 42*720/1080 = 28 px.
        HelperResizer.getheightandwidth(this);
        HelperResizer.FS(this);
        HelperResizer.setSize(back, 26, 42, true);
        HelperResizer.setSize(findViewById(R.id.no_rec), 842, 671, true);
        heading.setText(getKindName());
        findViewById(R.id.vwBack).setOnClickListener(view -> onBackPressed());
        back.setOnClickListener(view -> onBackPressed());
        // Outside select mode a tap does nothing. Inside it, the backup is written before
        // setToDefault clears the flags that mark the chosen items.
        sort.setOnClickListener(view -> {
            if (inMultiSelectMode) {
                backupSelected();
                setToDefault();
            }
        });

        // Any "fromList" other than "list", a missing extra included, reads the backup file
        // instead.
        list = fromList ? getPhoneItems() : getBackupItems(getIntent().getStringExtra("restore_path"));
        findViewById(R.id.no_rec).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // A full Backup from OptionsActivity leaves every flag of the shared lists set.
        Util.setForAll(list, false);
        // fromList tells the adapter which of the two uses, listing phone items or previewing a
        // file, this list serves.
        recyclerView.setAdapter(new ListViewAdapter(list, this, fromList));
    }

    private String getKindName() {
        switch (position) {
            case 1:
                return "Contacts";
            case 2:
                return "Messages";
            case 3:
                return "Call Logs";
            case 4:
                return "Calender";
            default:
                return "All Backup";
        }
    }

    private List<? extends SuperModel> getPhoneItems() {
        switch (position) {
            case 1:
                return OptionsActivity.contactModels;
            case 2:
                return OptionsActivity.smsModels;
            case 3:
                return OptionsActivity.logsModels;
            case 4:
                return OptionsActivity.eventModels;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * For position 4, Util.parseCalendar returns a list of parts, and only its second part, the
     * events, is shown. An unknown position gives an empty list.
     */
    private List<? extends SuperModel> getBackupItems(String path) {
        switch (position) {
            case 1:
                return parseVcf(path);
            case 2:
                return Util.parseSms(path);
            case 3:
                return Util.parseCallLogs(path);
            case 4:
                // The file's calendars come first and its events second; an unreadable file gives
                // fewer parts.
                List<Object> calendar = Util.parseCalendar(path);
                if (calendar.size() > 1) {
                    @SuppressWarnings("unchecked")
                    List<EventModel> events = (List<EventModel>) calendar.get(1);
                    return events;
                }
                return new ArrayList<>();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * One ContactModel for each card of the file, with the card's name (FN) and first number (TEL).
     */
    private List<ContactModel> parseVcf(String path) {
        List<ContactModel> contacts = new ArrayList<>();
        // Name and number carry only within one card: both reset at END:VCARD, and only the first
        // TEL line counts, so a card with two numbers keeps the first. A card without FN or TEL
        // gets null there. After a read error, the cards read so far are returned. For example,
        // "TEL;CELL:555 0101" gives "555 0101", the text after the first colon.
        String name = null, number = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("FN")) {
                    name = line.substring(line.indexOf(':') + 1);
                } else if (line.startsWith("TEL") && number == null) {
                    number = line.substring(line.indexOf(':') + 1);
                } else if (line.startsWith("END:VCARD")) {
                    contacts.add(new ContactModel(name, number, null, null));
                    name = null;
                    number = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * Each file name ends in the current time in ms, so successive backups get distinct names. The
     * casts match because list was built in the same position's branch. For position 4, the
     * calendar backup gets an empty calendar list and only the events.
     */
    @SuppressWarnings("unchecked")
    private void backupSelected() {
        switch (position) {
            case 1:
                Util.backupContact(this, "Contact_bk_" + System.currentTimeMillis(), (List<ContactModel>) list);
                break;
            case 2:
                Util.backupSms(this, "Sms_bk_" + System.currentTimeMillis(), (List<SmsModel>) list);
                break;
            case 3:
                Util.backupCallLogs(this, "logs_bk_" + System.currentTimeMillis(), (List<CallLogsModel>) list);
                break;
            case 4:
                Util.backUpCalender(this, "Cal_bk_" + System.currentTimeMillis(), new ArrayList<>(), (List<EventModel>) list);
                break;
        }
    }

    /**
     * Leaves select mode: flags cleared, and a new adapter, since the adapter keeps its own count.
     */
    private void setToDefault() {
        inMultiSelectMode = false;
        Util.setForAll(list, false);
        heading.setText(getKindName());
        sort.setImageResource(R.drawable.ic_round_sort_24);
        recyclerView.setAdapter(new ListViewAdapter(list, this, true));
    }

    @Override
    public void onBackPressed() {
        // A first back press leaves select mode, and only a second one closes the screen.
        if (inMultiSelectMode) {
            setToDefault();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSelect() {
        inMultiSelectMode = true;
        sort.setImageResource(R.drawable.ic_baseline_backup_24);
    }

    @Override
    public void onItemClick(int pos, boolean forBackup) {
        // forBackup is the state the row showed, so the item gets the opposite. notifyItemChanged
        // then redraws only that row.
        list.get(pos).setForBackup(!forBackup);
        recyclerView.getAdapter().notifyItemChanged(pos);
    }

    @Override
    public void onSelect(int size) {
        // The count stays in the heading until setToDefault puts the kind name back.
        heading.setText(String.valueOf(size));
    }

    private void loadBanner() {
        adContainerView = findViewById(R.id.adviewcontainer);
        adView = new AdView(this);
        adView.setAdUnitId(SplashScreen.banner_listview);
        adContainerView.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The adaptive banner takes the screen width in dp; for example, 1080 px at density 3
        // gives 360 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        adView.setAdSize(adSize);
        // The ad frame is set to the banner's height, converted back from dp to px, so the layout
        // reserves that space before the ad loads.
        findViewById(R.id.layADs).getLayoutParams().height = (int) SelectRestoreFile.convertDpToPixel(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
