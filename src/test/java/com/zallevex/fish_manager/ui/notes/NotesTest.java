/*
 * Robolectric tests of the notes screens: CreateNoteActivity saves a title and message,
 * NoteListActivity lists them, and HomeActivity's drawer opens that list. The tests type into the
 * form and press save, count the stored notes through TipAdapter, and read the list's rows after
 * forcing a layout. They cover required-field checks, search over note text, and editing or
 * deleting a note through a row's options menu.
 */
package com.zallevex.fish_manager.ui.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.TipAdapter;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * The intent decides the mode: a fresh one creates a note, while one taken from the list's
     * edit action saves over that note. The form is returned so callers can check isFinishing().
     */
    private static CreateNoteActivity saveNote(Intent intent, String title, String message) {
        CreateNoteActivity form = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.title)).setText(title);
        ((EditText) form.findViewById(R.id.message)).setText(message);
        shadowOf(form).clickMenuItem(R.id.menu_save);
        return form;
    }

    private static CreateNoteActivity saveNote(String title, String message) {
        return saveNote(new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class), title, message);
    }

    /** The text of one view of each row the list shows. */
    private static List<String> rows(NoteListActivity list, int viewId) {
        // The RecyclerView only creates child views once it is measured and laid out, so it is
        // given a fixed 1080×1920 size first. Only rows that fit in that area are read.
        RecyclerView recycler = list.findViewById(R.id.name_recycler_view);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    private static int noteCount() {
        try (Cursor cursor = TipAdapter.getInstance().fetchAllRecords()) {
            return cursor.getCount();
        }
    }

    @Test
    public void drawerOpensTheListOfNotesUnderTheirTitlesAndSearchFiltersIt() {
        assertTrue(saveNote("Pond feeding", "Feed pond 2 twice").isFinishing());
        saveNote("Water check", "Test the pond's pH");
        assertEquals(2, noteCount());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notes, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NoteListActivity.class.getName(), started.getComponent().getClassName());
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, started).setup().get();

        List<String> titles = rows(list, R.id.title);
        assertEquals(2, titles.size());
        assertTrue(titles.contains("Pond feeding") && titles.contains("Water check"));
        // The date is expected as a day of one or two digits, a word, a comma and a four-digit
        // year.
        assertTrue(rows(list, R.id.date_time).get(0).matches("\\d{1,2} \\S+, \\d{4}"));

        Ui.idle();
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        // "pond's" appears only in the Water check message ("Feed pond 2 twice" lacks the
        // apostrophe), so search matches message text as well as titles.
        search.setQuery("pond's", false);
        assertEquals(List.of("Water check"), rows(list, R.id.title));
    }

    @Test
    public void aNoteWithoutTitleIsRefused() {
        // An empty title sets an error on the title field and shows the fill-required toast;
        // nothing is stored.
        CreateNoteActivity form = saveNote("", "Some text");
        assertEquals(form.getString(R.string.title_fill_required), ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) form.findViewById(R.id.title)).getError());
        assertFalse(form.isFinishing());
        assertEquals(0, noteCount());
    }

    @Test
    public void aNoteWithoutMessageOrWithABlankTitleIsRefused() {
        // An empty message and a title of spaces alone are both refused; the count of 0 shows
        // neither was saved.
        assertFalse(saveNote("Nets", "").isFinishing());
        assertFalse(saveNote("   ", "Mend the nets").isFinishing());
        assertEquals(0, noteCount());
    }

    /** Opens the row's ⋮ menu and picks one of its items. */
    private static void pickFromRowMenu(NoteListActivity list, int itemId) {
        // Laying out the rows first makes child 0 exist; only the first row is ever acted on.
        rows(list, R.id.title);
        RecyclerView recycler = list.findViewById(R.id.name_recycler_view);
        View row = recycler.getChildAt(0);
        row.findViewById(R.id.options_menu).performClick();
        // A menu item from a fresh inflation of note_context_menu is passed straight to the row
        // holder's onMenuItemClick, which acts on that item's id.
        PopupMenu menu = new PopupMenu(list, row);
        menu.inflate(R.menu.note_context_menu);
        ((NotesRecyclerAdapter.ItemViewHolder) recycler.getChildViewHolder(row))
                .onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void editAndDeleteANoteFromItsRowMenu() {
        saveNote("Nets", "Mend the nets");
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();

        pickFromRowMenu(list, R.id.show_note);
        // The edit action starts its activity through the application, so the intent is taken from
        // the application's shadow.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreateNoteActivity form = Robolectric.buildActivity(CreateNoteActivity.class, edit).setup().get();
        assertEquals("Nets", ((EditText) form.findViewById(R.id.title)).getText().toString());
        // Saving again with the edit intent updates the same note; the rebuilt list shows one row
        // with the new title and message.
        saveNote(edit, "Nets and cages", "Mend both");
        list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        assertEquals(List.of("Nets and cages"), rows(list, R.id.title));
        assertEquals(List.of("Mend both"), rows(list, R.id.message));

        pickFromRowMenu(list, R.id.delete);
        // The delete asks for confirmation; after confirming, the note table is empty.
        Ui.confirm();
        assertEquals(0, noteCount());
    }
}
