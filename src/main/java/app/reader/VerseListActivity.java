/*
 * Shows verse references supplied by a subclass and lets the user edit a verse's note and color or
 * delete it through a context menu. loadList builds a MultiTypeAdapter over the items from
 * loadItems. The menu handler stores the pressed row's menu info, which editNote, saveNote and
 * deleteFavourite use to find and remove the row by position. Each change writes to BibleDatabase
 * first and, only when a row was affected, updates the list and the matching verse held by
 * BibleReader.
 */
package app.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;
import app.bible.model.BibleReader;
import app.bible.model.Verse;
import app.bible.model.VerseRef;
import app.color.dialog.ColorPickerDialog;

import com.zenlelor.android.BibleLib.view.adapter.MultiTypeAdapter;
import com.zenlelor.android.BibleLib.view.holder.ItemHolder;

import java.util.List;

@Deprecated
public abstract class VerseListActivity extends Activity
{
	protected ListView list;
	private List<VerseRef> items;

	/**
	 * Set by onContextItemSelected; its position must still match the row when the note dialog's
	 * callback reaches saveNote.
	 */
	private AdapterView.AdapterContextMenuInfo menuInfo = null;

	protected abstract int getItemLayout();

	protected abstract List<VerseRef> loadItems();

	protected abstract int getMenuId();

	/**
	 * Removes the row and unmarks the loaded verse only when the database reports a deleted row.
	 */
	private void deleteFavourite()
	{
		VerseRef ref = items.get(menuInfo.position);
		BibleDatabase db = BibleDatabase.getInstance();
		int result = db.deleteFavorite(ref.getBookId(), ref.getChapter(), ref.getVerse());
		if (result > 0) {
			items.remove(menuInfo.position);
			Verse verse = BibleReader.getInstance().getVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
			if (verse != null) verse.setMarked(false);
			refreshList();
		}
	}

	/**
	 * Needs loadList to have set the MultiTypeAdapter first.
	 */
	protected void refreshList() {
		((MultiTypeAdapter)list.getAdapter()).notifyDataSetChanged();
	}

	protected void editNote() {
		VerseRef reference = items.get(menuInfo.position);
		String verseRef = ReferenceFormatter.format(reference.getBookName(), reference.getChapter(), reference.getVerse());
		final VerseRef ref = reference;
		ColorPickerDialog pickerDialog = new ColorPickerDialog(this, verseRef, reference.getNumber(), reference.getText());
		pickerDialog.setListener(new ColorPickerDialog.ColorListener()
		{
			@Override
			public void onColorSelected(int colorIndex, String note)
			{
				saveNote(ref, colorIndex, note);
			}
		});
		pickerDialog.show();
	}

	protected void loadList() {
		items = loadItems();
		list.setAdapter(new MultiTypeAdapter(this, items, getItemLayout()));
	}

	protected void saveNote(VerseRef ref, int newColorIndex, String newNote) {
		// A color index of -1 removes the note
		if (newColorIndex == -1) {
			BibleDatabase db = BibleDatabase.getInstance();
			int result = db.deleteVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
			if (result > 0) {
				// The row is chosen by the stored menu position, not by ref.
				items.remove(menuInfo.position);
				Verse verse = BibleReader.getInstance().getVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
				if (verse != null) verse.setReference(null);
			} else return;
		} else {
			BibleDatabase db = BibleDatabase.getInstance();
			int result = db.updateVerse(ref.getBookId(), ref.getChapter(), ref.getVerse(), newNote, newColorIndex);
			// Zero affected rows returns without refreshing.
			if (result > 0) {
				ref.setValues(newColorIndex, newNote);
				Verse verse = BibleReader.getInstance().getVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
				if (verse != null) {
					VerseRef reference = verse.getReference();
					// Only a verse that already has a reference gets the new values and is pointed
					// at ref.
					if (reference != null) {
						reference.setValues(newColorIndex, newNote);
						verse.setReference(ref);
					}
				}
			} else return;
		}
		refreshList();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// A null menu info keeps the previous one.
		if (menuInfo != null) this.menuInfo = menuInfo;
		if (item.getItemId() == ViewIds.menu_edit) {
			editNote();
		} else if (item.getItemId() == ViewIds.menu_delete) {
			deleteFavourite();
		}
		// Reports the edit and delete ids as handled; other items go to the superclass.
		return item.getItemId() == ViewIds.menu_edit || item.getItemId() == ViewIds.menu_delete || super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.verse_list);
		ViewGroup group = findViewById(ViewIds.background);
		// Theme mode 0 uses the primary background color, any other value the secondary one.
		group.setBackgroundColor(getResources().getColor(BibleDatabase.getThemeMode() == 0 ? ColorIds.background_primary : ColorIds.background_secondary));
		ItemHolder.applyTheme(this);
		list = findViewById(ViewIds.ref_list);
		list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				MenuInflater inflater = getMenuInflater();
				// The menu resource comes from the subclass.
				inflater.inflate(getMenuId(), menu);
			}
		});
		loadList();
	}
}
