/*
 * Runs the app's settings screen. A nested preference fragment loads settings_main, listens for
 * changes to three toggles, and adds click handlers for two entries: clearing bookmarks after a
 * confirmation, and a dialog that picks a start and end hour for notifications. That dialog shares
 * its state with the rest of the app through PrefManager. An empty notifyBlock means no window is
 * set and "yes" means one is. The other shared values are the start and end times as 24-hour
 * "HH:mm:ss" and the two chosen spinner indexes. On opening, the dialog reads these values back to
 * restore the checkbox and spinners, and OK writes the converted times.
 */
package com.apps.tv9live.tv9liveapp;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.apps.tv9live.tv9liveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9liveapp.supportClasses.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Activity holding the settings layout. It only sets the title and handles leaving the screen
 * through the toolbar's up button or the back key.
 */
public class SettingsActivity extends AppCompatActivity {


    /**
     * Inflates activity_settings and then sets the title to the fixed text "Settings".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Settings");

    }

    /**
     * The up arrow (android.R.id.home) is handled as back navigation and reported as consumed.
     * Every other menu item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId()) {
            case android.R.id.home:
                // This calls the superclass back handling directly, not this class's onBackPressed
                // override, so the extra finish() below does not run on this path.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Back key path: runs the default back handling and then calls finish() on this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Preference screen built from settings_main. It is its own change listener for the
     * notification, sound and vibrate toggles, and sets up click handlers for the bookmark and
     * notification-timer entries.
     */
    public static class NewsPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

        TimePickerDialog   picker, picker2;

