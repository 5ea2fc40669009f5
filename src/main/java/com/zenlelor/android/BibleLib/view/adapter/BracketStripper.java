/*
 * Strips square brackets from a string and records, for each bracket pair, where its content
 * starts and ends in the stripped text.
 */
package com.zenlelor.android.BibleLib.view.adapter;

import java.util.ArrayList;
import java.util.List;

public class BracketStripper {
	public String text;
	public List<Integer> starts = new ArrayList<Integer>();
	public List<Integer> ends = new ArrayList<Integer>();
	
	// Removes square brackets and records where each bracketed part starts and ends
	public void parse (String text) {
		StringBuffer buf = new StringBuffer(text);
		
		while (true) {
			int start = buf.indexOf("[");
			if (start > -1) {
				int end = buf.indexOf("]");
				if (end > 0) {
					starts.add(start);
					// For "a[bc]d" start is 1 and end is 4, and the stored end of 3 is exclusive
					// once both brackets go, covering "bc" in "abcd"; the "]" is deleted first so
					// the "[" index stays valid.
					ends.add(end - 1);
					buf.delete(end, end + 1);
					buf.delete(start, start + 1);
				} else {
					break;
				}
			} else {
				break;
			}
		}
		
		this.text = buf.toString();
	}
}
