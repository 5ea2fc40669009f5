/*
 * Shows verse references supplied by a subclass inside a fragment and lets the user edit a verse's
 * note and color, or remove its favorite record, from a context menu, logging analytics events
 * along the way. loadList puts the items from loadItems into a MultiTypeAdapter, and refreshList
 * later relies on that adapter type. The context menu handler acts only on rows of this fragment's
 * list and stores their menu info, whose position editNote, saveNote and deleteBookmark use to
 * find the row. Database writes come first; the list and the verse held by BibleReader change only
 * when a row was affected.
 */
package app.reader;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.bible.db.BibleDatabase;
import app.bible.db.ReferenceFormatter;
import app.bible.model.BibleReader;
import app.bible.model.Screen;
import app.bible.model.Verse;
import app.bible.model.VerseRef;
import app.color.dialog.ColorPickerDialog;
import app.manager.AdsServiceManager;

import com.zenlelor.android.BibleLib.view.adapter.MultiTypeAdapter;
import com.zenlelor.android.BibleLib.view.holder.ItemHolder;

import java.util.List;

public abstract class VerseListFragment extends BaseFragment
{
	protected ListView list;
	private List<VerseRef> items;
	/**
	 * Set only for menus raised from this fragment's list, and read later by the dialog callback.
	 */
	private AdapterView.AdapterContextMenuInfo menuInfo = null;

	public VerseListFragment() {
		super(LayoutIds.verse_list);
	}

	protected abstract int getItemLayout();

	protected abstract List<VerseRef> loadItems();

	protected abstract int getMenuId();

	/**
	 * Deletes the favorite record; on success removes the row, unmarks the loaded verse, refreshes
	 * and logs a remove event.
	 */
	private void deleteBookmark()
	{
		Screen contentType = getContentType();
		VerseRef ref = items.get(menuInfo.position);
		BibleDatabase db = BibleDatabase.getInstance();
		int result = db.deleteFavorite(ref.getBookId(), ref.getChapter(), ref.getVerse());
		if (result > 0) {
			items.remove(menuInfo.position);
			Verse verse = BibleReader.getInstance().getVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
			if (verse != null) verse.setMarked(false);
			refreshList();
			AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("favourite", "action", "remove");
		}
	}

	@Override
	protected String getTitle()
	{
		return requireContext().getResources().getString(StringIds.title);
	}

	@Override
	protected ViewGroup marginViewGroup()
	{
		return null;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if (menuInfo != null) {
			// Only rows of this fragment's list are handled; a menu whose target view has another
			// parent goes to the superclass.
			if (menuInfo.targetView.getParent() == list) {
				this.menuInfo = menuInfo;
				if (item.getItemId() == ViewIds.menu_edit) {
					editNote();
				} else if (item.getItemId() == ViewIds.menu_delete) {
					deleteBookmark();
				} else return super.onContextItemSelected(item);
				// Edit and delete are consumed; any other id went to the superclass just above.
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent; onViewCreated binds the list and loads it.
		return inflater.inflate(LayoutIds.verse_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		rootView = view;
		ViewGroup group = findViewById(ViewIds.background);
		// Theme mode 0 picks the primary background color, any other value the secondary one.
		group.setBackgroundColor(getResources().getColor(BibleDatabase.getThemeMode() == 0 ? ColorIds.background_primary : ColorIds.background_secondary));
		ItemHolder.applyTheme(requireContext());
		list = findViewById(ViewIds.ref_list);
		list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				MenuInflater inflater = requireActivity().getMenuInflater();
				// Inflated with the activity's menu inflater; the resource comes from the
				// subclass.
				inflater.inflate(getMenuId(), menu);
			}
		});
		// Sets the adapter that refreshList later casts to MultiTypeAdapter.
		loadList();
	}

	protected void refreshList() {
		((MultiTypeAdapter)list.getAdapter()).notifyDataSetChanged();
	}

	protected void editNote() {
		VerseRef ref = items.get(menuInfo.position);
		String verseRef = ReferenceFormatter.format(ref.getBookName(), ref.getChapter(), ref.getVerse());
		final VerseRef reference = ref;
		Context context = requireContext();
		// Built on the fragment's context, which requireContext needs to be attached.
		ColorPickerDialog pickerDialog = new ColorPickerDialog(context, verseRef, ref.getNumber(), ref.getText());
		pickerDialog.setListener(new ColorPickerDialog.ColorListener()
		{
			@Override
			public void onColorSelected(int colorIndex, String note)
			{
				saveNote(reference, colorIndex, note);
				// The update event is logged after every confirmation, whether or not saveNote
				// changed a row.
				Bundle params = new Bundle();
				params.putString("action", "update");
				params.putString("screen_name", getContentType().name());
				AdsServiceManager.getInstance().getAnalyticsManager().logEventBundle("bookmark", params);
			}
		});
		pickerDialog.show();
		// Logged when the dialog opens, before any choice is made.
		AdsServiceManager.getInstance().getAnalyticsManager().logEventValue("screen_open", "screen_name", "bookmark_dlg");
	}

	protected void loadList() {
		items = loadItems();
		list.setAdapter(new MultiTypeAdapter(requireContext(), items, getItemLayout()));
	}

	protected void saveNote(VerseRef ref, int newColorIndex, String newNote) {
		// A color index of -1 removes the note
		if (newColorIndex == -1) {
			BibleDatabase db = BibleDatabase.getInstance();
			int result = db.deleteVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
			if (result > 0) {
				// The row is picked by the stored menu position, so menuInfo must still refer to
				// it when the dialog returns.
				items.remove(menuInfo.position);
				Verse verse = BibleReader.getInstance().getVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
				if (verse != null) verse.setReference(null);
			} else return;
		} else {
			BibleDatabase db = BibleDatabase.getInstance();
			int result = db.updateVerse(ref.getBookId(), ref.getChapter(), ref.getVerse(), newNote, newColorIndex);
			// Zero affected rows returns without touching memory or the list.
			if (result > 0) {
				ref.setValues(newColorIndex, newNote);
				Verse verse = BibleReader.getInstance().getVerse(ref.getBookId(), ref.getChapter(), ref.getVerse());
				if (verse != null) {
					VerseRef reference = verse.getReference();
					// Only a verse that already carries a reference is updated and then pointed at
					// ref.
					if (reference != null) {
						reference.setValues(newColorIndex, newNote);
						verse.setReference(ref);
					}
				}
			} else return;
		}
		refreshList();
	}
}