        /**
         * The three toggles are used without a null check, so their keys must exist in
         * settings_main or this throws. The clear-bookmarks and notification-timer entries are
         * null-checked and simply get no handler if absent.
         */
        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
          addPreferencesFromResource(R.xml.settings_main);
            Preference enableNotifications = findPreference(getString(R.string.show_notifications_key));
            enableNotifications.setOnPreferenceChangeListener(this);
            Preference enableSound= findPreference(getString(R.string.enable_sound_key));
            enableSound.setOnPreferenceChangeListener(this);
            Preference vibrateMode= findPreference(getString(R.string.enable_vibrate_key));
            vibrateMode.setOnPreferenceChangeListener(this);
            Preference clearBookmarks= findPreference(getString(R.string.clear_bookmarks_key));
            if(clearBookmarks != null)
            {
                // Each click builds a new Yes/No confirmation. Bookmarks are deleted only from the
                // Yes callback.
                clearBookmarks.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        AlertDialog.Builder  builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure you want to clear bookmarks?");
                        builder.setPositiveButton("Yes", (dialog, which) -> {
                            BookmarksViewModel bookmarksViewModel;
                            // The view model is looked up with the hosting activity as scope, so
                            // this gets the same BookmarksViewModel instance the activity and its
                            // other fragments share, and deleteAll runs on that.
                            bookmarksViewModel = ViewModelProviders.of(getActivity()).get(BookmarksViewModel.class);
                            bookmarksViewModel.deleteAll();
                            Toast.makeText(getActivity(), "Bookmarks Cleared", Toast.LENGTH_SHORT).show();
                        });

                        // "No" only cancels the dialog and leaves the bookmarks untouched.
                        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // Returning true marks the click as handled by this listener.
                        return true;
                    }
                });
            }
            Preference notificationTimer = findPreference(getString(R.string.enable_notification_key));
            if(notificationTimer != null)
            {
                // Each click inflates a new notification_timer dialog, restores its controls from
                // PrefManager and wires its buttons. Nothing is saved until OK, except the spinner
                // indexes and the clearing done by unchecking or Reset.
                notificationTimer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {


                        // 24 labels whose index equals the hour of the day. Index 0 is midnight
                        // and index 13 is "01:00 PM". The stored spinner positions are indexes
                        // into this array.
                        String fromTimes[] = {
                                "12:00 AM",
                                "01:00 AM",
                                "02:00 AM",
                                "03:00 AM",
                                "04:00 AM",
                                "05:00 AM",
                                "06:00 AM",
                                "07:00 AM",
                                "08:00 AM",
                                "09:00 AM",
                                "10:00 AM",
                                "11:00 AM",
                                "12:00 PM",
                                "01:00 PM",
                                "02:00 PM",
                                "03:00 PM",
                                "04:00 PM",
                                "05:00 PM",
                                "06:00 PM",
                                "07:00 PM",
                                "08:00 PM",
                                "09:00 PM",
                                "10:00 PM",
                                "11:00 PM"
                        };

                        // Same 24 hourly labels as fromTimes, used for the end of the window. The
                        // same index means the same hour in both arrays.
                        String toTimes[] = {
                                "12:00 AM",
                                "01:00 AM",
                                "02:00 AM",
                                "03:00 AM",
                                "04:00 AM",
                                "05:00 AM",
                                "06:00 AM",
                                "07:00 AM",
                                "08:00 AM",
                                "09:00 AM",
                                "10:00 AM",
                                "11:00 AM",
                                "12:00 PM",
                                "01:00 PM",
                                "02:00 PM",
                                "03:00 PM",
                                "04:00 PM",
                                "05:00 PM",
                                "06:00 PM",
                                "07:00 PM",
                                "08:00 PM",
                                "09:00 PM",
                                "10:00 PM",
                                "11:00 PM"
                        };

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogs);
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        // The layout is inflated with no parent and handed to the builder as the
                        // dialog's whole content, so every control below comes from promptsView.
                        View promptsView = inflater.inflate(R.layout.notification_timer, null);
                        alertDialogBuilder.setView(promptsView);

                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        final TextView textViewFromTime = promptsView.findViewById(R.id.txtFromTime);
                        final TextView txtSetFromTime = promptsView.findViewById(R.id.txtSetFromTime);
                        final TextView textViewToTime = promptsView.findViewById(R.id.txtToTime);
                        final TextView txtSetToTime = promptsView.findViewById(R.id.txtSetToTime);
                        final Button btnOk = promptsView.findViewById(R.id.btnOk);
                        final Button btnReset = promptsView.findViewById(R.id.btnReset);
                        final ImageView imgClose = promptsView.findViewById(R.id.imgClose);
                        final Spinner spinnerFromTime = promptsView.findViewById(R.id.spinnerFromTime);
                        final Spinner spinnerToTime = promptsView.findViewById(R.id.spinnerToTime);
                        final CheckBox checkNotify = promptsView.findViewById(R.id.checkNotify);
                        // Spinners start disabled and are re-enabled below only when a window is
                        // already stored.
                        spinnerFromTime.setEnabled(false);
                        spinnerToTime.setEnabled(false);
                        final PrefManager prefManager = new PrefManager(getActivity());
                        // An empty notifyBlock means no window is saved. Any other value (OK
                        // writes "yes") opens the dialog with the box checked and the spinners
                        // live.
                        if (prefManager.getnotifyBlock().equals("" )) {
                            checkNotify.setChecked(false);
                            spinnerFromTime.setEnabled(false);
                            spinnerToTime.setEnabled(false);

                        } else {
                            checkNotify.setChecked(true);
                            spinnerFromTime.setEnabled(true);
                            spinnerToTime.setEnabled(true);
                            btnOk.setClickable(true);
                            btnOk.setEnabled(true);
                            System.out.println(true);
                        }

                        // Reset empties notifyBlock and overwrites both stored times with "00:00
                        // AM". It leaves the stored spinner indexes alone, so the same hours are
                        // reselected next time.
                        btnReset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                prefManager.setnotifyBlock("");
                                prefManager.setstartTimeNotification("00:00 AM");
                                prefManager.setendTimeNotification("00:00 AM");
                                spinnerFromTime.setEnabled(false);
                                spinnerToTime.setEnabled(false);
                                btnOk.setEnabled(true);
                                btnOk.setClickable(true);
                                checkNotify.setChecked(false);

                            }
                        });

                        // Checking only enables the controls, and nothing is stored until OK.
                        // Unchecking clears the saved window at once, even if the dialog is then
                        // closed without pressing OK.
                        checkNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked)
                                {
                                    spinnerFromTime.setEnabled(true);
                                    spinnerToTime.setEnabled(true);
                                    btnOk.setClickable(true);
                                    btnOk.setEnabled(true);

                                }
                                else
                                {
                                    prefManager.setnotifyBlock("");
                                    prefManager.setstartTimeNotification("00:00 AM");
                                    prefManager.setendTimeNotification("00:00 AM");
                                    spinnerFromTime.setEnabled(false);
                                    spinnerToTime.setEnabled(false);

                                }
                            }
                        });

                        // Each selection shows its label in txtSetFromTime and stores the position
                        // as a decimal string. The restore block below parses that string back
                        // with Integer.parseInt.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_items,fromTimes);
                        spinnerFromTime.setAdapter(arrayAdapter);

                        spinnerFromTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                txtSetFromTime.setText(spinnerFromTime.getSelectedItem().toString());
                                prefManager.setstartTimeSpinner("" +position);


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // The end-time spinner works the same way as the start-time one, writing
                        // its position to the end-time index.
                        ArrayAdapter arrayAdapter2 = new ArrayAdapter(getActivity(),R.layout.spinner_items,toTimes);
                        spinnerToTime.setAdapter(arrayAdapter2);

                        spinnerToTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                txtSetToTime.setText(spinnerToTime.getSelectedItem().toString());
                                // Choosing an end hour is what makes OK visible.
                                btnOk.setVisibility(View.VISIBLE);
                                prefManager.setendTimeSpinner(""+ position);


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // This runs after both adapters and listeners are attached, so
                        // setSelection fires onItemSelected. That fills the two text views and
                        // rewrites the stored indexes. The stored values must be indexes from 0 to
                        // 23 into fromTimes and toTimes.
                        try{
                            int fromPosition = Integer.parseInt(prefManager.getstartTimeSpinner());
                            int toPosition = Integer.parseInt(prefManager.getendTimeSpinner());
                            spinnerFromTime.setSelection(fromPosition);
                            spinnerToTime.setSelection(toPosition);
                        }catch (NullPointerException e)
                        {

                        }
                        // OK saves a window only when the box is checked. The 12-hour labels are
                        // converted to 24-hour text and notifyBlock is set to "yes".
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (checkNotify.isChecked()) {

                                    // These parse the two label views. The dates are not used
                                    // further, but a ParseException from either one jumps to the
                                    // catch block before anything is saved.
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a", Locale.ENGLISH);

                                    try {
                                        Date date1 = sdf.parse(txtSetFromTime.getText().toString());
                                        Date date2 = sdf.parse(txtSetToTime.getText().toString());

                                        // This is a fresh PrefManager local to this block and
                                        // shadows the outer one. Both are built from the same
                                        // activity.
                                        PrefManager prefManager = new PrefManager(getActivity());
                                        // Both spinner labels use the English 12-hour "hh:mm a"
                                        // form, whatever the device's locale, and are rewritten as 24-hour "HH:mm" with ":00" appended.
                                        // For example, "01:00 PM" is stored as "13:00:00" and
                                        // "12:00 AM" as "00:00:00".
                                        SimpleDateFormat hour24Format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                                        SimpleDateFormat hour12Format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                        // The conversion reads the spinners' selected items, not
                                        // the label views, so the saved hours are whatever the
                                        // spinners show when OK is pressed.
                                        Date toDate = hour12Format.parse(spinnerToTime.getSelectedItem().toString());
                                        Date fromDate = hour12Format.parse(spinnerFromTime.getSelectedItem().toString());
                                        String startTime = hour24Format.format(fromDate);
                                        String endTime = hour24Format.format(toDate);

                                        // The seconds field is added here, giving for example
                                        // "13:00" then "13:00:00".
                                        prefManager.setstartTimeNotification(startTime + ":00");
                                        prefManager.setendTimeNotification(endTime + ":00");
                                        // Written last, after both times, so "yes" is only stored
                                        // once both times are.
                                        prefManager.setnotifyBlock("yes");

                                        Log.d("Start", startTime + endTime);
                                        Log.d("End", prefManager.getstartTimeNotification() + ":00" + prefManager.getendTimeNotification() + ":00");
                                    }
                                    catch(ParseException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    // This sits outside the try, so the dialog closes on OK even
                                    // when parsing failed and nothing was saved.
                                    alertDialog.dismiss();
                                }
                                else
                                {
                                    // By this point notifyBlock is already empty, because the box
                                    // starts unchecked only when it is empty and unchecking
                                    // empties it. This branch just resets the two times and
                                    // closes.
                                    prefManager.setstartTimeNotification("00:00 AM");
                                    prefManager.setendTimeNotification("00:00 AM");
                                    alertDialog.dismiss();


                                }

                            }
                        });
                        // The close icon dismisses without saving anything, but indexes already
                        // stored by the spinners and clearing done by unchecking remain.
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        alertDialogBuilder.setCancelable(true);
                        // With the dialog cancelable, the back key dismisses it just like the
                        // close icon does.
                        alertDialog.setCancelable(true);
                        // show alert
                        alertDialog.show();

                        // The timer dialog's click is also reported as handled.
                        return true;
                    }
                });
            }

    }


        /**
         * Each branch turns the new value into a local Boolean for the matching key. Because the
         * method always returns true, the preference library stores every change as given.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if(preference.getKey().equals(getString(R.string.show_notifications_key)))
            {
                Boolean notifications = Boolean.parseBoolean(newValue.toString());
            }
            else if (preference.getKey().equals(getString(R.string.enable_sound_key)))
            {
                Boolean notifications = Boolean.parseBoolean(newValue.toString());
            }
            else if (preference.getKey().equals(getString(R.string.enable_vibrate_key)))
            {
                Boolean vibrate = Boolean.parseBoolean(newValue.toString());
            }

            return true;
        }
    }

    private static void showCouponListDialog(TimePickerDialog picker, Context context)
    {

    }

}
