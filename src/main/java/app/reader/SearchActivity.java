package app.reader;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.bible.db.BibleDatabase;
import app.bible.model.BibleReader;
import app.bible.model.Book;
import app.bible.model.Chapter;
import app.bible.model.SearchResult;
import app.bible.model.Testament;
import app.bible.model.Verse;

import com.zenlelor.android.BibleLib.view.adapter.SearchResultAdapter;
import com.zenlelor.android.BibleLib.view.holder.ItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class SearchActivity extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private List<String>	searchWords = new ArrayList<>();
	private final int		maxResults  = 100;
	private boolean			searching   = false;
	private int				selectedBook        = 0;
	private String			statusMessage       = "";
	private Handler			handler				= new Handler();
	private Spinner			bookSpinner;
	private String			countFormat, singularLabel, pluralLabel;
	private ToggleButton	otButton, ntButton;
	private Testament		testament;
	private ProgressDialog	progressDialog		= null;
	private List<SearchResult>	results			= new ArrayList<>();
	private SearchResultAdapter	resultAdapter;
	StringBuffer queryText;

	/**
	 * Returns a string of search result count.
	 * @param resultCount count of search results
	 * @param emptyIfZero whether to return an empty string when count == 0
	 * @return the formatted count
	 */
	private String formatCount(int resultCount, boolean emptyIfZero) {
		if (emptyIfZero && resultCount == 0)
			return "";
		else {
			String label = resultCount == 1 ? singularLabel : pluralLabel;
			return String.format(countFormat
					, resultCount, label);
		}
	}

	/**
	 * Creates a list of books and applies this list to a spinner that allows user
	 * to choose a book.
	 */
	private void updateBookList() {
		List<Book> list;
		if(testament == Testament.OT) {
			list = BibleReader.getInstance().getOtBooks();
		}
		else {
			list = BibleReader.getInstance().getNtBooks();
		}
		
		String[] titles = new String[list.size() + 1];
		int i = 0;
		titles[i++] = getResources().getString(StringIds.allBooks);
		for(Book rec: list) {
			titles[i++] = rec.getText();
		}
		ArrayAdapter<String> ad = new ArrayAdapter<>(this
				, android.R.layout.simple_spinner_item, titles);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bookSpinner.setAdapter(ad);
	}
	
	protected void applyKeepScreenOn() {
		if(BibleDatabase.isKeepScreenOn())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Runs search task.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == ViewIds.searchButton) {
			EditText text = findViewById(ViewIds.searchText);
			StringBuffer sb = new StringBuffer(text.getText().toString().trim());
			if(!(sb.length() > 0)) return;
			searchWords.clear();

			int index;
			while((index = sb.indexOf("\"")) > -1) {
				int end;
				// Re-reading the first quote each pass matters because the delete below removes
				// the quoted span, so the next quote shifts to a new index. A quote that is the
				// last character is deleted alone (index to length), so the loop always shrinks
				// the buffer and ends.
				if((index = sb.indexOf("\"")) != sb.length() - 1) {
					// Word in quotes is not at the end of string (ends with a quote).
					end = sb.indexOf("\"", index + 1);
					if(end != -1) {
						// end quote sign is found - add the word in quotes as is.
						String word = sb.substring(index + 1, end);
						if(word.length() > 1) { // Length of 1 is unsuitable.
							// Sort words by length.
							int i = 0;
							for(String item: searchWords) {
								if(item.length() >= word.length())
									i++;
								else break;
							}
							searchWords.add(i, word.toLowerCase());
						}
						// Moving end past the closing quote makes the delete below remove both
						// quote marks along with the word.
						end++;
					}
					else {
						// end quote sign is not found -- get the rest as a word.
						String word = sb.substring(index + 1);
						if(word.length() > 1) {
							// Sort words by length.
							int i = 0;
							for(String item: searchWords) {
								if(item.length() >= word.length())
									i++;
								else break;
							}
							searchWords.add(i, word.toLowerCase());
						}
						end = sb.length();
					}
				}
				else {
					// Word in quotes is at the end of string -- we have a dangling quote.
					end = sb.length();
				}
				sb.delete(index, end);
			}
			if(sb.length() > 0) {
				// Process the rest of the words.
				String[] words = sb.toString().split(" ");
				int i;
				for(String word: words) {
					if(word.length() > 1) {
						// Length of 1 is unsuitable.
						i = 0;
						for(String item: searchWords) {
							// Sort by word length, longer words are in front.
							if(item.length() >= word.length())
								i++;
							else break;
						}
						searchWords.add(i, word.toLowerCase());
					}
				}
			}
			// Only one-letter or empty terms were given, so no search runs and no dialog appears.
			if(searchWords.size() == 0) return;
			// Hide soft keyboard.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(text.getApplicationWindowToken()
					, InputMethodManager.HIDE_NOT_ALWAYS);
			
			queryText = new StringBuffer();
			queryText.append(getResources().getString(StringIds.searchingFor)
					+ " ");
			for(String s: searchWords)
				queryText.append("'").append(s).append("', ");
			// Removes the trailing ", " left after the last quoted word; searchWords is non-empty
			// here, so at least those two characters exist.
			queryText.delete(queryText.length() - 2, queryText.length());
			queryText.append("\n");
			progressDialog = ProgressDialog.show(
					this
					, getResources().getString(StringIds.searchTitle)
					, queryText.toString()
					, true
					, true
					, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dlg) {
							// Cancelling only clears the flag; the background loop checks it after
							// each match and stops at the next one, and the periodic progress
							// update stops rescheduling.
							searching = false;
						}
			});
			results.clear();
			resultAdapter.notifyDataSetChanged();
			statusMessage = "";
			// Set before the task starts, so a cancel at any time stops the search.
			searching = true;
			new SearchTask(this).execute(new Object[] {null});
			// The first progress refresh comes after 500 ms, then every 250 ms while searching is
			// true.
			handler.postDelayed(progressUpdater, 500);
		}
	}

	/**
	 * Sets up controls and other UI elements.
	 *  @see android.app.ListActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.search);

		countFormat = getResources().getString(StringIds.resultCountFormat);
		singularLabel = getResources().getString(StringIds.resultSingular);
		pluralLabel = getResources().getString(StringIds.resultPlural);
		
		int bookNo = 0;
		if(getIntent().getExtras() != null)
			bookNo = getIntent().getExtras().getInt("bookNo");
		
		final ViewGroup bar = findViewById(ViewIds.testamentBar);
		bar.setBackgroundColor(getResources().getColor(BibleDatabase.getColorScheme() == 0
				? ColorIds.defaultSchemeBar : ColorIds.altSchemeBar));
		ItemHolder.applyTheme(this);
		
		otButton = findViewById(ViewIds.otButton);
		ntButton = findViewById(ViewIds.ntButton);
		otButton.setOnClickListener(testamentClickListener);
		ntButton.setOnClickListener(testamentClickListener);
		bookSpinner = findViewById(ViewIds.bookSpinner);
		
		if(BibleReader.getInstance().getLoadedTestament() == Testament.OT) {
			otButton.setChecked(true);
			ntButton.setVisibility(View.GONE);
			testament = Testament.OT;
		}
		else if(BibleReader.getInstance().getLoadedTestament() == Testament.NT) {
			ntButton.setChecked(true);
			otButton.setVisibility(View.GONE);
			testament = Testament.NT;
			// Convert to a position within the NT book list.
			if(bookNo > 0) bookNo -= 39;
		}
		else {
			ToggleButton ffButton;
			if(bookNo > 0) {
				testament = BibleReader.getInstance().getTestamentOf(bookNo);
			}
			else {
				testament = Testament.OT;
			}
			if(testament == Testament.OT) {
				ffButton = otButton;
			}
			else {
				ffButton = ntButton;
				// Convert to a position within the NT book list.
				bookNo -= 39;
			}
			ffButton.setChecked(true);
		}
		updateBookList();
		// Runs before the selection listener is attached below, so selectedBook is set by the
		// first callback rather than here.
		bookSpinner.setSelection(bookNo);
		
		bookSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				selectedBook = position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {}
		});
		((Button)findViewById(ViewIds.searchButton)).setOnClickListener(this);
		resultAdapter = new SearchResultAdapter(this, results, searchWords);
		setListAdapter(resultAdapter);
		registerForContextMenu(getListView());
		getListView().setOnItemClickListener(this);
		applyKeepScreenOn();
	}

	/**
	 * Called when the activity is about to be destroyed.
	 *  @see android.app.ListActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(progressUpdater);
		results.clear();
		resultAdapter.notifyDataSetChanged();
		super.onDestroy();
	}

	/**
	 * Handles tap of a row in the search result list.
	 *  @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> listView, View clickedView, int position, long id) {
		if(listView == getListView()) {
			// The row id is used as the index into results, which assumes the adapter reports each
			// row's position as its id.
			SearchResult rec = results.get((int)id);
			if(rec == null) return;
			
			Intent intent = new Intent(this, ChapterActivity.class);
			intent.putExtra("bookNo", rec.getBookId());
			intent.putExtra("chNo", rec.getChapter());
			intent.putExtra("verseNo", rec.getVerse());
			startActivity(intent);
		}
	}

	/**
	 * Task under which the search query executes.
	 */
	private class SearchTask extends AsyncTask<Object, Void, Object> {
		private Context context;

		public SearchTask(Context context) {
			this.context = context;
		}

		@Override
		protected Object doInBackground(Object... params) {
			List<Book> books;
			// Matches are collected here and handed to the list on the main thread.
			List<SearchResult> found = new ArrayList<>();
			try {
				// Position 0 is the "all books" entry; any other position p maps to book index p -
				// 1 in the current testament's list.
				if(selectedBook == 0) {
					if(testament == Testament.OT)
						books = BibleReader.getInstance().getOtBooks();
					else
						books = BibleReader.getInstance().getNtBooks();
				}
				else {
					books = new ArrayList<>();
					books.add(testament == Testament.OT
							? BibleReader.getInstance().getOtBooks().get(selectedBook - 1)
							: BibleReader.getInstance().getNtBooks().get(selectedBook - 1));
				}
				
				int matchCount = 0;
				Chapter chapter;
				for(Book book: books) {
					for(int i = 1; i <= book.getOrder(); i++) {
						chapter = book.getChapter(i);
						// Written from the worker thread and read by progressUpdater on the main
						// thread; the count is blank until the first match.
						statusMessage = queryText.toString()
								+ book.getText()
								+ ", " + chapter.getNumber() + "\n"
								+ formatCount(matchCount, true);
						Iterator<Verse> verses = chapter.getVerses().iterator();
						Verse verse;
						while(verses.hasNext()) {
							boolean match = true;
							verse = verses.next();
							for(String word: searchWords) {
								// searchWords are stored lower-cased, so comparing against the
								// lower-cased verse makes matching case-insensitive; every word
								// must occur, as a substring, for a verse to match.
								if(verse.getText().toLowerCase().indexOf(word) == -1) {
									match = false;
									break;
								}
							}
							if(!match) continue;
							SearchResult rec = new SearchResult(
									book.getNumber()
									, chapter.getNumber()
									, verse.getNumber()
									, verse.getText());
							found.add(rec);
							// At most maxResults (100) matches are collected; the same check is
							// repeated at the chapter and book loops to leave all three levels.
							if(++matchCount >= maxResults || !searching)
								break;
						}
						if(matchCount >= maxResults || !searching)
							break;
					}
					if(matchCount >= maxResults || !searching)
						break;
				}
			} catch(Exception e) { /* Skip to the return. */ }
			return found;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			if(progressDialog != null) progressDialog.dismiss();
			results.addAll((List<SearchResult>)result);
			Integer resultCount = results.size();
			resultAdapter.notifyDataSetChanged();
			Toast.makeText(context
					, formatCount(resultCount, false)
					, Toast.LENGTH_SHORT).show();
			// Cleared so the finished task no longer holds the activity.
			context = null; // Release the reference.
		}
	}
	
	/**
	 * A generator of a periodic event (every 250ms) to update progressDialog with the results of search.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			try {
				// progressDialog can be null or already dismissed here; any failure is ignored so
				// the updater never crashes the activity.
				progressDialog.setMessage(statusMessage);
			} catch(Exception e) { /* Suppress exception reporting. */ }
			if(searching) handler.postDelayed(progressUpdater, 250);
		}
	};

	/**
	 * A handler of clicks on buttons that represent testaments (OT and NT).
	 * Clicking a button selects its testament and unchecks the other visible button.
	 * Clicking the already selected button keeps it checked, so one of them is always selected.
	 */
	private View.OnClickListener testamentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Testament curTestament;
			if(view.getId() == ViewIds.otButton) {
				// A ToggleButton flips its own state before this listener runs, so unchecked here
				// means the user tapped the selected button; re-checking keeps one testament
				// always selected.
				if(!otButton.isChecked()) {
					otButton.setChecked(true);
					return;
				}
				curTestament = Testament.OT;
				if(ntButton.getVisibility() == View.VISIBLE) {
					ntButton.setChecked(false);
				}
			}
			else if(view.getId() == ViewIds.ntButton) {
				if(!ntButton.isChecked()) {
					ntButton.setChecked(true);
					return;
				}
				curTestament = Testament.NT;
				if(otButton.getVisibility() == View.VISIBLE) {
					otButton.setChecked(false);
				}
			}
			else {
				return;
			}
			
			// The book list is rebuilt only on an actual change of testament, keeping the current
			// spinner choice otherwise.
			if(testament == curTestament) {
				return;
			}
			else {
				testament = curTestament;
				// The new adapter resets the spinner to position 0 (all books), so a book index
				// from the other testament is not reused.
				updateBookList();
			}
		}
	};

}
