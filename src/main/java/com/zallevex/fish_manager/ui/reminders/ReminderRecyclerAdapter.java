/*
 * Binds reminder rows from a cursor into card views and handles each card's edit and delete
 * actions. Only the uid is read from each list row. The full reminder is then reloaded through
 * ReminderAdapter and built into a model for display. The options icon opens a popup whose choice
 * comes back to the holder, which calls editReminder or requestDelete with its stored id. Deletion
 * goes through a confirmation dialog whose listeners reach back into this adapter for the store,
 * the alarm receiver and the activity, so activity must be assigned before any menu is opened.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.CursorRecyclerAdapter;
import app.model.ReminderModel;
import app.util.FormHelper;

import lib.text.drawable.LetterDrawable;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.ReminderAdapter;
import com.zallevex.fish_manager.ui.reminders.alarm.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class ReminderRecyclerAdapter extends CursorRecyclerAdapter<ReminderRecyclerAdapter.ItemViewHolder> {
    /**
     * Shared reminder store, used for lookups, model building, converting between id and uid, and
     * deletion through DeleteConfirmListener.
     */
    ReminderAdapter reminderAdapter = ReminderAdapter.getInstance();
    /**
     * The constructor does not set this. The popup menu, the delete dialog and the dialog styling
     * all read it, so the owner must assign it first.
     */
    public ReminderListActivity activity;
    /**
     * Used only through DeleteConfirmListener, to cancel the alarm of a deleted reminder.
     */
    AlarmReceiver alarmHelper = new AlarmReceiver();

    public ReminderRecyclerAdapter(Cursor cursor) {
        super(cursor);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_reminder, parent, false);

        return new ItemViewHolder(itemView);
    }
    /**
     * Overwritten on every bind, so it holds the uid of the row bound most recently, not of any
     * particular card; each holder keeps its own reminderId instead.
     */
    public String uid;
    @Override
    public void bindCursor(final ItemViewHolder holder, Cursor cursor) {
        uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        final LetterDrawable drawable;
        final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        String titleInitial = null;

        // The row is reloaded by uid. A null cursor means the reminder no longer exists, and the
        // card is then hidden instead of shown stale.
        Cursor tCursor = reminderAdapter.getReminder(uid);
        if (tCursor != null) {
            // Visibility is reset here because a recycled view may have been hidden for an earlier
            // missing row.
            holder.itemView.setVisibility(View.VISIBLE);
            ReminderModel item = reminderAdapter.buildModelInstance(tCursor);
            // The detail cursor is closed as soon as the model is built, and nothing below reads
            // from it.
            FormHelper.closeCursor(tCursor);
            if (!FormHelper.isBlank(item.getTitle())) {
                // The thumbnail letter is the title's first character upper-cased, e.g. title
                // "tilapia" gives "T"; a blank title falls back to "A".
                titleInitial = item.getTitle().substring(0, 1).toUpperCase();
            } else {
                titleInitial = "A";
            }
            // Starts at the current time, but it is formatted only in the branches where a fire
            // time is set.
            Calendar  mCalendar = Calendar.getInstance();
            // a timestamp of 0 means no fire time has been scheduled yet
            if (item.getNextFireTime()!= 0L) {
                mCalendar.setTimeInMillis(item.getNextFireTime());
            }
            drawable = LetterDrawable.builder().build(titleInitial, getHighlightColor());
            // The numeric id is stored on the holder so that menu actions act on this card,
            // whatever uid was bound last.
            holder.reminderId = reminderAdapter.getID(uid);
            holder.thumbnailImage.setImageDrawable(drawable);
            holder.title.setText(item.getTitle());
            holder.message.setText(item.getMessage());

            holder.repeatInfo.setText(item.getMessage());
            // Repeat is stored as text, so only the exact string "true" counts as repeating.
            if (item.getRepeat().equals("true")) {
                // For example, repeat number "2" and type "Day" give "Every 2 Day(s)".
                holder.repeatInfo.setText("Every "+item.getRepeatNo()+" "+item.getRepeatType()+"(s)");
                if (item.getNextFireTime()!=0L) {
                    holder.dateTime.setText("Next Fire: ");
                    holder.nextFire.setText(sdf.format(mCalendar.getTime()));
                } else{
                    holder.dateTime.setText("Start Date: ");
                    // With no fire time yet, the date and time are joined with one space and shown
                    // under the start label.
                    holder.nextFire.setText(item.getDate()+" "+item.getTime());
                }
            } else {
                holder.repeatInfo.setText("No Repeat");
                if (item.getNextFireTime()!=0L) {
                    holder.dateTime.setText("Fires On: ");
                    holder.nextFire.setText(sdf.format(mCalendar.getTime()));
                } else{
                    holder.dateTime.setText("Fire Date: ");
                    holder.nextFire.setText(item.getDate()+" "+item.getTime());
                }
            }
        }else{
            holder.itemView.setVisibility(View.GONE);
        }
    }
    /**
     * Holds one card's views and its reminder id, and receives that card's popup menu clicks.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.thumbnail_image)
        ImageView thumbnailImage;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.repeat_info)
        TextView repeatInfo;
        @BindView(R.id.date_time)
        TextView dateTime;
        @BindView(R.id.next_fire)
        TextView nextFire;
        @BindView(R.id.message)
        TextView message;

        /**
         * Set in bindCursor; the menu actions turn it back into a uid before loading the reminder.
         */
        long reminderId;

        @BindView(R.id.options_menu)
        ImageView optionsMenu;

        public ItemViewHolder(View view) {
            super(view);
            // Binding must run before the next line, because optionsMenu stays null until it is
            // bound; requireNonNull fails fast if the layout lacks that view.
            ButterKnife.bind(this, view);
            Objects.requireNonNull(optionsMenu).setOnClickListener(new ItemMenuClickListener(this, ReminderRecyclerAdapter.this));
        }
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true to mark the click handled; any other item returns false so the menu can
            // pass it on.
            switch (menuItem.getItemId()) {
                case (R.id.show_note):
                    editReminder(reminderId);
                    return true;
                case (R.id.delete):
                    requestDelete(reminderId);
                    return true;
                default:
                    return false;
            }
        }

    }
    /**
     * Converts the id to a uid and checks that the reminder still exists before opening the edit
     * screen with that uid as the reminderUid extra. If it is gone, the method shows a toast and
     * stops.
     */
    public void editReminder(long reminderId) {
        String id = reminderAdapter.getUID(reminderId);
        Cursor cursor = reminderAdapter.getReminder(id);
        if (cursor == null) {
            FormHelper.showToast("No longer exists!");
            return;
        }

        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
        // start an activity from it.
        Context context = WalletApplication.getContext();
        Intent createReminder = new Intent(context, CreateReminderActivity.class);
        createReminder.putExtra("reminderUid", id);
        createReminder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(createReminder);
        // The cursor only proves the reminder exists, so it is closed after the launch.
        FormHelper.closeCursor(cursor);
    }

    /**
     * Shows the confirmation dialog only when the reminder still exists. A missing reminder is
     * ignored with no message, unlike in editReminder.
     */
    public void requestDelete(long reminderId) {
        String id = reminderAdapter.getUID(reminderId);
        Cursor cursor = reminderAdapter.getReminder(id);
        if (cursor != null) {
            showDeleteDialog(id, reminderId);
            FormHelper.closeCursor(cursor);
        }
    }

    private void showDeleteDialog(final String uid, final long reminderId) {
        // A dialog needs an activity window, so the activity is used here and not the application
        // context; it must be set before this runs.
        final Context context = activity;
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(context.getString(R.string.title_delete_reminder));
        b.setMessage(context.getString(R.string.message_delete_reminder));
        // With cancelable set, back dismisses the dialog with no change, the same as the cancel
        // button.
        b.setCancelable(true);

        // The delete listener gets both keys: the uid to remove the record and the numeric id to
        // cancel the alarm.
        b.setPositiveButton(R.string.delete, new DeleteConfirmListener(this, uid, context, reminderId));
        b.setNegativeButton(R.string.cancel_add, new CancelDialogListener(this));

        AlertDialog dialog = b.create();
        dialog.setOnShowListener(new DialogStyleListener(this));
        dialog.show();
    }

    /**
     * Parses the same fixed hex color string on every call, and every thumbnail letter is drawn
     * with it.
     */
    public int getHighlightColor() {
        return Color.parseColor("#FFAB00");
    }
}
