/*
 * Adapts ContactItems to an indexed ListView. The constructor sorts the caller's list in place,
 * then walks it once to record each distinct first letter and the position where that letter
 * starts. getView uses those positions to put a header on the first row of each letter. The
 * SectionIndexer methods map between letters and positions for the fast scroller.
 */
package com.solravia.parkingpay.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solravia.parkingpay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of an indexed list. The items are sorted by pinyin in place; outside search mode the first
 * row of each letter shows that letter above it.
 */
public class CityListAdapter extends ArrayAdapter<ContactItem> implements SectionIndexer {
	private final int resource;
	private boolean searchMode = false;
	private final List<String> sections = new ArrayList<String>();
	private final List<Integer> sectionStarts = new ArrayList<Integer>();

	public CityListAdapter(Context context, int resource, List<ContactItem> items) {
		// sortByPinyin returns the same list object it sorted, so the loop below sees the items in
		// the adapter's order.
		super(context, resource, sortByPinyin(items));
		this.resource = resource;
		// Sorting ignores case, so items with the same letter sit together. For example, beijing,
		// chengdu and baoding sort to baoding, beijing, chengdu, which gives B at 0 and C at 2.
		for (int i = 0; i < items.size(); i++) {
			String letter = letterOf(items.get(i));
			if (!sections.contains(letter)) {
				sections.add(letter);
				sectionStarts.add(i);
			}
		}
	}

	private static List<ContactItem> sortByPinyin(List<ContactItem> items) {
		Collections.sort(items, new Comparator<ContactItem>() {
			@Override
			public int compare(ContactItem a, ContactItem b) {
				return a.getPinyin().compareToIgnoreCase(b.getPinyin());
			}
		});
		return items;
	}

	static String letterOf(ContactItem item) {
		String pinyin = item.getPinyin();
		// Empty or null pinyin files the item under "#".
		return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
	}

	public void setSearchMode(boolean searchMode) {
		this.searchMode = searchMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		ContactItem item = getItem(position);
		TextView sectionView = (TextView) convertView.findViewById(R.id.sectionTextView);
		String letter = letterOf(item);
		// Recycled rows may still show a header from earlier use, so every other row must hide it
		// explicitly.
		if (!searchMode && position == getPositionForSection(sections.indexOf(letter))) {
			sectionView.setText(letter);
			sectionView.setVisibility(View.VISIBLE);
		} else {
			sectionView.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.cityName)).setText(item.getName());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (sections.isEmpty()) {
			return 0;
		}
		// A section index out of range is clamped to the first or last section rather than
		// throwing.
		return sectionStarts.get(Math.max(0, Math.min(section, sections.size() - 1)));
	}

	@Override
	public int getSectionForPosition(int position) {
		return Math.max(0, sections.indexOf(letterOf(getItem(position))));
	}
}
