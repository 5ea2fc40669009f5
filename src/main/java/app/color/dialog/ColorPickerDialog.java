/*
 * Dialog with ten colour swatches and a note field for choosing a colour and writing a note. A
 * swatch click stores its colour index in selectedIndex and deselects the other swatches; Save
 * hands that index and the trimmed note to the listener. When opened with -1 the Delete button is
 * hidden and a random colour is preselected; otherwise Delete asks for confirmation and then
 * reports -1 with a null note.
 */
package app.color.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.reader.LayoutIds;
import app.reader.StringIds;
import app.reader.ViewIds;

import com.zenlelor.android.BibleLib.view.ColorView;

import java.util.Random;

public class ColorPickerDialog extends Dialog {
	public interface ColorListener {
		// null string will be passed when "delete" button clicked
		public void onColorSelected(int id, String note);
	}

	private ColorView[] colorViews = new ColorView[10];
	private ColorListener listener;
	private EditText input;
	private String title;
	private String initialText;
	/**
	 * -1 means no colour was chosen before; onCreate replaces it with a random index so Save never
	 * reports -1.
	 */
	private int selectedIndex = -1;

	private View.OnClickListener colorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ColorView view = (ColorView)v;
			selectedIndex = view.getColorIndex();
			view.setSelected(true);
			for (int i = 0; i < colorViews.length; i++) {
				// Deselecting every other view keeps at most one swatch selected after a click.
				if (colorViews[i] != view)
					colorViews[i].setSelected(false);
			}
		}
	};

	public ColorPickerDialog(Context context, String title, int selected, String initialText) {
		super(context);
		this.title = title;
		// selected is stored as given; onCreate highlights it only when it lies between 0 and 9.
		if ((this.selectedIndex = selected) >= 0 && selected < colorViews.length);
		this.initialText = initialText;
	}

	public void setListener(ColorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.COLOR);
		setTitle(title);

		// Array positions 0 to 9 are fixed to these views and must be filled before the selection
		// below is shown.
		colorViews[0] = findViewById(ViewIds.COLOR_YELLOW);
		colorViews[1] = findViewById(ViewIds.COLOR_GREEN);
		colorViews[2] = findViewById(ViewIds.COLOR_BLUE);
		colorViews[3] = findViewById(ViewIds.COLOR_RED);
		colorViews[4] = findViewById(ViewIds.COLOR_ORANGE);
		colorViews[5] = findViewById(ViewIds.COLOR_BROWN);
		colorViews[6] = findViewById(ViewIds.COLOR_PURPLE);
		colorViews[7] = findViewById(ViewIds.COLOR_BLACK);
		colorViews[8] = findViewById(ViewIds.COLOR_PINK);
		colorViews[9] = findViewById(ViewIds.COLOR_GREY);

		if (selectedIndex >= 0 && selectedIndex < colorViews.length)
			colorViews[selectedIndex].setSelected(true);

		for (int i = 0; i < colorViews.length; i++)
			colorViews[i].setOnClickListener(colorClickListener);

		// Text edit field
		input = findViewById(ViewIds.NOTE);
		input.setText(initialText);

		((Button)findViewById(ViewIds.SAVE)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The note is trimmed and can be empty; with no listener, Save just closes the
					// dialog.
					String note = String.valueOf(input.getText()).trim();
					listener.onColorSelected(selectedIndex, note);
				}
				dismiss();
			}
		});

		final Button deleteBtn = findViewById(ViewIds.DELETE);
		// INVISIBLE hides the button but keeps its space in the layout; the random pick gives Save
		// a valid index.
		if (selectedIndex == -1) {
			deleteBtn.setVisibility(View.INVISIBLE);
			selectedIndex = new Random().nextInt(colorViews.length);
			colorViews[selectedIndex].setSelected(true);
		} else
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener there is nobody to tell about the removal, so the dialog just
				// closes.
				if (listener != null)
					confirmDelete();
				else
					dismiss();
			}
		});

		((Button)findViewById(ViewIds.CANCEL)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	private void confirmDelete() {
		new AlertDialog.Builder(getContext())
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getContext().getText(StringIds.REMOVE_TITLE))
		.setMessage(getContext().getText(StringIds.REMOVE_HINT))
		.setPositiveButton(getContext().getText(StringIds.CONFIRM), 
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// -1 with a null note signals removal, then the colour dialog closes; the negative
				// button closes only the confirmation.
				listener.onColorSelected(-1, null);
				dismiss();
			}})
			.setNegativeButton(getContext().getText(StringIds.CANCEL), null).show();
	}
}
