/*
 * Lets the user search the verse text of one testament, or one book of it, for verses holding all
 * of a set of terms, and reports the tapped result to a SearchListener. The search button handler
 * turns the query into wordList, shows a cancelable progress dialog and starts a SearchTask on a
 * worker thread. The task scans chapters while progressUpdater copies progressMessage into the
 * dialog on the main thread. The shared flag searching is set at start and cleared by cancel or
 * completion; it stops both the scan and the updater. A non-null searchTask blocks new searches
 * until onPostExecute clears it, and the toggles and spinner set the testament and selectedBook
 * that the task reads.
 */
package app.reader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.ads.core.util.Logger;
import app.bible.db.BibleDatabase;
import app.bible.model.BibleReader;
import app.bible.model.Book;
import app.bible.model.Chapter;
import app.bible.model.Replacement;
import app.bible.model.Screen;
import app.bible.model.SearchResult;
import app.bible.model.Testament;
import app.bible.model.Verse;

import com.zenlelor.android.BibleLib.view.adapter.SearchResultAdapter;
import com.zenlelor.android.BibleLib.view.holder.ItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener
{
	private static final String TAG = SearchFragment.class.getSimpleName();

	/**
	 * Passes the search layout id to BaseFragment; onCreateView inflates the same layout.
	 */
	public SearchFragment() {
		super(LayoutIds.search);
	}

	/**
	 * Implemented by the host to open a chosen result; bookNo is the SearchResult's book id, taken
	 * from Book.getNumber() when the match was made.
	 */
	public interface SearchListener
	{
		public void onVerseSelected(int bookNo, int chapter, int verse);
	}

	/**
	 * Fills its own list on the worker thread; showResults copies it into the adapter's list only
	 * on the main thread once the scan ends.
	 */
	private class SearchTask extends AsyncTask<Void, Void, Object>
	{
		private List<SearchResult> results = new ArrayList<SearchResult>();
		private Context context;

		public SearchTask(Context context) {
			this.context = context;
		}

		@Override
		protected Object doInBackground(Void... params)
		{
			try {
				List<Book> books;
				// Spinner position 0 means every book of the current testament, and position n
				// means index n-1 in that testament's list. Example: position 1 with NT selected
				// scans getNtBooks().get(0).
				if (selectedBook == 0) {
					if (testament == Testament.OT) {
						books = BibleReader.getInstance().getOtBooks();
					} else {
						books = BibleReader.getInstance().getNtBooks();
					}
				} else {
					books = new ArrayList<Book>();
					Book book;
					if (testament == Testament.OT) {
						book = BibleReader.getInstance().getOtBooks().get(selectedBook-1);
					} else {
						book = BibleReader.getInstance().getNtBooks().get(selectedBook-1);
					}
					books.add(book);
				}
				int count = 0;
				for (Book book : books) {
					// Chapter numbers run from 1 to book.getOrder() inclusive.
					for (int chapterNo=1; chapterNo<=book.getOrder(); ++chapterNo) {
						Chapter chapter = book.getChapter(chapterNo);
						// Written on the worker thread and read by progressUpdater on the main
						// thread; the count line is blank until the first match because
						// formatCount gets empty=true.
						progressMessage = statusBuffer.toString() + book.getText() + ", " + chapter.getNumber() + "\n"
							+ formatCount(count, true);
						List<Verse> verses = chapter.getVerses();
						for (Verse verse : verses) {
							boolean match = true;
							// A verse matches only if its lowercased text contains every term as a
							// substring, so all terms must appear and a term can match inside a
							// longer word; the loop exits at the first missing term.
							for (String word : wordList) {
								if (verse.getText().toLowerCase().indexOf(word) == -1) {
									match = false;
									break;
								}
							}
							if (!match) continue;
							SearchResult result = new SearchResult(book.getNumber(), chapter.getNumber(), verse.getNumber(), verse.getText());
							results.add(result);
							// Stops at maxResults matches or once cancel clears searching; the
							// same test at each outer loop level carries the break out of all
							// three loops.
							if (++count >= maxResults || !searching) break;
						}
						if (count >= maxResults || !searching) break;
					}
					if (count >= maxResults || !searching) break;
				}
			} catch (Exception e) {
				// Do nothing!
			}
			// Also reached after an exception, which ends the scan early; the matches found until
			// then are still counted and shown.
			return results.size();
		}

		private void deliverResults()
		{
			// Posted through the main-looper handler, so dismissing the dialog and updating the
			// adapter happen on the UI thread.
			if (progressDialog != null) progressDialog.dismiss();
			Logger.log(TAG, "onPostExecute notifyDataSetChanged");
			showResults(results);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			Integer intResult = (Integer)result;
			// Clearing searching stops progressUpdater from rescheduling itself; clearing
			// searchTask below lets the search button start a new search.
			searching = false;
			handler.post(() -> deliverResults());
			// Uses empty=false, so zero matches still shows a count with the plural word.
			Toast.makeText(context, formatCount(intResult, false), Toast.LENGTH_SHORT).show();
			context = null;
			searchTask = null;
		}
	}

	private SearchListener listener;
	private SearchTask searchTask = null;
	private ProgressDialog progressDialog = null;
	private List<String> wordList = new ArrayList<>();
	private List<SearchResult> results = new ArrayList<>();
	private SearchResultAdapter resultAdapter;
	/**
	 * Cap on matches per search; the scan stops as soon as this many are collected.
	 */
	private final int maxResults = 100;
	private ListView resultList;
	/**
	 * Read by the worker thread and the updater, written on the main thread: true while a search
	 * runs.
	 */
	private boolean searching = false;
	/**
	 * Spinner position: 0 for all books of the testament, otherwise the 1-based index into that
	 * testament's book list.
	 */
	private int selectedBook = 0;
	/**
	 * Prefix of the progress text listing the quoted terms, rebuilt for each search.
	 */
	StringBuffer statusBuffer;
	private String progressMessage = "";
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Copies progressMessage into the dialog every 350 ms while searching; an exception from
	 * setMessage is ignored so the loop still reschedules until searching is false.
	 */
	private Runnable progressUpdater = new Runnable()
	{
		@Override
		public void run()
		{
			try {
				progressDialog.setMessage(progressMessage);
			} catch (Exception e) {}
			if (searching) handler.postDelayed(progressUpdater, 350);
		}
	};
	private String formatVerses;
	private String singular;
	private String plural;

	/**
	 * With empty=true a zero count gives an empty string; otherwise formatVerses gets the count
	 * plus the singular word for exactly 1 and the plural word for anything else, 0 included.
	 */
	private String formatCount(int count, boolean empty)
	{
		if (empty) {
			if (count == 0) return "";
		}
		return String.format(formatVerses, count, (count == 1 ? singular : plural));
	}

	/**
	 * Lowercases, applies each Replacement regex in order, then walks the current text and, for
	 * each character with a substitution, replaces every occurrence of it (as a regex) in the
	 * whole text before continuing.
	 */
	private String normalize(String txt)
	{
		txt = txt.toLowerCase();
		for (Replacement repl : Replacement.replacements) {
			txt = txt.replaceAll(repl.pattern, repl.replacement);
		}
		for (int i = 0; i < txt.length(); ++i) {
			String ch = Character.toString(txt.charAt(i));
			String s = Replacement.substitutions.get(ch);
			if (s != null) txt = txt.replaceAll(ch, s);
		}
		return txt;
	}

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses queryField's window token, so it needs the views bound in onViewCreated.
		imm.hideSoftInputFromWindow(queryField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void runSearch()
	{
		// Only runs a task prepared by onClick; an AsyncTask executes once, so each search builds
		// a new SearchTask.
		if (searchTask == null) return;
		searchTask.execute();
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == ViewIds.search_button) {
			// Ignores clicks while a task exists; only onPostExecute clears searchTask.
			if (searchTask != null) return;
			String words = queryField.getText().toString().trim();
			if (words.length() > 0) {
				int moduleId = BibleReader.getInstance().getModuleId();
				// Only modules 1, 2 and 3 get the normalized query; for others each term is just
				// lowercased when added.
				if (moduleId == 1 || moduleId == 2 || moduleId == 3) {
					words = normalize(words);
				}
			}
			StringBuffer sb = new StringBuffer(words);
			String word;
			Iterator<String> it;
			// An empty query returns before wordList is cleared, so the previous terms stay.
			if (sb.length() == 0) return;
			wordList.clear();
			// Quoted phrases are taken as whole search terms, longest first
			while (sb.indexOf("\"") > -1) {
				int firstPos = 0;
				firstPos = sb.indexOf("\"");
				int lastPos = 0;
				int startPos = 0;
				int endPos = 0;
				// A lone quote as the last character is simply removed: startPos equals firstPos
				// and the deletion covers just that quote.
				if (firstPos == (sb.length() - 1)) {
					startPos = firstPos;
					endPos = sb.length();
				} else {
					startPos = firstPos + 1;
					lastPos = sb.indexOf("\"", startPos);
					// A closing quote exists: the text between the quotes becomes one term, and
					// the deletion also removes both quotes.
					if (lastPos != -1) {
						endPos = lastPos + 1;
						word = sb.substring(startPos, lastPos);
						// Terms of one character or less, empty quotes included, are dropped.
						if (word.length() > 1) {
							it = wordList.iterator();
							int i = 0;
							// Inserts before the first existing term that is shorter, keeping
							// wordList in descending length with equal lengths in arrival order.
							for (; it.hasNext(); ++i) {
								String item = it.next();
								if (item.length() < word.length()) break;
							}
							wordList.add(i, word.toLowerCase());
						}
					} else {
						// No closing quote: everything after the opening quote is one term and is
						// removed up to the end.
						endPos = sb.length();
						word = sb.substring(startPos);
						if (word.length() > 1) {
							it = wordList.iterator();
							int i = 0;
							for (; it.hasNext(); ++i) {
								String item = it.next();
								if (item.length() < word.length()) break;
							}
							wordList.add(i, word.toLowerCase());
						}
					}
				}
				sb.delete(firstPos, endPos);
			}
			if (sb.length() > 0) {
				// Splitting on single spaces leaves empty strings where spaces were doubled, and
				// the length check drops them. Example: light "in the" dark leaves 'light  dark',
				// giving wordList [in the, light, dark].
				String[] plainWords = sb.toString().split(" ");
				for (String plainWord : plainWords) {
					if (plainWord.length() > 1) {
						it = wordList.iterator();
						int i = 0;
						for (; it.hasNext(); ++i) {
							String item = it.next();
							if (item.length() < plainWord.length()) break;
						}
						wordList.add(i, plainWord.toLowerCase());
					}
				}
			}
			// Nothing usable, for example only one-letter words: no dialog and no search.
			if (wordList.size() == 0) return;

			hideKeyboard();

			statusBuffer = new StringBuffer();
			statusBuffer.append(getResources().getString(StringIds.searching_for) + " ");
			for (String str : wordList) {
				statusBuffer.append("'").append(str).append("', ");
			}
			// Removes the comma and space after the last term; wordList is non-empty here, so they
			// exist.
			statusBuffer.delete(statusBuffer.length()-2, statusBuffer.length());
			statusBuffer.append("\n");
			// Indeterminate and cancelable; cancelling only clears searching, and the task then
			// ends normally through onPostExecute.
			progressDialog = ProgressDialog.show(
				requireContext(),
				getResources().getString(StringIds.search_progress_title),
				statusBuffer.toString(),
				true,
				true,
				new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						searching = false;
					}
				});
			// Empties the shared result list so old results vanish while the new search runs.
			showResults(null);
			progressMessage = "";
			searchTask = new SearchTask(requireContext());
			// Set here, before the task starts, and cleared by the progress dialog's cancel
			// listener, so the scan's loops stop early when the user cancels.
			searching = true;
			// The task starts 100 ms later and the first progress update comes at 500 ms, both on
			// the main looper.
			handler.postDelayed(() -> runSearch(), 100);
			handler.postDelayed(progressUpdater, 500);
		}
	}

	private EditText queryField;
	private Spinner bookSpinner;
	private Testament testament;
	private ToggleButton otToggle;
	private ToggleButton ntToggle;

	/**
	 * Makes the two toggles a pair where one stays checked: a click that unchecks the active
	 * toggle re-checks it and returns.
	 */
	private View.OnClickListener toggleClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			Testament tstMt = null;
			if (view.getId() == ViewIds.ot_button) {
				if (!otToggle.isChecked()) {
					otToggle.setChecked(true);
					return;
				}
				tstMt = Testament.OT;
				if (ntToggle.getVisibility() == View.VISIBLE) {
					// Only a visible partner is unchecked; when a single testament is loaded the
					// other toggle is hidden.
					ntToggle.setChecked(false);
				}
			} else if (view.getId() == ViewIds.nt_button) {
				if (!ntToggle.isChecked()) {
					ntToggle.setChecked(true);
					return;
				}
				tstMt = Testament.NT;
				if (otToggle.getVisibility() == View.VISIBLE) {
					otToggle.setChecked(false);
				}
			} else return;

			// Rebuilds the spinner only when the testament actually changes.
			if (testament == tstMt) return;
			testament = tstMt;
			reloadBookSpinner();
		}
	};

	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Recolors the shown text of the closed spinner to white on each selection.
			TextView textView = (TextView)parent.getChildAt(0);
			if (textView != null) textView.setTextColor(Color.WHITE);
			selectedBook = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The row id is used as the index into results.
			SearchResult result = results.get((int)id);
			if (result == null) return;
			// Without a listener the click does nothing.
			if (listener != null) {
				hideKeyboard();
				listener.onVerseSelected(result.getBookId(), result.getChapter(), result.getVerse());
			}
		}
	};

	private void restoreSelection()
	{
		updateSelection();
	}

	private void updateSelection()
	{
		// Any testament other than OT checks the NT toggle.
		if (testament == Testament.OT) {
			otToggle.setChecked(true);
			ntToggle.setChecked(false);
		} else {
			otToggle.setChecked(false);
			ntToggle.setChecked(true);
		}
		reloadBookSpinner();
		// Reapplies selectedBook after the new adapter is set, so a book passed in the arguments
		// is shown.
		bookSpinner.setSelection(selectedBook);
		queryField.requestFocus();
	}

	/**
	 * Synchronized with the setAdapter block in onViewCreated. The list is cleared and refilled in
	 * place; null leaves it empty.
	 */
	private synchronized void showResults(List<SearchResult> results)
	{
		this.results.clear();
		if (results != null) this.results.addAll(results);
		resultAdapter.notifyDataSetChanged();
	}

	private void reloadBookSpinner()
	{
		List<Book> books;
		if (testament == Testament.OT) {
			books = BibleReader.getInstance().getOtBooks();
		} else {
			books = BibleReader.getInstance().getNtBooks();
		}
		// One extra slot: entry 0 is the all-books label with the testament name and entries 1..n
		// are book names, matching selectedBook's numbering.
		String[] bookNames = new String[books.size()+1];
		int i = 1;
		bookNames[0] = getResources().getString(StringIds.all_books) + " - " +
			((testament == Testament.OT) ? getResources().getString(StringIds.old_testament) : getResources().getString(StringIds.new_testament));
		for (Book book : books) {
			bookNames[i++] = book.getText();
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, bookNames) {
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				// Tints the currently selected row in the dropdown; other rows get color 0, which
				// is transparent.
				view.setBackgroundColor((position == bookSpinner.getSelectedItemPosition()) ? Color.rgb(230, 230, 250) : 0);
				return view;
			}
		};
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bookSpinner.setAdapter(spinnerArrayAdapter);
	}

	public void setListener(SearchListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Screen getContentType()
	{
		return Screen.Search;
	}

	@Override
	protected String getTitle()
	{
		return requireContext().getResources().getString(StringIds.title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.log(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Logger.log(TAG, "onCreateView");
		return inflater.inflate(LayoutIds.search, null);
	}

	@Override
	public void onDestroyView()
	{
		// Drops pending progress updates once the view is gone; onStop does the same.
		handler.removeCallbacks(progressUpdater);
		super.onDestroyView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode,  event);
	}

	@Override
	public void onStop()
	{
		Logger.log(TAG, "onStop");
		handler.removeCallbacks(progressUpdater);
		super.onStop();
	}

	@Override
	protected ViewGroup marginViewGroup()
	{
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		queryField = findViewById(ViewIds.query_text);
		resultList = findViewById(android.R.id.list);
		formatVerses = getResources().getString(StringIds.verses_found);
		singular = getResources().getString(StringIds.verse_singular);
		plural = getResources().getString(StringIds.verse_plural);
		Bundle args = getArguments();
		// bookNo 0, also when there are no arguments, selects all books.
		int bookNo = 0;
		if (args != null) {
			bookNo = args.getInt("bookNo");
		}
		ViewGroup group = findViewById(ViewIds.background);
		group.setBackgroundColor(getResources().getColor(BibleDatabase.getThemeMode() == 0 ? ColorIds.background_primary : ColorIds.background_secondary));
		ItemHolder.applyTheme(requireContext());
		otToggle = findViewById(ViewIds.ot_button);
		ntToggle = findViewById(ViewIds.nt_button);
		otToggle.setOnClickListener(toggleClickListener);
		ntToggle.setOnClickListener(toggleClickListener);
		bookSpinner = findViewById(ViewIds.book_spinner);
		bookSpinner.setOnItemSelectedListener(spinnerListener);
		// New Testament books are numbered after the 39 Old Testament books
		if (BibleReader.getInstance().getLoadedTestament() == Testament.OT) {
			otToggle.setChecked(true);
			// With only one testament loaded, the other toggle is hidden and the testament is
			// fixed.
			ntToggle.setVisibility(View.GONE);
			testament = Testament.OT;
		} else if (BibleReader.getInstance().getLoadedTestament() == Testament.NT) {
			ntToggle.setChecked(true);
			otToggle.setVisibility(View.GONE);
			testament = Testament.NT;
			// Example: bookNo 40 becomes 1, the first entry after the all-books label.
			if (bookNo > 0) bookNo -= 39;
		} else {
			BibleReader bibleReader = BibleReader.getInstance();
			// With both testaments loaded, a given book decides the testament; otherwise the
			// reader's current testament is used.
			testament = (bookNo > 0) ? bibleReader.getTestamentOf(bookNo) : bibleReader.getTestament();
			if (testament != Testament.OT && bookNo > 0) bookNo -= 39;
		}
		selectedBook = bookNo;
		Button searchButton = findViewById(ViewIds.search_button);
		searchButton.setOnClickListener(this);
		// The adapter is given the fragment's results and wordList objects; showResults refills
		// results and then notifies it.
		resultAdapter = new SearchResultAdapter(requireContext(), results, wordList);
		synchronized (this) {
			resultList.setAdapter(resultAdapter);
		}
		registerForContextMenu(resultList);
		resultList.setOnItemClickListener(itemClickListener);
		// restoreSelection runs 200 ms later to set the toggles, build the spinner and apply
		// selectedBook.
		handler.postDelayed(() -> restoreSelection(), 200);
	}
}
